package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class ActivitiesTypeFragment$$ViewBinder<T extends ActivitiesTypeFragment> implements c_2<T> {
  
  @Override
  public Unbinder a(final b_2 finder,
      final T target, Object source) {

    ActivitiesTypeUnbinder<T> unbinder = createUnbinder(target);
    target.rvSelectActivitiesFragment = (RecyclerView) finder.a((View)finder.a(source, R.id.rv_selectActivities_fragment, "field \'rvSelectActivitiesFragment\'"), R.id.rv_selectActivities_fragment, "field \'rvSelectActivitiesFragment\'");
    return unbinder;
  }
  
  /**
   * Protected so a subclass can return its own unbinder.
   */
  protected ActivitiesTypeUnbinder<T> createUnbinder(T target) {
    return new ActivitiesTypeUnbinder<T>(target);
  }
  
  protected static class ActivitiesTypeUnbinder<T extends ActivitiesTypeFragment> implements Unbinder {
    private T target;

    protected ActivitiesTypeUnbinder(T target) {
      this.target = target;
    }
  }
}
