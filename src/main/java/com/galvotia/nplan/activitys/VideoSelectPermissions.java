/*
 * Gates video loading in VideoSelectActivity behind the read-external-storage permission.
 * requestStoragePermission either loads videos at once, hands a rationale callback to the
 * activity, or asks the system with request code 0. onStoragePermissionResult receives the
 * system's answer and finishes the flow. PermissionCallback holds the activity only weakly, so a
 * pending rationale does not keep a destroyed activity reachable.
 */
package com.galvotia.nplan.activitys;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoSelectPermissions {

    /**
     * A one-element array is passed to every check and request, so the grant results refer to this
     * single permission.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStoragePermission(VideoSelectActivity activity) {
        // Picks one of three paths: already granted loads the videos, a rationale due goes through
        // the activity's dialog, and otherwise the system is asked directly.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.loadVideos();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.requestReadPermission(new PermissionCallback(activity));
        } else {
            // Request code 0 must match case 0 in onStoragePermissionResult and the code used in
            // PermissionCallback.proceed, or the result is ignored.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }

    /**
     * Callers forward the activity's permission-result arguments here; any request code other than
     * 0 falls through and does nothing.
     */
    static void onStoragePermissionResult(VideoSelectActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When the target SDK is below 23 and the check fails, grantResults is not read.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    activity.showReadDeniedToast();
                    return;
                }
                // Granted loads the videos. A refusal with a rationale still showable gives the
                // read-denied toast. A refusal without one, as after the user chose not to be
                // asked again, gives the no-permission toast.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadVideos();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.showReadDeniedToast();
                } else {
                    activity.showNoPermissionToast();
                }
                break;
        }
    }

    private static final class PermissionCallback implements PermissionRequest {
        private final WeakReference<VideoSelectActivity> activityRef;

        private PermissionCallback(VideoSelectActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // The activity may already have been collected; in that case proceed and cancel do
            // nothing.
            VideoSelectActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, VideoSelectPermissions.STORAGE_PERMISSIONS, 0);
            }
        }

        @Override
        public void cancel() {
            VideoSelectActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.showReadDeniedToast();
            }
        }
    }
}
