/*
 * Binds LoginActivity's views: the phone and password inputs and three buttons are looked up as
 * required views and stored on the activity. Each button's clicks are sent to the activity's
 * onClick. The returned unbinder holds the three button views so unbind can remove their listeners
 * and null all five fields.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LoginActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The two input fields are only stored; they get no listener, so the unbinder keeps no view
    // for them.
    view = finder.findRequiredView(source, R.id.phone, "field 'phonelView'");
    target.phonelView = finder.castView(view, R.id.phone, "field 'phonelView'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    // The sign-in, register and forgot-password buttons each get a debouncing listener that calls
    // onClick, where the view id selects the action.
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onClick'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    unbinder.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The goto_register view is stored in the field named register, and the unbinder tracks it as
    // registerView.
    view = finder.findRequiredView(source, R.id.goto_register, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.goto_register, "field 'register'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'onClick'");
    target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own unbinder.
   */
  protected LoginActivityUnbinder<T> createUnbinder(T target) {
    return new LoginActivityUnbinder<T>(target);
  }

  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View signInView;

    View registerView;

    View forgetPasswordView;

    protected LoginActivityUnbinder(T target) {
      this.target = target;
    }


    /**
     * Nulls the fields and clears the listeners in the order they were bound, after checking that
     * target is still set.
     */
    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.phonelView = null;
      target.mPasswordView = null;
      target.signInButton = null;
      signInView.setOnClickListener(null);
      signInView = null;
      target.register = null;
      registerView.setOnClickListener(null);
      registerView = null;
      target.forget_password = null;
      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;

    }
  }
}
