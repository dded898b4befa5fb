/*
 * Base for the app's screens. onCreate fetches the shared API client and service, registers with
 * UserSession unless isTrackedBySession returns false, sets the subclass layout, binds annotated
 * views and builds the toolbar, in that order. Subclasses steer this through overridable hooks:
 * getLayoutId, hasToolbar, hasCustomTitle, getCustomTitleLayoutId, getTitleResId and
 * isBackInterceptEnabled. It also offers shared helpers: a forced return to login, a reusable
 * progress dialog, a photo-source dialog anchored to the bottom of the screen, and a square crop
 * request. Analytics pause and resume are reported as each screen pauses and resumes.
 */
package com.galvotia.nplan.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class BaseActivity extends AppCompatActivity {

    protected ApiClient apiClient;
    protected ApiService apiService;

    /**
     * Set only when a custom title layout is inflated; it stays null if that layout has no
     * tv_actionbar_title view.
     */
    protected TextView titleView;

    /**
     * Looked up by R.id.toolbar in onCreate, and null when the layout has no such view.
     */
    private Toolbar toolbar;
    protected LayoutInflater inflater;

    /**
     * Built on the first showProgress call and reused afterwards.
     */
    MaterialDialog progressDialog;
    /** Where the camera writes the photo that showPhotoDialog asks for. */
    protected Uri imageUri = null;

    /**
     * Shows a toast and starts LoginActivity; this method does not finish the current activity.
     */
    protected void forceLogout(){
        CommonUtils.showToast(this,"登录信息改变,请重新登录");
        startActivity(new Intent(this,LoginActivity.class));
    }

    protected void setupToolbar(Toolbar toolbar){
        if(toolbar != null){
            setSupportActionBar(toolbar);
            if (hasCustomTitle()){
                int titleResourceId = getCustomTitleLayoutId();
                // A layout id of 0, the default, skips the custom title view and leaves only the
                // toolbar title that is set below.
                if (titleResourceId != 0){

                    // Relies on inflater, which onCreate assigns before it calls setupToolbar.
                    final View view = inflateTitleView(titleResourceId);
                    toolbar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
                    titleView = view.findViewById(R.id.tv_actionbar_title);

                    int titleTextResId = getTitleResId();
                    if (titleTextResId != 0 && titleView != null){
                        titleView.setText(titleTextResId);
                    }

                }
                // Runs whether or not a custom title view was added, so the toolbar's own title is
                // set as well; with the default hooks this is the app name.
                int titleTextResId = getTitleResId();
                if (titleTextResId != 0){
                    toolbar.setTitle(titleTextResId);
                }

                toolbar.setNavigationIcon(R.mipmap.icon_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a subclass returns true, a tap on the navigation icon is ignored.
                        if (!isBackInterceptEnabled()){
                            onBackPressed();
                        }
                    }
                });
                toolbar.setPadding(0,0,0,0);
            }else{
                int titleTextResId = getTitleResId();
                if (titleTextResId != 0){
                    toolbar.setTitle(titleTextResId);
                }
            }
        }
    }

    protected View inflateTitleView(int layoutId){
        return inflater.inflate(layoutId,null);
    }

    /**
     * 0 means no layout, and onCreate then skips setContentView.
     */
    protected int getLayoutId(){
        return  0;
    }

    protected boolean hasToolbar(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before beforeViewInit and before any subclass code that follows super.onCreate,
        // which calls apiService.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();

        if (isTrackedBySession()) {
            UserSession.getInstance().register(this);
        }
        if (!hasToolbar()){
        }

        // Last hook before the content view exists; window features, for example, can only be
        // requested before setContentView.
        beforeViewInit();
        // The content must be set before ButterKnife.bind and the findViewById below, because both
        // look up views inside it.
        if (getLayoutId() != 0){
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        inflater = getLayoutInflater();
        // A missing toolbar view leaves toolbar null, and setupToolbar then does nothing.
        if(hasToolbar()){
            setupToolbar(toolbar);
        }
    }

    protected boolean isTrackedBySession(){
        return true;
    }

    protected void beforeViewInit(){

    }

    protected boolean hasCustomTitle(){
        return true;
    }

    protected int getCustomTitleLayoutId(){
        return 0;
    }

    protected int getTitleResId(){
        return R.string.app_name;
    }

    protected boolean isBackInterceptEnabled(){
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics agent sees the span during which
        // each screen is in the foreground.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates the layout without a parent and hands the resulting view to
        // setContentView(View).
        setContentView(View.inflate(this, layoutResId, null));
    }

    protected void showProgress() {
        // The first call builds and shows the dialog, and later calls only re-show it if it is
        // hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .canceledOnTouchOutside(true)
                    .cancelable(false)
                    .build();
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        // Does nothing if the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The avatar source dialog: 拍照 starts the camera (request 3023, into imageUri), 从相册选择
     * the gallery (request 0); the caller's onActivityResult hands the image to cropImage.
     */
    protected void showPhotoDialog() {

        View photoChooseView = getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        Button cancle = photoChooseView.findViewById(R.id.cancle);
        Button photograph = photoChooseView
                .findViewById(R.id.photograph);
        Button from_photo_album = photoChooseView
                .findViewById(R.id.from_photo_album);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo file sits at the external storage root and is deleted and recreated,
                // so each capture starts from an empty file; if the create fails, the error is
                // only printed and the camera is still launched.
                File outImage = new File(
                        Environment.getExternalStorageDirectory(),
                        "tempImage.jpg");
                if (outImage.exists()) {
                    outImage.delete();
                }

                try {
                    outImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageUri = Uri.fromFile(outImage);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 3023);
                dialog.dismiss();
            }
        });

        from_photo_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 开启Pictures画面Type设定为image
                intent.setType("image/*");
                // 使用Intent.ACTION_GET_CONTENT这个Action
                intent.setAction(Intent.ACTION_GET_CONTENT);

                // 取得相片后返回本画面
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });

        dialog.setContentView(photoChooseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** Asks for a 320x320 square crop of the image, returned as data (request 2). */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }
}
