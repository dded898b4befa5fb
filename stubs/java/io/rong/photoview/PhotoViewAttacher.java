// Stand-in for the PhotoView attacher bundled with RongCloud IMKit (io.rong.photoview, not served by
// any registry): not the real library. No zooming: it only keeps the tap and long-click listeners on
// the ImageView. A tap on the image reports where it fell as fractions (0..1) of the view's width and
// height; a tap on an image view without a picture counts as outside the photo.
package io.rong.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener == null) {
                    return;
                }
                if (PhotoViewAttacher.this.imageView.getDrawable() == null) {
                    photoTapListener.onOutsidePhotoTap();
                } else {
                    float width = Math.max(1, v.getWidth());
                    float height = Math.max(1, v.getHeight());
                    photoTapListener.onPhotoTap(v, lastX / width, lastY / height);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setOnLongClickListener(listener);
    }

    /** Called after the picture changed; without zoom state there is nothing to refit. */
    public void update() {
    }
}
