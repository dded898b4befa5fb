/*
 * Binds the RecyclerView field of ActivitiesTypeFragment from a view source and returns an
 * unbinder that clears it again. bind looks up the required view, casts it to the field's type and
 * assigns it to the target. The unbinder holds the same target and nulls that field when unbind is
 * called.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class ActivitiesTypeFragment$$ViewBinder<T extends ActivitiesTypeFragment> implements ViewBinder<T> {
  
  @Override
  public Unbinder bind(final Finder finder,
      final T target, Object source) {

    ActivitiesTypeUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the quoted field description when the id is not found, so the
    // layout must contain this RecyclerView.
    target.rvSelectActivitiesFragment = finder.castView((View)finder.findRequiredView(source, R.id.rv_selectActivities_fragment, "field \'rvSelectActivitiesFragment\'"), R.id.rv_selectActivities_fragment, "field \'rvSelectActivitiesFragment\'");
    return unbinder;
  }
  
  /**
   * It is protected, so a subclass of this binder can return its own unbinder.
   */
  protected ActivitiesTypeUnbinder<T> createUnbinder(T target) {
    return new ActivitiesTypeUnbinder<T>(target);
  }
  
  protected static class ActivitiesTypeUnbinder<T extends ActivitiesTypeFragment> implements Unbinder {
    private T target;

    protected ActivitiesTypeUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // Throws when the target is null. Otherwise it clears the bound field so the fragment no
      // longer references the view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rvSelectActivitiesFragment = null;

    }
  }
}
