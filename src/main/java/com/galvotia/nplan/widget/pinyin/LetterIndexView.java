/*
 * onTouchEvent maps the finger's y to an index into LETTERS, stores it in touchedIndex and tells
 * the listener. onDraw reads touchedIndex to highlight that letter. Each letter gets an equal
 * share of the padded height, in the order of LETTERS, so drawing and hit testing must use the
 * same division. The listener fires only when the index changes to a valid one. Lifting or
 * cancelling the touch resets the index to -1 and clears the tinted background.
 */
package com.galvotia.nplan.widget.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side index of a list: the letters stand in one column, and touching or sliding over
 * one reports it to the listener, so the list can jump to that letter's group. "#" (names with
 * no letter) is the last entry.
 */
public class LetterIndexView extends View {

    /**
     * Called from onTouchEvent on the UI thread, once each time the finger reaches a different
     * letter, with the entry itself ("A".."Z" or "#").
     */
    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * The array order is the on-screen order: entry i is drawn in cell i and hit by touches in
     * cell i.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * May stay null; touches still highlight letters, but nothing is reported.
     */
    private TouchingLetterListener listener;
    /**
     * Index of the letter under the finger, -1 while the view is not touched.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for one letter with some room on both sides, and never under 24dp.
        int minWidth = (int) (24 * getResources().getDisplayMetrics().density);
        // If "W" measures 10px, 2.5 times that is 25px; at density 2 the floor is 48px, so 48 plus
        // both paddings is wanted.
        int wanted = Math.max((int) (paint.measureText("W") * 2.5f), minWidth) + getPaddingLeft() + getPaddingRight();
        // resolveSize caps the wanted width under an AT_MOST spec and yields to an EXACTLY spec,
        // while the height simply fills what the parent offers.
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 540px of content height the 27 entries get 20px cells.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean touched = i == touchedIndex;
            // The paint is shared by all letters, so colour and typeface are set for every letter,
            // and the highlight cannot carry over to the next one.
            paint.setColor(touched ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(touched ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // This centres each glyph in its cell: with 20px cells, ascent -12 and descent 3,
            // letter i sits at paddingTop + 20i + 14.5.
            float baseline = getPaddingTop() + cellHeight * i + (cellHeight - fm.ascent - fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 540px of content and the finger 100px below the top padding, 100/540*27 is 5.0,
        // giving index 5, "F". A point 10px above the padding gives -0.5, which truncates to 0,
        // "A". An index further outside 0..26, or -1 from a view with no height, is ignored below.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Skipping a repeat of the same index keeps a slow slide within one cell from
                // calling the listener over and over.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the gesture
                // come to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // A lift counts as a click for accessibility, then runs on into the same reset as
                // a cancel.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // With -1 no letter matches in onDraw, so the redraw drops the highlight.
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
