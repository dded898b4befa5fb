package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

@SuppressWarnings("unchecked")
public class DevelopmentFragment$$ViewBinder<T extends com.galvotia.nplan.fragments.DevelopmentFragment> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, T target, Object source) {
    Unbinding<T> unbinding = createUnbinder(target);
    View view;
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
   * Holds only the bound fragment. It keeps no views and has no other state.
   */
  protected static class Unbinding<T extends com.galvotia.nplan.fragments.DevelopmentFragment> implements Unbinder {
    private T target;

    protected Unbinding(T target) {
      this.target = target;
    }
  }
}
