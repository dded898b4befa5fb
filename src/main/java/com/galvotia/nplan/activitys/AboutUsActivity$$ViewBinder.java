/*
 * Binds the about screen's version text view for Butter Knife. bind creates the unbinder first,
 * then looks up the required view by id in the source and casts it into the target's field. The
 * returned unbinder later sets that field back to null, and throws if its target reference is
 * null.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutUsActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_versionF, "field 'tvVersionF'");
    target.tvVersionF = finder.castView(view, R.id.tv_versionF, "field 'tvVersionF'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply a different unbinder for the same target.
   */
  protected AboutUsActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new AboutUsActivity$$ViewBinder.ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvVersionF = null;

    }
  }
}
