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

public class GiftListFragment$$ViewBinder<T extends GiftListFragment> implements c_2<T> {
  @Override public Unbinder a(final b_2 finder, final T target, Object source) {
    GiftListFragment$$ViewBinder.GiftListUnbinder<T> unbinder = createUnbinder(target);
    target.ivArrow = (ImageView) finder.a((View) finder.a(source, R.id.ivArrow, "field 'ivArrow'"), R.id.ivArrow, "field 'ivArrow'");
    target.ivSuccess = (ImageView) finder.a((View) finder.a(source, R.id.ivSuccess, "field 'ivSuccess'"), R.id.ivSuccess, "field 'ivSuccess'");
    target.progressbar = (ProgressBar) finder.a((View) finder.a(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.tvRefresh = (TextView) finder.a((View) finder.a(source, R.id.tvRefresh, "field 'tvRefresh'"), R.id.tvRefresh, "field 'tvRefresh'");
    // The list is found under swipe_target, not under its field name. The quoted text only names
    // the field in lookup errors.
    target.recyclerView = (RecyclerView) finder.a((View) finder.a(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected GiftListFragment$$ViewBinder.GiftListUnbinder<T> createUnbinder(T target) {
    return new GiftListFragment$$ViewBinder.GiftListUnbinder<>(target);
  }

  /**
   * Holds the fragment it was created for.
   */
  protected static class GiftListUnbinder<T extends GiftListFragment> implements Unbinder {
    private T target;

    protected GiftListUnbinder(T target) {
      this.target = target;
    }
  }
}
