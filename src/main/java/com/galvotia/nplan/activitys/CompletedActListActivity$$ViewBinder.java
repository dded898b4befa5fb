/*
 * Binds the two views that CompletedActListActivity declares with @BindView and returns an
 * Unbinder that clears them again. bind looks each view up by resource id in source, casts it and
 * writes it straight into the target's package-visible field. createUnbinder is an overridable
 * hook that makes the Unbinder. unbind works once: it nulls the fields and its own target, so a
 * second call throws.
 */
package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class CompletedActListActivity$$ViewBinder<T extends CompletedActListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target if a required view
    // is missing and findRequiredView throws.
    CompletedActUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    return unbinder;
  }

  protected CompletedActUnbinder<T> createUnbinder(T target) {
    return new CompletedActUnbinder<T>(target);
  }

  protected static class CompletedActUnbinder<T extends CompletedActListActivity> implements Unbinder {
    private T target;

    protected CompletedActUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // target is nulled at the end of the first unbind, so this check makes any repeated call
      // fail loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.swipeToLoadLayout = null;
      target.swipeTarget = null;
      target = null;

    }
  }
}
