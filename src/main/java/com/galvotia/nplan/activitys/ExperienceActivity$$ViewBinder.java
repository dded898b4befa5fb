/*
 * Binds ExperienceActivity's fragmentContainer field to the view with id fragment_container and
 * returns an unbinder that nulls the field again. findRequiredView requires that the view exists,
 * and castView gives it the field's type.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.galvotia.nplan.R;

public class ExperienceActivity$$ViewBinder<T extends ExperienceActivity>
		implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(final butterknife.internal.Finder finder,
			final T target, Object source) {
		ExperienceActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
		target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
		return unbinder;
	}

	protected ExperienceActivityUnbinder<T> createUnbinder(T target) {
		return new ExperienceActivityUnbinder<T>(target);
	}

	protected static class ExperienceActivityUnbinder<T extends ExperienceActivity> implements
			Unbinder {
		private T target;

		protected ExperienceActivityUnbinder(T target) {
			this.target = target;
		}


		/**
		 * Clears the field so that the activity no longer holds the container view after
		 * unbinding.
		 */
		@Override public final void unbind() {

		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.fragmentContainer = null;

		}

	}
}
