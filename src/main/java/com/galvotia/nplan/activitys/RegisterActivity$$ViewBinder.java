package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> viewBinding = createViewHolder(target);
    View view;
    view = finder.a(source, R.id.username, "field 'userName'");
    target.userName = finder.a(view, R.id.username, "field 'userName'");
    view = finder.a(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.a(view, R.id.password, "field 'mPasswordView'");
    view = finder.a(source, R.id.sex, "field 'textsex' and method 'onClick'");
    target.textsex = finder.a(view, R.id.sex, "field 'textsex'");
    viewBinding.sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.register_button, "field 'register' and method 'onClick'");
    target.register = finder.a(view, R.id.register_button, "field 'register'");
    viewBinding.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.a(view, R.id.back, "field 'back'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.register_form, "field 'registerForm'");
    target.registerForm = finder.a(view, R.id.register_form, "field 'registerForm'");
    view = finder.a(source, R.id.textView_province, "field 'textProvince' and method 'onClick'");
    target.textProvince = finder.a(view, R.id.textView_province, "field 'textProvince'");
    viewBinding.provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.iv_header1, "field 'ivHeader1' and method 'onClick'");
    target.ivHeader1 = finder.a(view, R.id.iv_header1, "field 'ivHeader1'");
    viewBinding.headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return viewBinding;
  }

  protected ActivityUnbinder<T> createViewHolder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends RegisterActivity> implements Unbinder {
    private T activity;

    View sexView;

    View registerView;

    View backView;

    View provinceView;

    View headerView;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }
  }
}
