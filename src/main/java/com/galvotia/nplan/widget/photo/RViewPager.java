package com.galvotia.nplan.widget.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the full-screen image viewer. Its pages zoom with two fingers, and when a finger
 * of a pinch is lifted ViewPager can be handed a pointer index that no longer exists and throws
 * IllegalArgumentException; such a touch event is dropped instead of crashing the viewer.
 */
public class RViewPager extends ViewPager {

    public RViewPager(Context context) {
        super(context);
    }

    public RViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
