// Stand-in for the image loader bundled with RongCloud IMKit (io.rong.imageloader, not served by any
// registry): not the real library. Hands each load on to Picasso 2.5.2 and reports it to the
// listener: started, then complete (with the bitmap shown) or failed (IO_ERROR). An empty URI
// completes at once without a bitmap.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(final String uri, final ImageView imageView, final ImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageDrawable(null);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, null);
            }
            return;
        }
        Picasso.with(imageView.getContext()).load(uri).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    Drawable drawable = imageView.getDrawable();
                    Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                    listener.onLoadingComplete(uri, imageView, bitmap);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onLoadingFailed(uri, imageView, new FailReason(FailReason.FailType.IO_ERROR, null));
                }
            }
        });
    }
}
