/*
 * Shows a window that is full width and as tall as its content, with animated video, image and
 * middle upload entries plus a close icon. onCreate inflates the layout, loads three animations,
 * binds the views, then starts the animations and registers the activity as the single click
 * listener for all four views. onClick routes by view id. The video and middle entries both open
 * VideoUploadActivity, and the image entry opens ImageUploadActivity. Every choice, including the
 * close icon, finishes this chooser.
 */
package com.galvotia.nplan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotia.nplan.R;

public class UploadActivity extends Activity implements View.OnClickListener{

    private Animation leftAnimation;
    private Animation rightAnimation;
    private Animation middleAnimation;
    @BindView(R.id.tv_upload_take_video)
    TextView takeVideo;
    @BindView(R.id.tv_upload_take_image)
    TextView takeImage;
    @BindView(R.id.tv_upload_media_middle)
    TextView uploadMedia;
    @BindView(R.id.iv_upload_media_finish)
    ImageView ivUploadFinish;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_upload_take_video:
                Intent intent = new Intent();
                intent.setClass(this, VideoUploadActivity.class);
                startActivity(intent);
                // Finishing right after the launch takes the chooser off the back stack, so Back
                // from the upload screen does not return here.
                finish();
                break;
            // Opens the same screen as the video entry; neither branch attaches extras to its
            // intent.
            case R.id.tv_upload_media_middle:
                Intent uploadIntent = new Intent(this, VideoUploadActivity.class);
                startActivity(uploadIntent);
                finish();
                break;
            case R.id.tv_upload_take_image:
                Intent intentPhoto = new Intent();
                intentPhoto.setClass(this, ImageUploadActivity.class);
                startActivity(intentPhoto);
                finish();
                break;
            case R.id.iv_upload_media_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Overrides the window size so the chooser spans the screen width but takes only its
        // content's height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        leftAnimation = AnimationUtils.loadAnimation(this, R.anim.upload_media_left);
        rightAnimation = AnimationUtils.loadAnimation(this, R.anim.upload_media_right);
        middleAnimation = AnimationUtils.loadAnimation(this, R.anim.upload_media_middle);
        // Binding must come before the animation and listener calls below, which read the view
        // fields that bind fills in.
        ButterKnife.bind(this);
        takeVideo.startAnimation(leftAnimation);
        takeImage.startAnimation(rightAnimation);
        uploadMedia.startAnimation(middleAnimation);
        takeVideo.setOnClickListener(this);
        takeImage.setOnClickListener(this);
        uploadMedia.setOnClickListener(this);
        ivUploadFinish.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
