/*
 * Looks up the four views of the upload chooser layout by id in the given source and assigns each,
 * cast to its field's type, into the package-private fields of an UploadActivity target. bind
 * returns a holder built by createUnbinder, so a subclass can supply its own holder. The holder
 * keeps only the target reference.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> unbinder = createUnbinder(target);
    View view;
    // Each id is required: the quoted field name goes into the failure that is raised when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_upload_take_video, "field 'takeVideo'");
    target.takeVideo = finder.castView(view, R.id.tv_upload_take_video, "field 'takeVideo'");
    view = finder.findRequiredView(source, R.id.tv_upload_take_image, "field 'takeImage'");
    target.takeImage = finder.castView(view, R.id.tv_upload_take_image, "field 'takeImage'");
    view = finder.findRequiredView(source, R.id.tv_upload_media_middle, "field 'uploadMedia'");
    target.uploadMedia = finder.castView(view, R.id.tv_upload_media_middle, "field 'uploadMedia'");
    view = finder.findRequiredView(source, R.id.iv_upload_media_finish, "field 'ivUploadFinish'");
    target.ivUploadFinish = finder.castView(view, R.id.iv_upload_media_finish, "field 'ivUploadFinish'");
    return unbinder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends UploadActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Only the holder's reference is dropped; the views already assigned to the target stay in
      // its fields.
      target = null;
    }
  }
}
