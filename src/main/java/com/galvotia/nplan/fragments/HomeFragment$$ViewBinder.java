package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements c_2<T> {
  @Override public Unbinder a(final b_2 finder, final T target, Object source) {
    HomeFragment$$ViewBinder.HomeUnbinder<T> unbinder = createUnbinder(target);
    // Looked up under swipe_target, not under the field's own name.
    target.recylcerview = (RecyclerView) finder.a((View) finder.a(source, R.id.swipe_target, "field 'recylcerview'"), R.id.swipe_target, "field 'recylcerview'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected HomeFragment$$ViewBinder.HomeUnbinder<T> createUnbinder(T target) {
    return new HomeFragment$$ViewBinder.HomeUnbinder<>(target);
  }

  protected static class HomeUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected HomeUnbinder(T target) {
      this.target = target;
    }
  }
}
