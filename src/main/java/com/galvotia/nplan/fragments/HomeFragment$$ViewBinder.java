/*
 * Connects a HomeFragment to its list and swipe layout. bind finds both required views by id,
 * casts them and assigns them. The returned unbinder sets the same two fields back to null.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HomeFragment$$ViewBinder.HomeUnbinder<T> unbinder = createUnbinder(target);
    // The list field keeps its spelling recylcerview and is found under swipe_target.
    target.recylcerview = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recylcerview'"), R.id.swipe_target, "field 'recylcerview'");
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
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


    @Override public final void unbind() {

      // This throws only when the unbinder was built with a null target; otherwise each call nulls
      // both fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recylcerview = null;
      target.swipeToLoadLayout = null;

    }
  }
}
