// Stand-in for the image loader bundled with RongCloud IMKit (io.rong.imageloader, not served by any
// registry): not the real library. Callbacks of one displayImage call, on the main thread.
package io.rong.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import io.rong.imageloader.core.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
