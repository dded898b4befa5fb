/*
 * Connects a GiftListFragment to six views of its inflated layout and later lets go of them. bind
 * looks up each view by resource id in the source, casts it to the type of the matching field and
 * stores it on the target. It then returns an unbinder, created before any lookup, that nulls the
 * same six fields. bind and unbind must name the same fields, or a view stays referenced after
 * unbinding.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class GiftListFragment$$ViewBinder<T extends GiftListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup, and subclasses can supply a different one by
    // overriding createUnbinder.
    GiftListFragment$$ViewBinder.GiftListUnbinder<T> unbinder = createUnbinder(target);
    target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'"), R.id.ivArrow, "field 'ivArrow'");
    target.ivSuccess = finder.castView(finder.findRequiredView(source, R.id.ivSuccess, "field 'ivSuccess'"), R.id.ivSuccess, "field 'ivSuccess'");
    target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.tvRefresh = finder.castView(finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh'"), R.id.tvRefresh, "field 'tvRefresh'");
    // recyclerView is found under swipe_target, not under an id of its own name. The quoted text
    // only labels the field in lookup errors.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected GiftListFragment$$ViewBinder.GiftListUnbinder<T> createUnbinder(T target) {
    return new GiftListFragment$$ViewBinder.GiftListUnbinder<>(target);
  }

  protected static class GiftListUnbinder<T extends GiftListFragment> implements Unbinder {
    private T target;

    protected GiftListUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // This throws only when the unbinder was built with a null target; otherwise every call
      // clears the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivArrow = null;
      target.ivSuccess = null;
      target.progressbar = null;
      target.tvRefresh = null;
      target.recyclerView = null;
      target.swipeToLoadLayout = null;

    }
  }
}
