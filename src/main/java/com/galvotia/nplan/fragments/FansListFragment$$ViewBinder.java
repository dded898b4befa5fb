/*
 * Looks up six views in the fans list layout, casts each into the matching field of the target,
 * and returns an Unbinding that sets those same fields back to null. The header pieces, ivArrow,
 * ivSuccess, progressbar and tvRefresh, are bound along with the list and the swipe layout. Each
 * lookup is required, so a layout that lacks any of these ids fails during bind and not later in
 * the fragment.
 */
package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

@SuppressWarnings("unchecked")
public class FansListFragment$$ViewBinder<T extends com.galvotia.nplan.fragments.FansListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinding<T> unbinding = createUnbinder(target);
    View view;
    // The string names the field in the error message used when this id is not found in the
    // source.
    view = finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.ivArrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.ivSuccess, "field 'ivSuccess'");
    target.ivSuccess = finder.castView(view, R.id.ivSuccess, "field 'ivSuccess'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tvRefresh, "field 'tvRefresh'");
    // The swipe_target id is stored in the fragment's recyclerView field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinding;
  }

  protected Unbinding<T> createUnbinder(T target) {
    return new Unbinding<>(target);
  }

  /**
   * Keeps the target so that unbind can clear the same six fields that bind filled.
   */
  protected static class Unbinding<T extends com.galvotia.nplan.fragments.FansListFragment> implements Unbinder {
    private T target;

    protected Unbinding(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A missing target fails here with an explicit message instead of a NullPointerException on
      // the first field write.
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
