/*
 * Looks up the recycler view and the swipe layout by resource id within source, casts them and
 * stores them in the fragment's package-visible fields, then returns an unbinder built for that
 * same fragment. The unbinder later nulls those two fields, so bind must run before the fragment
 * reads them.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class PersonActivityFragment$$ViewBinder<T extends PersonActivityFragment>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_toLoad, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_toLoad, "field 'swipeToLoadLayout'");
    return viewBinder;
  }

  /**
   * Protected so that a subclass binder can make bind return its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends PersonActivityFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Clears the fragment's bound view fields and drops this unbinder's reference to the
      // fragment.
      if (target == null) return;
      target.mRecyclerView = null;
      target.swipeToLoadLayout = null;
      // Dropping the target makes any later unbind call return at once.
      target = null;
    }
  }
}
