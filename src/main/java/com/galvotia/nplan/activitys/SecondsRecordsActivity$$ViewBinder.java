package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class SecondsRecordsActivity$$ViewBinder<T extends SecondsRecordsActivity> implements c_2<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, final T target, Object source) {
    BindingHolder holder = createHolder(target);
    View view;
    view = (View) finder.a(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.a(view, R.id.back, "field 'back'");
    holder.backView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0 );
      }
    });
    view = (View) finder.a(source, R.id.iv_share_seconds, "field 'ivShareSeconds' and method 'onClick'");
    target.ivShareSeconds = (ImageView) finder.a(view, R.id.iv_share_seconds, "field 'ivShareSeconds'");
    holder.ivShareSecondsView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0 );
      }
    });
    view = (View) finder.a(source, R.id.camera, "field 'camera' and method 'onClick'");
    target.camera = (ImageView) finder.a(view, R.id.camera, "field 'camera'");
    holder.cameraView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0 );
      }
    });
    // swipe_target also forwards clicks to onClick, but that switch has no case for it, so those
    // clicks do nothing.
    view = (View) finder.a(source, R.id.swipe_target, "field 'swipeTarget' and method 'onClick'");
    target.swipeTarget = (RecyclerView) finder.a(view, R.id.swipe_target, "field 'swipeTarget'");
    holder.swipeTargetView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0 );
      }
    });
    // The swipe layout gets no listener here. onCreate sets its refresh and load-more listeners
    // instead.
    target.swipeSecondsRecords = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipe_seconds_records, "field 'swipeSecondsRecords'"), R.id.swipe_seconds_records, "field 'swipeSecondsRecords'");
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  /**
   * Keeps the views that were given click listeners, alongside the target.
   */
  protected static class BindingHolder<T extends SecondsRecordsActivity> implements Unbinder {
    private T target;
    View backView;
    View ivShareSecondsView;
    View cameraView;
    View swipeTargetView;

    protected BindingHolder(T target) {
      this.target = target;
    }
  }
}
