package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class CompletedActListActivity$$ViewBinder<T extends CompletedActListActivity> implements c_2<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    CompletedActUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the target field, so a lookup failure can report which binding failed.
    view = finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.a(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.a(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.a(view, R.id.swipe_target, "field 'swipeTarget'");
    return unbinder;
  }

  protected CompletedActUnbinder<T> createUnbinder(T target) {
    return new CompletedActUnbinder<T>(target);
  }

  /**
   * Holds the bound activity. The binder returns it to its caller.
   */
  protected static class CompletedActUnbinder<T extends CompletedActListActivity> implements Unbinder {
    private T target;

    protected CompletedActUnbinder(T target) {
      this.target = target;
    }
  }
}
