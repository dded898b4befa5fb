/*
 * Connects ZanListActivity's recycleView field to the view with id recycleView. bind returns an
 * unbinder that later nulls that field.
 */
package com.galvotia.nplan.activitys;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.galvotia.nplan.R;

public class ZanListActivity$$ViewBinder<T extends ZanListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ZanListUnbinder<T> unbinder = createUnbinder(target);
    // The field description appears in the error raised if the view is absent or of an
    // incompatible type.
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    return unbinder;
  }

  /**
   * An override point for subclasses that need a different unbinder.
   */
  protected ZanListUnbinder<T> createUnbinder(T target) {
    return new ZanListUnbinder<>(target);
  }

  protected static class ZanListUnbinder<T extends ZanListActivity> implements Unbinder {
    private T target;

    protected ZanListUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears the activity's list-view reference so the view is no longer held after unbinding.
      target.recycleView = null;

    }

  }
}
