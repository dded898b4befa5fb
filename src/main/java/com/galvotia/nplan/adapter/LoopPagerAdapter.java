/*
 * Turns a subclass's real items into an endless ViewPager carousel that can also advance on its
 * own. notifyDataSetChanged builds pageItems as [last, items..., first], or just [item] for one
 * item. It also builds a views list of the same size whose null slots getView fills lazily.
 * instantiateItem maps each page index back to a real index. The constructor makes the adapter the
 * pager's touch listener, and it is also a Runnable posted on a main-thread Handler every interval
 * ms. The page-change callbacks run only if the adapter is also registered as the pager's
 * OnPageChangeListener. getCount reads pageItems only, so nothing shows until notifyDataSetChanged
 * has run.
 */
package com.galvotia.nplan.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class LoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable {

  private final ViewPager viewPager;
  /**
   * True while an advance is scheduled or meant to be; it stops repeated posts from stacking.
   */
  private boolean autoScrolling;
  /**
   * Delay between automatic advances, in milliseconds.
   */
  private int interval = 5000;
  private final Handler handler = new Handler(Looper.getMainLooper());
  // with more than one item the pages are [last, items..., first] so the pager can wrap around
  private final List pageItems = new ArrayList();
  /**
   * Cached page views by page index; null until that page is first instantiated.
   */
  private final List<View> views = new LinkedList<>();
  /**
   * How many getItemPosition calls still answer POSITION_NONE after a refresh.
   */
  private int pendingRefreshCount;

  public LoopPagerAdapter(ViewPager viewPager) {
    this.viewPager = viewPager;
    this.viewPager.setOnTouchListener(this);
  }

  private void scheduleNext() {
    // Posts this adapter's run; run posts again only after it moves the pager.
    this.handler.postDelayed(this, this.interval);
  }

  public abstract int getRealCount();

  public abstract Object getItem(int position);

  public abstract View getView(int position, View contentview, ViewGroup container);

  public abstract void onRealPageSelected(int position);

  public void startAutoScroll() {
    if(!this.autoScrolling) {
      this.scheduleNext();
      this.autoScrolling = true;
    }

  }

  public void stopAutoScroll() {
    if(this.autoScrolling) {
      this.handler.removeCallbacks(this);
      this.autoScrolling = false;
    }

  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  @Override
  public final int getCount() {
    return this.pageItems.size();
  }

  @Override
  public final int getItemPosition(Object object) {
    // With POSITION_NONE, each current page is dropped and re-instantiated once after a
    // refresh. After that the default answer applies.
    if(this.pendingRefreshCount > 0) {
      --this.pendingRefreshCount;
      return POSITION_NONE;
    } else {
      return super.getItemPosition(object);
    }
  }

  /**
   * With 3 real items there are 5 pages: page 0 maps to 2, page 4 maps to 0, and pages 1..3 map to
   * 0..2. With one item, page 0 maps to 0.
   */
  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    int realPosition;
    if(position == 0) {
      realPosition = this.getRealCount() - 1;
    } else if(position == this.pageItems.size() - 1) {
      realPosition = 0;
    } else if(position > 0 && position < this.pageItems.size() - 1) {
      realPosition = position - 1;
    } else {
      realPosition = 0;
    }

    // A page view is built once and then reused every time that page is instantiated again.
    // getView is called with a null contentview here.
    if(views.get(position)==null)
    {
      views.set(position,getView(realPosition, views.get(position), container));
    }
    // destroyItem only detaches the view, so the cached view can be added again here.
    container.addView(this.views.get(position));
    return this.views.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void notifyDataSetChanged() {
    int realCount = this.getRealCount();
    // With no real items nothing is rebuilt, the pager is not refreshed, and auto scroll is left
    // as it was.
    if(realCount > 0) {
      int i;
      if(realCount == 1) {
        if(realCount != this.pageItems.size()) {
          this.pageItems.clear();
          this.pageItems.add(this.getItem(0));
        }

        if(realCount != this.views.size()) {
          this.views.clear();
          this.views.add(null);
        }
      } else if(realCount > 1) {
        // The lists are rebuilt only when the page count changes; at the same count the old items
        // and cached views stay.
        if(realCount + 2 != this.pageItems.size()) {
          this.pageItems.clear();
          this.pageItems.add(this.getItem(realCount - 1));

          for(i = 0; i < realCount; ++i) {
            this.pageItems.add(this.getItem(i));
          }

          this.pageItems.add(this.getItem(0));
        }

        if(realCount + 2 != this.views.size()) {
          this.views.clear();

          for(i = 0; i < this.pageItems.size(); ++i) {
            this.views.add(null);
          }
        }
      }

      // Every current page is marked to be re-instantiated once.
      this.pendingRefreshCount = this.getCount();
      super.notifyDataSetChanged();
      // Page 0 is the copy of the last item, so the pager moves without animation to page 1, the
      // first real item.
      if(this.viewPager.getCurrentItem() == 0 && this.getCount() != 1) {
        this.viewPager.setCurrentItem(1, false);
      }

      // Stopping and then starting again removes the pending post and restarts the full interval.
      this.stopAutoScroll();
      this.startAutoScroll();
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // More than 3 pages means at least 2 real items. Resting on a copy jumps
    // without animation to the real page it mirrors.
    if(state == ViewPager.SCROLL_STATE_IDLE && this.pageItems.size() > 3) {
      // With 5 pages, resting on page 0 jumps to page 3 and resting on page 4 jumps to page 1.
      if(this.viewPager.getCurrentItem() == 0) {
        this.viewPager.setCurrentItem(this.pageItems.size() - 2, false);
      } else if(this.viewPager.getCurrentItem() == this.pageItems.size() - 1) {
        this.viewPager.setCurrentItem(1, false);
      }
    }

  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
    // Copy pages are not reported; a real page reports index position - 1.
    if(position > 0 && position < this.pageItems.size() - 1) {
      this.onRealPageSelected(position - 1);
    }

  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Returning false lets the pager still handle the touch.
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      // A finger on the pager pauses auto scroll; lifting it starts the interval again.
      this.stopAutoScroll();
    } else if(event.getAction() == MotionEvent.ACTION_UP) {
      this.startAutoScroll();
    }

    return false;
  }

  @Override
  public final void run() {
    int currentItem = this.viewPager.getCurrentItem();
    // Advances only from a real page; on a copy nothing is posted again.
    if(currentItem > 0 && currentItem < this.pageItems.size() - 1) {
      // With 5 pages, page 3 goes to 1 instead of onto the trailing copy at 4; any other real page
      // moves one step forward with animation.
      if(currentItem + 1 == this.pageItems.size() - 1) {
        currentItem = 1;
      } else {
        ++currentItem;
      }

      this.viewPager.setCurrentItem(currentItem, true);
      this.scheduleNext();
    }

  }
}
