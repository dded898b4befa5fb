/*
 * Wires an ImageUploadActivity to its inflated layout. bind looks up seven views by id and casts
 * each into the matching activity field. It gives the back view and the upload view click
 * listeners that forward to the activity's onClick. It returns a BindingHolder that keeps the
 * target and both clickable views, so that unbind can later clear the fields and detach the
 * listeners.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class ImageUploadActivity$$ViewBinder<T extends ImageUploadActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is made first so that the back and upload views can be stored in it as they
        // are bound. findRequiredView fails with the given description if an id is missing from
        // the layout.
        BindingHolder<T> bindingHolder = createBindingHolder(target);
        View view = finder.findRequiredView(source, R.id.et_image_upload_content, "field 'etImageUploadContent'");
        target.etImageUploadContent = finder.castView(view, R.id.et_image_upload_content, "field 'etImageUploadContent'");
        view = finder.findRequiredView(source, R.id.gridView_image, "field 'gridViewImage'");
        target.gridViewImage = finder.castView(view, R.id.gridView_image, "field 'gridViewImage'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        bindingHolder.backView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.image_upload1, "field 'imageUpload1' and method 'onClick'");
        target.imageUpload1 = finder.castView(view, R.id.image_upload1, "field 'imageUpload1'");
        bindingHolder.uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
        target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
        view = finder.findRequiredView(source, R.id.tv_upload_number, "field 'tvUploadNumber'");
        target.tvUploadNumber = finder.castView(view, R.id.tv_upload_number, "field 'tvUploadNumber'");
        view = finder.findRequiredView(source, R.id.uiv_image, "field 'uploadImageView'");
        target.uploadImageView = finder.castView(view, R.id.uiv_image, "field 'uploadImageView'");
        return bindingHolder;
    }

    /**
     * Protected, so a binder subclass can override it and return a holder of its own.
     */
    protected BindingHolder<T> createBindingHolder(T target) {
        return new BindingHolder<>(target);
    }

    protected static class BindingHolder<T extends ImageUploadActivity> implements Unbinder {
        private T target;
        View backView;
        View uploadView;

        protected BindingHolder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          // A second unbind finds target null and throws. Only the first call releases the views,
          // and it also detaches both click listeners so they no longer reach the activity.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.etImageUploadContent = null;
      target.gridViewImage = null;
      target.back = null;
      backView.setOnClickListener(null);
      backView = null;
      target.imageUpload1 = null;
      uploadView.setOnClickListener(null);
      uploadView = null;
      target.rlProgress = null;
      target.tvUploadNumber = null;
      target.uploadImageView = null;
      target = null;

        }
    }
}
