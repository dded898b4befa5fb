package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, T target, Object source) {
    LoadingActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.dummy_button, "field 'dummyButton' and method 'onClick'");
    target.dummyButton = finder.a(view, R.id.dummy_button, "field 'dummyButton'");
    unbinder.dummyView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.a(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.a(view, R.id.login, "field 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.a(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = finder.a(view, R.id.register, "field 'register'");
    unbinder.registerView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.a(source, R.id.loadinglayout, "field 'loadinglayout'");
    target.loadinglayout = finder.a(view, R.id.loadinglayout, "field 'loadinglayout'");
    return unbinder;
  }

  protected LoadingActivityUnbinder<T> createUnbinder(T target) {
    return new LoadingActivityUnbinder<T>(target);
  }

  protected static class LoadingActivityUnbinder<T extends LoadingActivity> implements Unbinder {
    private T target;

    View dummyView;

    View loginView;

    View registerView;

    protected LoadingActivityUnbinder(T target) {
      this.target = target;
    }
  }
}
