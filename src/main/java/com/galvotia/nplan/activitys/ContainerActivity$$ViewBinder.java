/*
 * Binds the toolbar and frame layout that ContainerActivity declares with @BindView, and returns
 * an Unbinder that clears both. Each view is found by resource id in source, cast and written into
 * the target's field. createUnbinder is the hook that makes the Unbinder. unbind works only once,
 * because it nulls its own target.
 */
package com.galvotia.nplan.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // Created before the lookups, so the target is already captured if findRequiredView throws for
    // a missing view.
    ContainerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    return unbinder;
  }

  protected ContainerUnbinder<T> createUnbinder(T target) {
    return new ContainerUnbinder<T>(target);
  }

  protected static class ContainerUnbinder<T extends ContainerActivity> implements Unbinder {
    private T target;

    protected ContainerUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A second unbind finds target already null and throws, rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.toolbar = null;
      target.frameLayout = null;
      target = null;

    }
  }
}
