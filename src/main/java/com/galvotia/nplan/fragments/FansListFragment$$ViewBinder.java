package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

@SuppressWarnings("unchecked")
public class FansListFragment$$ViewBinder<T extends com.galvotia.nplan.fragments.FansListFragment> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, T target, Object source) {
    Unbinding<T> unbinding = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow = finder.a(view, R.id.ivArrow, "field 'ivArrow'");
    view = finder.a(source, R.id.ivSuccess, "field 'ivSuccess'");
    target.ivSuccess = finder.a(view, R.id.ivSuccess, "field 'ivSuccess'");
    view = finder.a(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.a(view, R.id.progressbar, "field 'progressbar'");
    view = finder.a(source, R.id.tvRefresh, "field 'tvRefresh'");
    target.tvRefresh = finder.a(view, R.id.tvRefresh, "field 'tvRefresh'");
    view = finder.a(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.a(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.a(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinding;
  }

  protected Unbinding<T> createUnbinder(T target) {
    return new Unbinding<>(target);
  }

  /**
   * Holds only the bound fragment and keeps no references to the views.
   */
  protected static class Unbinding<T extends com.galvotia.nplan.fragments.FansListFragment> implements Unbinder {
    private T target;

    protected Unbinding(T target) {
      this.target = target;
    }
  }
}
