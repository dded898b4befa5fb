/*
 * Binds the VideoUploadActivity layout to the activity's fields by view id, and sends clicks on
 * four of those views to the activity's onClick through debounced listeners. bind looks up each
 * view in source through finder, casts it into the matching target field, and keeps each clickable
 * view in a BindingHolder. bind returns that holder as the Unbinder. Calling unbind on the holder
 * clears every bound field, detaches the four listeners and drops the activity, so unbind only
 * works after bind has filled the holder.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

/**
 * Generic over subclasses of VideoUploadActivity, so a subclass can reuse this binder and keep its
 * own type in the holder.
 */
public class VideoUploadActivity$$ViewBinder<T extends VideoUploadActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder exists before any lookup, so each clickable view can be stored in it as soon
        // as its listener is attached; unbind later reads those stored views.
        BindingHolder<T> holder = createHolder(target);
        View view;
        // Each lookup passes a description of the field, and of the click method where one is
        // wired, for the library to use when the id is absent from source.
        view = finder.findRequiredView(source, R.id.tv_video_upload_types, "field 'tvVideoUploadTypes'");
        target.tvVideoUploadTypes = finder.castView(view, R.id.tv_video_upload_types, "field 'tvVideoUploadTypes'");
        view = finder.findRequiredView(source, R.id.et_video_upload_content, "field 'etVideoUploadContent'");
        target.etVideoUploadContent = finder.castView(view, R.id.et_video_upload_content, "field 'etVideoUploadContent'");
        view = finder.findRequiredView(source, R.id.btn_video_upload_point, "field 'btnVideoUploadPoint' and method 'onClick'");
        target.btnVideoUploadPoint = finder.castView(view, R.id.btn_video_upload_point, "field 'btnVideoUploadPoint'");
        holder.pointView = view;
        // The library's debouncing listener forwards to doClick with the clicked view, so the
        // activity's onClick can switch on its id; back, fl_video_upload and video_upload1 are
        // wired the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.videoController_upload1, "field 'videoControllerUpload1'");
        target.videoControllerUpload1 = finder.castView(view, R.id.videoController_upload1, "field 'videoControllerUpload1'");
        view = finder.findRequiredView(source, R.id.iv_imageView_show, "field 'ivImageViewShow'");
        target.ivImageViewShow = finder.castView(view, R.id.iv_imageView_show, "field 'ivImageViewShow'");
        view = finder.findRequiredView(source, R.id.fl_video_upload, "field 'flVideoUpload' and method 'onClick'");
        target.flVideoUpload = finder.castView(view, R.id.fl_video_upload, "field 'flVideoUpload'");
        holder.uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_video_upload, "field 'llVideoUpload'");
        target.llVideoUpload = finder.castView(view, R.id.ll_video_upload, "field 'llVideoUpload'");
        view = finder.findRequiredView(source, R.id.uiv_video, "field 'uploadImageView1'");
        target.uploadImageView1 = finder.castView(view, R.id.uiv_video, "field 'uploadImageView1'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        holder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_video_flag, "field 'ivVideoFlag'");
        target.ivVideoFlag = finder.castView(view, R.id.iv_video_flag, "field 'ivVideoFlag'");
        view = finder.findRequiredView(source, R.id.video_upload1, "field 'videoUpload1' and method 'onClick'");
        target.videoUpload1 = finder.castView(view, R.id.video_upload1, "field 'videoUpload1'");
        holder.videoUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_progress1, "field 'rlProgress1'");
        target.rlProgress1 = finder.castView(view, R.id.rl_progress1, "field 'rlProgress1'");
        // The returned holder is the only handle that can undo this binding.
        return holder;
    }

    /**
     * Protected so a binder subclass can supply its own holder; bind uses whatever this returns as
     * the Unbinder.
     */
    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<>(target);
    }

    protected static class
    BindingHolder<T extends VideoUploadActivity> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; the null check below turns every
         * later unbind call into a no-op.
         */
        private T activity;
        View pointView;
        View uploadView;

        protected BindingHolder(final T activity)
        {
            this.activity = activity;
        }

        public final void unbind() {
            if (activity == null) {
                return;
            }
            // After these assignments the activity holds no reference to its bound views, so any
            // activity code that touches them after unbind meets null.
            activity.tvVideoUploadTypes = null;
            activity.etVideoUploadContent = null;
            activity.btnVideoUploadPoint = null;
            activity.videoControllerUpload1 = null;
            activity.ivImageViewShow = null;
            activity.flVideoUpload = null;
            activity.llVideoUpload = null;
            activity.uploadImageView1 = null;
            activity.back = null;
            activity.ivVideoFlag = null;
            activity.videoUpload1 = null;
            activity.rlProgress1 = null;
            // The anonymous listeners capture target, so they are removed from the views here; the
            // four view fields are filled only by bind, which must have completed before unbind
            // runs.
            pointView.setOnClickListener(null);
            pointView = null;
            uploadView.setOnClickListener(null);
            uploadView = null;
            backView.setOnClickListener(null);
            backView = null;
            videoUploadView.setOnClickListener(null);
            videoUploadView = null;
            // Nulling the activity last makes a second unbind return at the guard.
            this.activity = null;
        }

        /**
         * Declared after unbind but filled by bind, like pointView and uploadView.
         */
        View backView;
        View videoUploadView;
    }
}
