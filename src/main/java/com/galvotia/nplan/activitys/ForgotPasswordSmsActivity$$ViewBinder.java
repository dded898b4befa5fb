/*
 * Binds ForgotPasswordSmsActivity's phone and code fields, its update button, its get_sms label
 * and its back image to the views with matching ids. Clicks on the three clickable views all go to
 * the activity's single onClick, which switches on the view id. The unbinder keeps those three
 * views so that unbind can null every field and remove each click listener.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;

import com.galvotia.nplan.R;

public class ForgotPasswordSmsActivity$$ViewBinder<T extends ForgotPasswordSmsActivity>
		implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(final butterknife.internal.Finder finder,
			final T target, Object source) {
		ForgotPasswordSmsActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		int res;
		view = finder.findRequiredView(source, R.id.phone, "field 'phonelView'");
		target.phonelView = finder.castView(view, R.id.phone, "field 'phonelView'");
		res = R.id.sms_code;
		view = finder.findRequiredView(source, res, "field 'sms_code'");
		target.sms_code = finder.castView(view, res, "field 'sms_code'");
		res = R.id.updatepassword;
		view = finder.findRequiredView(source, res, "field 'updatepassword' and method 'onClick'");
		target.updatepassword = finder.castView(view, res, "field 'updatepassword'");
		// Kept on the unbinder because unbind clears target.updatepassword before it removes this
		// view's listener.
		unbinder.updatePasswordView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		res = R.id.get_sms;
		view = finder.findRequiredView(source, res, "field 'get_sms' and method 'onClick'");
		target.get_sms = finder.castView(view, res, "field 'get_sms'");
		unbinder.getSmsView = view;
		// get_sms also gets a click listener, so the activity's own isClickable check is what
		// prevents a second request during the countdown.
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

	protected ForgotPasswordSmsActivityUnbinder<T> createUnbinder(T target) {
		return new ForgotPasswordSmsActivityUnbinder<T>(target);
	}

	protected static class ForgotPasswordSmsActivityUnbinder<T extends ForgotPasswordSmsActivity> implements
			Unbinder {
		private T target;
		View updatePasswordView;
		View getSmsView;
		View backView;

		protected ForgotPasswordSmsActivityUnbinder(T target) {
			this.target = target;
		}


		/**
		 * Nulls the target's fields and removes the three listeners; until this runs, each
		 * listener keeps a reference to the activity.
		 */
		@Override public final void unbind() {

		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.phonelView = null;
      target.sms_code = null;
      target.updatepassword = null;
      updatePasswordView.setOnClickListener(null);
      updatePasswordView = null;
      target.get_sms = null;
      getSmsView.setOnClickListener(null);
      getSmsView = null;
      target.back = null;
      backView.setOnClickListener(null);
      backView = null;

		}

	}
}
