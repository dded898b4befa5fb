/*
 * Connects WorkZanListActivity's recycleView field to the view with id recycleView. bind returns
 * an unbinder that later clears that field.
 */
package com.galvotia.nplan.activitys;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.galvotia.nplan.R;

public class WorkZanListActivity$$ViewBinder<T extends WorkZanListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    WorkZanListUnbinder<T> unbinder = createUnbinder(target);
    // The field description is used in the error raised when the view is missing or cannot be cast
    // to the field's type.
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected WorkZanListUnbinder<T> createUnbinder(T target) {
    return new WorkZanListUnbinder<>(target);
  }

  protected static class WorkZanListUnbinder<T extends WorkZanListActivity> implements Unbinder {
    private T target;

    protected WorkZanListUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Drops the activity's reference to the list view so the view hierarchy is not held after
      // unbinding.
      target.recycleView = null;

    }

  }
}
