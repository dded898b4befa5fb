package com.galvotia.nplan.activitys;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import d.a.a_2;
import d.a.b_2;

final class VideoUploadPermissions {

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * If the first check holds, the recorder opens at once. If the second holds, the rationale is
     * shown first. Otherwise the request goes straight out.
     */
    static void requestCameraPermission(VideoUploadActivity activity) {
        if (b_2.a((Context) activity, CAMERA_PERMISSIONS)) {
            activity.openVideoRecorder();
        } else if (b_2.a(activity, CAMERA_PERMISSIONS)) {
            activity.showCameraRationale(new CameraPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
        }
    }

    static void onCameraPermissionResult(VideoUploadActivity activity, int requestCode, int[] grantResults) {
        // Only request code 1 is handled, so every request here must use 1.
        switch (requestCode) {
            case 1:
                // When b_2.a(activity) is below 23 and the check fails, grantResults is not read.
                if (b_2.a(activity) < 23 && !b_2.a((Context) activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                    return;
                }
                if (b_2.a(grantResults)) {
                    activity.openVideoRecorder();
                } else if (b_2.a(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                } else {
                    activity.onNoPermission();
                }
                break;
        }
    }

    /**
     * Keeps the activity weakly, so a pending rationale does not hold it. If it is gone, both
     * answers do nothing.
     */
    private static final class CameraPermissionCallback implements a_2 {
        private final WeakReference<VideoUploadActivity> activityRef;

        private CameraPermissionCallback(VideoUploadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            VideoUploadActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, VideoUploadPermissions.CAMERA_PERMISSIONS, 1);
            }
        }

        @Override
        public void b() {
            VideoUploadActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onCameraPermissionDenied();
            }
        }
    }
}
