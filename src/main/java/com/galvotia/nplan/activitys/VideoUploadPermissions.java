/*
 * Gates video recording in VideoUploadActivity behind the camera permission.
 * requestCameraPermission either opens the recorder at once, passes a rationale callback to the
 * activity, or asks the system with request code 1. onCameraPermissionResult takes the system's
 * answer and routes it to the activity. CameraPermissionCallback keeps only a weak reference, so a
 * rationale left open does not keep a finished activity reachable.
 */
package com.galvotia.nplan.activitys;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoUploadPermissions {

    /**
     * A single permission, so each grant result array has one entry for the camera.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void requestCameraPermission(VideoUploadActivity activity) {
        // Already granted opens the recorder directly, a rationale due is shown by the activity
        // with a callback, and otherwise the system dialog is requested.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openVideoRecorder();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showCameraRationale(new CameraPermissionCallback(activity));
        } else {
            // Request code 1 must equal case 1 in onCameraPermissionResult and the code in
            // CameraPermissionCallback.proceed.
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
        }
    }

    /**
     * Receives the activity's forwarded permission result; request codes other than 1 are ignored.
     */
    static void onCameraPermissionResult(VideoUploadActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // When the target SDK is below 23 and the check fails, grantResults is not read.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                    return;
                }
                // A grant opens the recorder. A refusal that still allows a rationale calls
                // onCameraPermissionDenied. A refusal without one, as when the user chose not to
                // be asked again, calls onNoPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openVideoRecorder();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                } else {
                    activity.onNoPermission();
                }
                break;
        }
    }

    private static final class CameraPermissionCallback implements PermissionRequest {
        private final WeakReference<VideoUploadActivity> activityRef;

        private CameraPermissionCallback(VideoUploadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // Null means the activity is gone, and the user's choice is then dropped.
            VideoUploadActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, VideoUploadPermissions.CAMERA_PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {
            VideoUploadActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onCameraPermissionDenied();
            }
        }
    }
}
