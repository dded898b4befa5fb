/*
 * Binds LoadingActivity's views: four required views are looked up in the source and stored in the
 * activity's fields, and clicks on the three buttons are routed to the activity's onClick. bind
 * returns an unbinder that keeps the three clickable views, so unbind can later detach their
 * listeners and null every bound field.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LoadingActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.dummy_button, "field 'dummyButton' and method 'onClick'");
    target.dummyButton = finder.castView(view, R.id.dummy_button, "field 'dummyButton'");
    // The view is kept on the unbinder as well as the target, so unbind can still reach it to
    // remove the listener.
    unbinder.dummyView = view;
    // A debouncing listener forwards the tap to onClick, where the activity's switch on the view
    // id decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout gets no listener, so the unbinder keeps no view for it and unbind only clears the
    // field.
    view = finder.findRequiredView(source, R.id.loadinglayout, "field 'loadinglayout'");
    target.loadinglayout = finder.castView(view, R.id.loadinglayout, "field 'loadinglayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own unbinder.
   */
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


    /**
     * Clears fields and detaches listeners in the same order they were bound, after checking that
     * target is still set.
     */
    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.dummyButton = null;
      dummyView.setOnClickListener(null);
      dummyView = null;
      target.login = null;
      loginView.setOnClickListener(null);
      loginView = null;
      target.register = null;
      registerView.setOnClickListener(null);
      registerView = null;
      target.loadinglayout = null;

    }
  }
}
