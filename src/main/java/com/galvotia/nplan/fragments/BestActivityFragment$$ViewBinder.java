package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class BestActivityFragment$$ViewBinder<T extends BestActivityFragment> implements c_2<T> {
  
  @Override
  public Unbinder a(final b_2 finder,
      final T target, Object source) {

    BestActivityUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = (RecyclerView) finder.a((View)finder.a(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.a((View)finder.a(source, R.id.swipe_toLoad_best_activity, "field 'swipeToLoadLayout'"), R.id.swipe_toLoad_best_activity, "field 'swipeToLoadLayout'");
    return unbinder;
  }
  
  /**
   * Protected so a subclass can return its own unbinder.
   */
  protected BestActivityUnbinder<T> createUnbinder(T target) {
    return new BestActivityUnbinder<T>(target);
  }
  
  protected static class BestActivityUnbinder<T extends BestActivityFragment> implements Unbinder {
    private T target;

    protected BestActivityUnbinder(T target) {
      this.target = target;
    }
  }
}
