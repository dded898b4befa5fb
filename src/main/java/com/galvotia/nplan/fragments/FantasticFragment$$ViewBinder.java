/*
 * Generated ButterKnife binder that fills the fragment's reply, editText, send and mask fields
 * from the inflated view and routes taps on send and mask to the fragment's onClick. bind creates
 * a Binding that keeps the two clickable views so that unbind can remove their listeners and clear
 * every bound field.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class FantasticFragment$$ViewBinder<T extends FantasticFragment> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails during
   * binding rather than leaving a null field. The debouncing listeners drop rapid repeat taps
   * before calling onClick.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    View view;
    target.reply = finder.castView(finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
    target.mask = view;
    unbinder.maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }
  /**
   * Overridable factory, so a subclass can supply its own Binding.
   */
  protected Binding<T> createUnbinder(T target){
    return new Binding<T>(target);
  }

  protected static class Binding<T extends FantasticFragment> implements Unbinder {
    private T fragment;
    View sendView;
    View maskView;
    protected Binding(T target){
      this.fragment=target;
    }

    /**
     * Clears the fragment's four view references, detaches the click listeners from send and mask,
     * and drops the views held here.
     */
    @Override public final void unbind() {
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      fragment.reply = null;
      fragment.editText = null;
      fragment.send = null;
      sendView.setOnClickListener(null);
      sendView = null;
      fragment.mask = null;
      maskView.setOnClickListener(null);
      maskView = null;
    }

  }
}
