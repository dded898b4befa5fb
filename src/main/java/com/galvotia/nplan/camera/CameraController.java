package com.galvotia.nplan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the live-recording preview. The preview surface reports its state
 * here, and the registered Callback hears, on the main thread, once a surface is ready; the
 * screen then asks for the preview with startPreview.
 */
public class CameraController {

    private static final String TAG = "CameraController";

    private static CameraController instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Callback callback;
    private boolean surfaceReady = false;

    /**
     * Told when the preview surface exists, so that startPreview can be called.
     */
    public interface Callback {
        void onSurfaceReady();
    }

    private CameraController() {
    }

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    /**
     * May be called from any thread. If the surface is already ready, the new callback hears it
     * at once.
     */
    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
        if (surfaceReady) {
            notifySurfaceReady();
        }
    }

    /**
     * Called by the preview surface when it has been created.
     */
    public synchronized void onSurfaceCreated() {
        surfaceReady = true;
        notifySurfaceReady();
    }

    /**
     * Called by the preview surface when it is gone; the camera is released with it.
     */
    public synchronized void onSurfaceDestroyed() {
        surfaceReady = false;
        stopPreview();
    }

    private void notifySurfaceReady() {
        final Callback target = callback;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onSurfaceReady();
            }
        });
    }

    /**
     * Opens the back camera if needed and shows its preview on holder, turned for portrait.
     * ratio is the screen's height over width; the preview size whose long/short ratio is
     * closest to it is used. A camera that can't be opened leaves the surface empty.
     */
    public synchronized void startPreview(SurfaceHolder holder, float ratio) {
        try {
            if (camera == null) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes(), ratio);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
            stopPreview();
        }
    }

    /**
     * Stops the preview and releases the camera for other apps. Does nothing without a camera.
     */
    public synchronized void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, float ratio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        if (ratio <= 0) {
            return best;
        }
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes are given in landscape, so the long side is the width.
            float sizeRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(sizeRatio - ratio);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
