/*
 * Fills the six view fields of a FocusListFragment by looking each one up by resource id in the
 * given source, and returns an object that later sets them all to null. bind assigns every field
 * before returning the ViewUnbinder, which keeps the same target, so unbind only clears what bind
 * has set.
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

@SuppressWarnings("ConstantConditions")
public class FocusListFragment$$ViewBinder<T extends FocusListFragment>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		ViewUnbinder<T> viewBinder = createUnbinder(target);
		// findRequiredView fails rather than returning null when the id is missing, and its text
		// names the field for that message; castView then converts the view to the field's
		// declared type.
		target.ivArrow = finder.castView(finder.findRequiredView(source,
				R.id.ivArrow, "field 'ivArrow'"), R.id.ivArrow,
				"field 'ivArrow'");
		target.ivSuccess = finder.castView(finder.findRequiredView(source,
				R.id.ivSuccess, "field 'ivSuccess'"),
				R.id.ivSuccess, "field 'ivSuccess'");
		target.progressbar = finder.castView(finder.findRequiredView(source,
				R.id.progressbar, "field 'progressbar'"),
				R.id.progressbar, "field 'progressbar'");
		target.tvRefresh = finder.castView(finder.findRequiredView(source,
				R.id.tvRefresh, "field 'tvRefresh'"),
				R.id.tvRefresh, "field 'tvRefresh'");
		// The recyclerView field is bound to the swipe_target id, not to an id matching its own
		// name.
		target.recyclerView = finder.castView(finder.findRequiredView(source,
				R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target,
				"field 'recyclerView'");
		target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source,
				R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"),
				R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
		return viewBinder;
	}

	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<T>(target);
	}

	protected static class ViewUnbinder<T extends FocusListFragment>
			implements Unbinder {
		private T target;

		protected ViewUnbinder(T target) {
			this.target = target;
		}


		@Override public final void unbind() {

		  // A null target is refused; otherwise each view field is nulled so the fragment no
		  // longer holds the views.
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
