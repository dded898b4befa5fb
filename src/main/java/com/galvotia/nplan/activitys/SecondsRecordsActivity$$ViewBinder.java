/*
 * Binds the seconds-records screen's views to fields of a SecondsRecordsActivity and routes taps
 * on four of them to its onClick. bind looks up each view by id in source and casts it into the
 * matching target field. For the clickable views, it also keeps the view in a BindingHolder and
 * attaches a debouncing listener. The returned holder is the only thing that remembers those
 * views, so calling unbind on it is what clears the fields and detaches the listeners.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class SecondsRecordsActivity$$ViewBinder<T extends SecondsRecordsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    BindingHolder holder = createHolder(target);
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    holder.backView = view;
    // DebouncingOnClickListener ignores repeat taps until it re-enables itself after the current
    // click, then calls doClick, which hands the tapped view to target.onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0 );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_seconds, "field 'ivShareSeconds' and method 'onClick'");
    target.ivShareSeconds = finder.castView(view, R.id.iv_share_seconds, "field 'ivShareSeconds'");
    holder.ivShareSecondsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0 );
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'onClick'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    holder.cameraView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0 );
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget' and method 'onClick'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    holder.swipeTargetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0 );
      }
    });
    // The swipe layout only gets its field set. It is not stored in the holder, so unbind just
    // nulls the field.
    target.swipeSecondsRecords = finder.castView(finder.findRequiredView(source, R.id.swipe_seconds_records, "field 'swipeSecondsRecords'"), R.id.swipe_seconds_records, "field 'swipeSecondsRecords'");
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends SecondsRecordsActivity> implements Unbinder {
    private T target;
    View backView;
    View ivShareSecondsView;
    View cameraView;
    View swipeTargetView;

    protected BindingHolder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.back = null;
      // Each listener is cleared before the view reference is dropped, so later taps on these
      // views no longer reach the activity's onClick.
      backView.setOnClickListener(null);
      backView = null;
      target.ivShareSeconds = null;
      ivShareSecondsView.setOnClickListener(null);
      ivShareSecondsView = null;
      target.camera = null;
      cameraView.setOnClickListener(null);
      cameraView = null;
      target.swipeTarget = null;
      swipeTargetView.setOnClickListener(null);
      swipeTargetView = null;
      target.swipeSecondsRecords = null;

    }
  }
}
