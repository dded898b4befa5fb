/*
 * Offers a choice between video and image upload and forwards the extras it was started with to
 * the chosen screen. onCreate binds the views first and saves getIntent().getExtras() into a
 * field. It then animates the two entries in and registers the activity as the click listener for
 * them and for the close icon. onClick copies that saved bundle into a new intent for
 * VideoUploadActivity or ImageUploadActivity and finishes; the close icon only finishes.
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

public class UploadJumpActivity extends Activity implements View.OnClickListener{
    @BindView(R.id.tv_upload_take_video)
    TextView takeVideo;
    @BindView(R.id.tv_upload_take_image)
    TextView takeImage;
    @BindView(R.id.iv_upload_media_finish)
    ImageView ivUploadFinish;
    private Bundle extras;
    private Animation leftAnimation;
    private Animation rightAnimation;

    @Override
    public void onClick(View v) {
        // One intent is built before the switch; the close branch leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_upload_take_video:
                // The extras come from the launching intent, captured once in onCreate, so both
                // upload screens receive the same entries.
                intent.putExtras(extras);
                intent.setClass(this, VideoUploadActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_upload_take_image:
                intent.setClass(this, ImageUploadActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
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
        setContentView(R.layout.activity_upload_jump);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // Stored so that onClick, which runs later, can pass these extras on to whichever upload
        // screen is picked.
        extras = getIntent().getExtras();
        leftAnimation = AnimationUtils.loadAnimation(this, R.anim.upload_media_left);
        rightAnimation = AnimationUtils.loadAnimation(this, R.anim.upload_media_right);
        takeVideo.startAnimation(leftAnimation);
        takeImage.startAnimation(rightAnimation);
        takeVideo.setOnClickListener(this);
        takeImage.setOnClickListener(this);
        ivUploadFinish.setOnClickListener(this);
    }
}
