/*
 * Binds the RecyclerView and SwipeToLoadLayout fields of BestActivityFragment from a view source
 * and returns an unbinder that nulls both. bind looks up each required id, casts the view to the
 * field's type and assigns it. The unbinder keeps the target so unbind can clear those fields.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class BestActivityFragment$$ViewBinder<T extends BestActivityFragment> implements ViewBinder<T> {
  
  @Override
  public Unbinder bind(final Finder finder,
      final T target, Object source) {

    BestActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the quoted field description when an id is not found, so both
    // views must be present in the layout.
    target.recyclerView = finder.castView((View)finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = finder.castView((View)finder.findRequiredView(source, R.id.swipe_toLoad_best_activity, "field 'swipeToLoadLayout'"), R.id.swipe_toLoad_best_activity, "field 'swipeToLoadLayout'");
    return unbinder;
  }
  
  /**
   * It is protected, so a subclass of this binder can return its own unbinder.
   */
  protected BestActivityUnbinder<T> createUnbinder(T target) {
    return new BestActivityUnbinder<T>(target);
  }
  
  protected static class BestActivityUnbinder<T extends BestActivityFragment> implements Unbinder {
    private T target;

    protected BestActivityUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // Throws when the target is null. Otherwise it clears both fields so the fragment no longer
      // references the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.swipeToLoadLayout = null;

    }
  }
}
