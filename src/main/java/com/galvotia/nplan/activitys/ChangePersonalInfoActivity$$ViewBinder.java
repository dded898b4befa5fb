/*
 * Binds the activity's two views, the note label and the input field, from the inflated layout
 * into its fields, and returns an unbinder that clears those same fields. bind must run before
 * either field is read, and unbind sets both back to null.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class ChangePersonalInfoActivity$$ViewBinder<T extends ChangePersonalInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and holds the same target whose fields are filled in below.
    ViewUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the given field description when the id is absent, so a layout
    // lacking tv_little_note or et cannot be bound.
    target.tvLittleNote = finder.castView(
        finder.findRequiredView(source, R.id.tv_little_note, "field 'tvLittleNote'"),
        R.id.tv_little_note, "field 'tvLittleNote'");

    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");

    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ChangePersonalInfoActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A null target makes unbind throw instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvLittleNote = null;
      target.et = null;

    }
  }
}
