/*
 * Binds the three views of the jump chooser layout, the video and image entries and the close
 * icon, into the matching fields of an UploadJumpActivity target, failing when any id is absent.
 * createUnbinder builds the returned holder, and unbind clears only the holder's stored target.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class UploadJumpActivity$$ViewBinder<T extends UploadJumpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_upload_take_video, "field 'takeVideo'");
    target.takeVideo = finder.castView(view, R.id.tv_upload_take_video, "field 'takeVideo'");
    view = finder.findRequiredView(source, R.id.tv_upload_take_image, "field 'takeImage'");
    target.takeImage = finder.castView(view, R.id.tv_upload_take_image, "field 'takeImage'");
    // Unlike the UploadActivity binder, there is no middle upload entry; the target declares only
    // these three view fields.
    view = finder.findRequiredView(source, R.id.iv_upload_media_finish, "field 'ivUploadFinish'");
    target.ivUploadFinish = finder.castView(view, R.id.iv_upload_media_finish, "field 'ivUploadFinish'");
    return unbinder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends UploadJumpActivity> implements Unbinder {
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
