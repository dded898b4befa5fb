// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served by any registry): not the
// real library. A plain working ViewGroup written from its callers: its first child is the scrolling
// target (the layouts' swipe_target) and fills it; pulling the target down at its top starts a
// refresh, pushing it up at its bottom starts a load-more. No header or footer views are drawn.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /** How far (in px, after DRAG_RATE) the target must be dragged for the action to start. */
    private final int triggerOffset;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    /** 1 = pulling down (refresh), -1 = pushing up (load more), 0 = no drag. */
    private int dragDirection;
    private float dragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true starts a refresh when refreshing is enabled and neither a refresh nor a load-more is
     * running: the state turns on and the OnRefreshListener is called. false ends a refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
            return;
        }
        if (!refreshEnabled || this.refreshing || loadingMore) {
            return;
        }
        this.refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * true starts a load-more when load-more is enabled and neither a refresh nor a load-more is
     * running: the state turns on and the OnLoadMoreListener is called. false ends it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
            return;
        }
        if (!loadMoreEnabled || this.loadingMore || refreshing) {
            return;
        }
        this.loadingMore = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            int targetWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int targetHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            target.measure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /** Whether a drag by dy (positive = down) at the current target position may start an action. */
    private int directionFor(float dy) {
        View target = getTarget();
        if (target == null || !isEnabled() || refreshing || loadingMore) {
            return 0;
        }
        if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = directionFor(ev.getY() - downY);
                }
                return dragDirection != 0;
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken when no child consumed it, so the following moves still arrive here.
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = directionFor(ev.getY() - downY);
                }
                if (dragDirection != 0 && target != null) {
                    float dy = (ev.getY() - downY) * DRAG_RATE;
                    dragOffset = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    target.setTranslationY(dragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                float offset = Math.abs(dragOffset);
                resetDrag(target);
                if (direction > 0 && offset >= triggerOffset) {
                    setRefreshing(true);
                } else if (direction < 0 && offset >= triggerOffset) {
                    setLoadingMore(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetDrag(target);
                return true;
            default:
                return true;
        }
    }

    private void resetDrag(View target) {
        dragDirection = 0;
        dragOffset = 0;
        if (target != null) {
            target.setTranslationY(0);
        }
    }
}
