/*
 * Wires an ExcellentActListActivity's swipeToLoadLayout and swipeTarget fields to the views with
 * the matching ids, and returns an unbinder that nulls them again. bind looks each view up through
 * the finder, casts it to the field's type and stores it on the target. The unbinder keeps the
 * target so that unbind can reach the same fields later.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.galvotia.nplan.R;

public class ExcellentActListActivity$$ViewBinder<T extends ExcellentActListActivity>
		implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(final butterknife.internal.Finder finder,
			final T target, Object source) {
		ExcellentActListActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView needs this id in the inflated layout, so a layout without it fails here
		// rather than leaving the field null.
		view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
		target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
		target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
		return unbinder;
	}

	protected ExcellentActListActivityUnbinder<T> createUnbinder(T target) {
		return new ExcellentActListActivityUnbinder<T>(target);
	}

	protected static class ExcellentActListActivityUnbinder<T extends ExcellentActListActivity> implements
			Unbinder {
		private T target;

		protected ExcellentActListActivityUnbinder(T target) {
			this.target = target;
		}


		@Override public final void unbind() {

		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.swipeToLoadLayout = null;
      target.swipeTarget = null;

		}

	}
}
