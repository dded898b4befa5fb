/*
 * setProgress stores a clamped percentage and calls invalidate, and onDraw then paints the overlay
 * over the image on each redraw. The paints are set up once in the constructor, and ringBounds is
 * reset on each draw rather than allocated per frame. The layers go in a fixed order: the dark
 * mask, the faint full track circle, the white progress arc, and the centred percentage text.
 * Every layer is recomputed from progress and the current view size, so the view keeps no other
 * state.
 */
package com.galvotia.nplan.widget.UploadBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image with an upload progress overlay: the part not yet uploaded is dimmed from the top
 * down, a ring shows the progress, and the percentage is written in the middle.
 */
public class UploadImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress = 0;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp converted to pixels for this screen, shared by the track and the arc so the two
        // circles lie exactly on top of each other.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        maskPaint.setColor(0x99000000);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x66FFFFFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * progress is a percentage; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // 120 becomes 100 and -5 becomes 0, so the arc never sweeps past a full turn and the mask
        // never goes below the view; invalidate schedules the redraw that shows the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so every later layer covers it.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The dimmed part shrinks towards the top as the upload advances.
        float maskBottom = height * (100 - progress) / 100f;
        // With height 200 and progress 30, maskBottom is 140 and the top 140 pixels are dimmed.
        canvas.drawRect(0, 0, width, maskBottom, maskPaint);

        float stroke = ringPaint.getStrokeWidth();
        // In a 200x120 view with a 6px stroke the radius is 60 - 6 = 54, so the stroke, centred on
        // the path, stays inside the shorter side.
        float radius = Math.min(width, height) / 2f - stroke;
        if (radius > 0) {
            ringBounds.set(width / 2f - radius, height / 2f - radius,
                    width / 2f + radius, height / 2f + radius);
            canvas.drawOval(ringBounds, trackPaint);
            // -90 starts the arc at twelve o'clock; progress 25 sweeps 90 degrees clockwise, to
            // three o'clock.
            canvas.drawArc(ringBounds, -90, 360f * progress / 100, false, ringPaint);
        }
        // ascent is negative and descent positive, so with ascent -11 and descent 3 the baseline
        // is height/2 + 4, which centres the glyphs vertically.
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", width / 2f, baseline, textPaint);
    }
}
