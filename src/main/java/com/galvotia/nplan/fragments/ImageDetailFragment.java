/*
 * Full-screen viewer for one image given by URL: the image loads into a zoomable ImageView with a
 * progress bar, and a failed load shows a short message. Setup follows the lifecycle in a fixed
 * order: onCreate reads the URL from the arguments, onCreateView builds the view and its
 * PhotoViewAttacher, and onActivityCreated starts the load once those views exist. A tap on the
 * photo closes the host activity, and a long press asks whether to save the shown image.
 */
package com.galvotia.nplan.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvotia.nplan.R;
import com.galvotia.nplan.utils.SaveBitmapTask;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.SimpleImageLoadingListener;
import io.rong.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;
    private ProgressBar progressBar;
    private PhotoViewAttacher photoAttacher;

    /**
     * Stores the URL under the key "url", which onCreate reads back; a null URL is passed through
     * as it is.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so imageView, progressBar and photoAttacher are already set
        // when the listener callbacks use them.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each listed failure type picks a message; for any other type the message stays
                // null.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                // The load can finish after the fragment has left its activity, and in that case
                // no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // The attacher is told that the drawable changed, so its zoom and scale state
                // match the new image.
                photoAttacher.update();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL is null.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = v.findViewById(R.id.image);
        // The attacher adds pinch zoom and tap handling to the ImageView; the callbacks below are
        // set on the attacher, not on the view.
        photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap inside the photo closes the whole activity, not just this fragment.
                getActivity().finish();

            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
        photoAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定保存")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The saved bitmap comes from the view's drawing cache, so it is
                                // the image as drawn in the view, not the downloaded file. The
                                // cache can be null, and then nothing is saved.
                                imageView.setDrawingCacheEnabled(true);
                                Bitmap imageBitmap = imageView.getDrawingCache();
                                if (imageBitmap != null) {
                                    new SaveBitmapTask(getActivity(),imageView).execute(imageBitmap);                                }

                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining also closes the activity.
                                getActivity().finish();
                            }
                        })
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });

        progressBar = v.findViewById(R.id.loading);
        return v;
    }
}
