/*
 * Finds the seven views of the video recorder layout and stores each in the matching
 * VideoRecoderActivity field: the save, cancel, start and stop buttons, the time label, the back
 * icon and the camera surface. Two ids differ from their fields: cancel1 fills cancel and liveBack
 * fills back. bind returns a holder from createUnbinder whose unbind clears only its own target
 * reference.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class VideoRecoderActivity$$ViewBinder<T extends VideoRecoderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.save1, "field 'save1'");
    target.save1 = finder.castView(view, R.id.save1, "field 'save1'");
    view = finder.findRequiredView(source, R.id.cancel1, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel1, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.stop, "field 'stop'");
    target.stop = finder.castView(view, R.id.stop, "field 'stop'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.liveBack, "field 'back'");
    target.back = finder.castView(view, R.id.liveBack, "field 'back'");
    // The surface view has to be bound before onCreate sets up the surface holder, because that
    // setup reads this field.
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceview'");
    target.surfaceview = finder.castView(view, R.id.surfaceview, "field 'surfaceview'");
    return unbinder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends VideoRecoderActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
