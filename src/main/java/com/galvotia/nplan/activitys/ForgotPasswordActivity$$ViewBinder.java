package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
		view = (View) finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
		target.mPasswordView = (EditText) finder.castView(view, R.id.password, "field 'mPasswordView'");
		res = R.id.repassword;
		view = (View) finder.findRequiredView(source, res, "field 'mRePasswordView'");
		target.mRePasswordView = (EditText) finder.castView(view, res, "field 'mRePasswordView'");
		res = R.id.updatepassword;
		view = (View) finder.findRequiredView(source, res, "field 'updatepassword' and method 'onClick'");
		target.updatepassword = (Button) finder.castView(view, res, "field 'updatepassword'");
		unbinder.updatePasswordView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		res = R.id.back;
		view = (View) finder.findRequiredView(source, res, "field 'back' and method 'onClick'");
		target.back = (ImageView) finder.castView(view, res, "field 'back'");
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
      updatePasswordView.setOnClickListener(null);
      updatePasswordView = null;
      target.back = null;
      backView.setOnClickListener(null);
      backView = null;

		}

	}
}
