package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, T target, Object source) {
    LoginActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.phone, "field 'phonelView'");
    target.phonelView = finder.a(view, R.id.phone, "field 'phonelView'");
    view = finder.a(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.a(view, R.id.password, "field 'mPasswordView'");
    view = finder.a(source, R.id.sign_in_button, "field 'signInButton' and method 'onClick'");
    target.signInButton = finder.a(view, R.id.sign_in_button, "field 'signInButton'");
    unbinder.signInView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.a(source, R.id.goto_register, "field 'register' and method 'onClick'");
    target.register = finder.a(view, R.id.goto_register, "field 'register'");
    unbinder.registerView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.a(source, R.id.forget_password, "field 'forget_password' and method 'onClick'");
    target.forget_password = finder.a(view, R.id.forget_password, "field 'forget_password'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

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
  }
}
