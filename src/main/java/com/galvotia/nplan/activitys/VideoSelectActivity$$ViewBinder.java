/*
 * Connects VideoSelectActivity to its views through Butter Knife. bind finds the back button, the
 * confirm button and the list by id in the source and casts them into the target's fields. It
 * routes both buttons' clicks to target.onClick through debouncing listeners, and it keeps those
 * two views in an unbinder. unbind nulls the fields, detaches the listeners and throws if it is
 * called a second time.
 */
package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class VideoSelectActivity$$ViewBinder<T extends VideoSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target,
      Object source) {
    // Kept as a separate method so that a subclass binder can supply its own unbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error message if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener ignores repeat clicks until it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_video_confirm, "field 'btnVideoConfirm' and method 'onClick'");
    target.btnVideoConfirm = finder.castView(view, R.id.btn_video_confirm, "field 'btnVideoConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The list gets no listener, so the unbinder keeps no reference to its view.
    view = finder.findRequiredView(source, R.id.recycleView_video_select, "field 'recycleViewVideoSelect'");
    target.recycleViewVideoSelect = finder.castView(view, R.id.recycleView_video_select, "field 'recycleViewVideoSelect'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends VideoSelectActivity> implements Unbinder {
    private T target;
    View ivBackView;
    View confirmView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // target becomes null at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivBack = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      target.btnVideoConfirm = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      target.recycleViewVideoSelect = null;
      target = null;

    }
  }
}
