package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class VideoSelectActivity$$ViewBinder<T extends VideoSelectActivity> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, final T target,
      Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The looked-up view goes to the field, to the unbinder and to a click listener.
    view = finder.a(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.a(view, R.id.back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View view) {
        target.onClick(view);
      }
    });
    view = finder.a(source, R.id.btn_video_confirm, "field 'btnVideoConfirm' and method 'onClick'");
    target.btnVideoConfirm = finder.a(view, R.id.btn_video_confirm, "field 'btnVideoConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View view) {
        target.onClick(view);
      }
    });
    // The list only gets a field and no click listener.
    view = finder.a(source, R.id.recycleView_video_select, "field 'recycleViewVideoSelect'");
    target.recycleViewVideoSelect = finder.a(view, R.id.recycleView_video_select, "field 'recycleViewVideoSelect'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Keeps the target and the two views that received click listeners.
   */
  protected static class ViewUnbinder<T extends VideoSelectActivity> implements Unbinder {
    private T target;
    View ivBackView;
    View confirmView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }
  }
}
