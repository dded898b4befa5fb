/*
 * Wires each view of the register screen to its field on the activity and routes clicks to the
 * activity's onClick. bind looks up every required view in the source through the Finder, casts it
 * into the target's field, and for the five clickable views attaches a debouncing listener and
 * remembers the view in the returned unbinder. The unbinder later nulls the same fields and
 * detaches those listeners, so bind must run before unbind can do anything useful.
 */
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
    // The holder is created first so each clickable view can be stored on it as it is bound;
    // unbind needs these references to remove the listeners.
    ActivityUnbinder<T> viewBinding = createViewHolder(target);
    View view;
    // findRequiredView fails for an id not present in the source; the description string names the
    // field, and method where there is one, for that failure message.
    view = finder.findRequiredView(source, R.id.username, "field 'userName'");
    target.userName = finder.castView(view, R.id.username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.sex, "field 'textsex' and method 'onClick'");
    target.textsex = finder.castView(view, R.id.sex, "field 'textsex'");
    viewBinding.sexView = view;
    // Every clickable view forwards to the same target.onClick, which then dispatches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.register_button, "field 'register'");
    viewBinding.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_form, "field 'registerForm'");
    target.registerForm = finder.castView(view, R.id.register_form, "field 'registerForm'");
    view = finder.findRequiredView(source, R.id.textView_province, "field 'textProvince' and method 'onClick'");
    target.textProvince = finder.castView(view, R.id.textView_province, "field 'textProvince'");
    viewBinding.provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_header1, "field 'ivHeader1' and method 'onClick'");
    target.ivHeader1 = finder.castView(view, R.id.iv_header1, "field 'ivHeader1'");
    viewBinding.headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return viewBinding;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder.
   */
  protected ActivityUnbinder<T> createViewHolder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target plus the five views that carry click listeners, so unbind can clear both the
   * fields and the listeners.
   */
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


    @Override public final void unbind() {

      // Stops unbinding from running on a holder whose target is gone.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      activity.userName = null;
      activity.mPasswordView = null;
      activity.textsex = null;
      // Removing the listener drops its captured reference to the activity before the view
      // reference is released.
      sexView.setOnClickListener(null);
      sexView = null;
      activity.register = null;
      registerView.setOnClickListener(null);
      registerView = null;
      activity.back = null;
      backView.setOnClickListener(null);
      backView = null;
      activity.registerForm = null;
      activity.textProvince = null;
      provinceView.setOnClickListener(null);
      provinceView = null;
      activity.ivHeader1 = null;
      headerView.setOnClickListener(null);
      headerView = null;

    }
  }
}
