/*
 * Binds ForgotPasswordActivity's two password fields, its update button and its back image to the
 * views with matching ids. Clicks on the button and on the image are sent to the activity's
 * onClick through a debouncing listener. The unbinder keeps both clickable views so that unbind
 * can null the activity's fields and remove their click listeners.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.galvotia.nplan.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity>
		implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(final butterknife.internal.Finder finder,
			final T target, Object source) {
		ForgotPasswordActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		int res;
		view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
		target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
		res = R.id.repassword;
		view = finder.findRequiredView(source, res, "field 'mRePasswordView'");
		target.mRePasswordView = finder.castView(view, res, "field 'mRePasswordView'");
		res = R.id.updatepassword;
		view = finder.findRequiredView(source, res, "field 'updatepassword' and method 'onClick'");
		target.updatepassword = finder.castView(view, res, "field 'updatepassword'");
		// Kept on the unbinder because unbind nulls target.updatepassword first and still needs
		// this view to detach its listener.
		unbinder.updatePasswordView = view;
		// The debouncing listener ignores more clicks until it resets, so a quick double tap calls
		// onClick once and sends only one request.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		res = R.id.back;
		view = finder.findRequiredView(source, res, "field 'back' and method 'onClick'");
		target.back = finder.castView(view, res, "field 'back'");
		unbinder.backView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	protected ForgotPasswordActivityUnbinder<T> createUnbinder(T target) {
		return new ForgotPasswordActivityUnbinder<T>(target);
	}

	protected static class ForgotPasswordActivityUnbinder<T extends ForgotPasswordActivity> implements
			Unbinder {
		private T target;
		View updatePasswordView;
		View backView;

		protected ForgotPasswordActivityUnbinder(T target) {
			this.target = target;
		}


		@Override public final void unbind() {

		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mPasswordView = null;
      target.mRePasswordView = null;
      target.updatepassword = null;
      // Removing the listener also drops the anonymous listener's reference to target.
      updatePasswordView.setOnClickListener(null);
      updatePasswordView = null;
      target.back = null;
      backView.setOnClickListener(null);
      backView = null;

		}

	}
}
