/*
 * Lets the user record or pick one video, preview it, attach a comment and an activity, and
 * publish it as a multipart upload with a progress bar. onCreate and the pick button open a source
 * dialog: the first choice goes through the camera permission flow toward openVideoRecorder
 * (request 0), the second opens VideoSelectActivity (request 3). onActivityResult stores
 * videoPath, writes a thumbnail through saveBitmap and shows the preview frame. The activity
 * fields come from the launch extras or from SelectActivitiesDialogActivity (request 1101).
 * uploadVideo sends everything; progress messages lock the form, and uploading together with
 * uploadCall let the back key cancel.
 */
package com.galvotia.nplan.activitys;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.BestActivityBean;
import com.galvotia.nplan.beans.ImageUploadRes;
import com.galvotia.nplan.beans.SelectActivitiesType;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.FileUtil;
import com.galvotia.nplan.utils.MediaFileUtil;
import com.galvotia.nplan.widget.UploadBar.ProgressHandler;
import com.galvotia.nplan.widget.UploadBar.ProgressRequestBody;
import com.galvotia.nplan.widget.UploadBar.UploadImageView;
import com.galvotia.nplan.widget.drawable.UploadVideoView;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnClickListener so that onClick serves both the binder-wired views and
 * tvVideoUploadTypes, whose listener onCreate attaches by hand.
 */
public class VideoUploadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.uiv_video)
    UploadImageView uploadImageView1;

    @BindView(R.id.iv_imageView_show)
    ImageView ivImageViewShow;

    @BindView(R.id.btn_video_upload_point)
    Button btnVideoUploadPoint;


    @BindView(R.id.iv_video_flag)
    ImageView ivVideoFlag;

    @BindView(R.id.videoController_upload1)
    UploadVideoView videoControllerUpload1;

    @BindView(R.id.rl_progress1)
    RelativeLayout rlProgress1;

    @BindView(R.id.video_upload1)
    Button videoUpload1;
    /**
     * Stays null until a recorder or picker result arrives; both upload triggers and the preview
     * frame check it before use.
     */
    private String videoPath = null;   //视频文件地址
    private int status = 0;
    /**
     * Read once when the instance is created, and sent as the user id part of every upload from
     * this screen.
     */
    private int userId = App.getLoginId();

    private int offset = 0;
    private int counter = 0;
    /**
     * Path returned by saveBitmap; the 1101 result branches redraw the preview from this file, and
     * only when both it and videoPath are set.
     */
    private String thumbnailPath = null;
    /**
     * Only 0 and 1 are ever stored here.
     */
    private int uploading;

    @BindView(R.id.fl_video_upload)
    FrameLayout flVideoUpload;

    private ApiService uploadApi;
    private ApiClient apiManager;
    /**
     * activityId and uploadType are sent with the upload; they come from the launch extras or the
     * 1101 result, or stay 0 when nothing is chosen.
     */
    private int activityId;
    private int uploadType;
    private List<BestActivityBean.ResultBestActivity> bestActivities = null;
    private List<SelectActivitiesType.ResultSelectActivitiesType> selectableActivities = null;

    @BindView(R.id.et_video_upload_content)
    EditText etVideoUploadContent;

    @BindView(R.id.tv_video_upload_types)
    TextView tvVideoUploadTypes;


    @BindView(R.id.ll_video_upload)
    LinearLayout llVideoUpload;

    @BindView(R.id.back)
    ImageView back;

    private String activityTitle = null;

    /**
     * Non-null once a thumbnail is on screen; onResume hides the pick button while it is set.
     */
    private Bitmap previewBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    /**
     * In both source dialogs, index 0 starts the camera permission flow and index 1 opens
     * VideoSelectActivity.
     */
    private String[] sourceOptions = {"录视频", "原有视频"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the visibility calls below, which would otherwise act on null
        // fields.
        ButterKnife.bind(this);
        flVideoUpload.setVisibility(View.GONE);
        videoControllerUpload1.setVisibility(View.GONE);
        rlProgress1.setVisibility(View.GONE);
        tvVideoUploadTypes.setText("请选择");
        apiManager = ApiClient.getInstance();
        uploadApi = apiManager.getService();

        // Extras mean the caller has already fixed the activity: the keys type, id and title fill
        // the fields, and the chooser row is hidden and made non-clickable.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            uploadType = bundle.getInt("type");
            activityId = bundle.getInt("id");
            activityTitle = bundle.getString("title");
            tvVideoUploadTypes.setText(activityTitle);
            tvVideoUploadTypes.setClickable(false);
            llVideoUpload.setVisibility(View.GONE);
        } else {
            uploadType = 0;
            activityId = 0;
            activityTitle = null;
            tvVideoUploadTypes.setText("请选择");
            tvVideoUploadTypes.setClickable(true);
            // The binder wires no click for this id, so this line is the only route to the
            // tv_video_upload_types case in onClick, and it exists only when no extras were given.
            tvVideoUploadTypes.setOnClickListener(this);
            llVideoUpload.setVisibility(View.VISIBLE);
        }


        // The source dialog opens as soon as the screen is created, before the user taps anything.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("视频来源")
                .items(sourceOptions)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            VideoUploadPermissions.requestCameraPermission(VideoUploadActivity.this);
                        } else if (position == 1) {
                            Intent intent = new Intent(VideoUploadActivity.this, VideoSelectActivity.class);
                            // Request code 3 is accepted in onActivityResult only when the result
                            // code is 4.
                            startActivityForResult(intent, 3);

                        }
                    }
                });
        builder.show();
    }


    void onCameraPermissionDenied() {
        Toast.makeText(this, R.string.permission_carema_denied, Toast.LENGTH_SHORT).show();
    }

    void showCameraRationale(final PermissionRequest callback) {
        showRationaleDialog(R.string.carema_introduction, callback);
    }

    /**
     * Non-cancelable, so the dialog closes only through a button: allow continues the pending
     * permission request via proceed, and disagree abandons it via cancel.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest callback) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }


    @Override
    protected void onResume() {
        // Android delivers onActivityResult before onResume, so this runs after the result
        // branches. With no preview, for example after the picker returned without code 4, the
        // pick button appears again; either way any progress dialog is dismissed.
        if (previewBitmap != null) {
            btnVideoUploadPoint.setVisibility(View.GONE);
            dismissProgress();

        } else if (previewBitmap == null) {
            btnVideoUploadPoint.setVisibility(View.VISIBLE);
            dismissProgress();

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    void onNoPermission() {
        Toast.makeText(this, R.string.error_no_permission, Toast.LENGTH_SHORT).show();
    }

    void openVideoRecorder() {
        Intent intent = new Intent(this, VideoRecoderActivity.class);
        // Request code 0; its result branch reads the recorded file from the path extra and does
        // not check the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoUploadPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    @OnClick({R.id.back, R.id.video_upload1, R.id.btn_video_upload_point, R.id.fl_video_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // uploadHandler disables back once positive progress arrives, so during an upload
                // the back key goes through onBackPressed instead.
                finish();
                break;
            case R.id.video_upload1:
                // A null path means no recorder or picker result has been accepted yet.
                if (videoPath == null) {
                    Toast.makeText(this, "没有选择视频", Toast.LENGTH_SHORT).show();
                } else {
                    uploadVideo(videoPath);
                }
                break;
            case R.id.tv_video_upload_types:
                Intent intent1 = new Intent(this, SelectActivitiesDialogActivity.class);
                intent1.putExtra("extra", 1101);
                // 1101 serves as both the request code and the extra; the result branch reads
                // title, type and id1. A playing preview is paused and swapped back for the
                // thumbnail frame before the chooser covers it.
                startActivityForResult(intent1, 1101);
                if (videoControllerUpload1.getVisibility() == View.VISIBLE) {
                    videoControllerUpload1.pause();
                    btnVideoUploadPoint.setVisibility(View.VISIBLE);
                    flVideoUpload.setVisibility(View.VISIBLE);
                    videoControllerUpload1.setVisibility(View.GONE);
                    videoControllerUpload1.pause();

                }
                break;
            case R.id.btn_video_upload_point:
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title("视频来源")
                        .items(sourceOptions)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    // The progress shown here stays up until onActivityResult or
                                    // onResume dismisses it.
                                    showProgress();
                                    VideoUploadPermissions.requestCameraPermission(VideoUploadActivity.this);
                                } else if (position == 1) {
                                    showProgress();
                                    Intent intent = new Intent(VideoUploadActivity.this, VideoSelectActivity.class);
                                    startActivityForResult(intent, 3);

                                }
                            }
                        });
                builder.show();

                break;

            case R.id.fl_video_upload:
                if (videoPath == null) {
                    CommonUtils.showToast(this, "请选择视频");
                } else {
                    btnVideoUploadPoint.setVisibility(View.GONE);
                    flVideoUpload.setVisibility(View.GONE);
                    videoControllerUpload1.setVisibility(View.VISIBLE);
                    // videoPath is the file path from the recorder or picker, parsed as a URI for
                    // the video view; the thumbnail frame and the pick button stay hidden while it
                    // plays.
                    Uri uri = Uri.parse(videoPath);
                    videoControllerUpload1.setMediaController(new MediaController(this));
                    videoControllerUpload1.setVideoURI(uri);
                    videoControllerUpload1.start();
                    videoControllerUpload1.requestFocus();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        if (activityTitle == null) {
            tvVideoUploadTypes.setText("请选择");
        } else {
            tvVideoUploadTypes.setText(activityTitle);
        }
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // while uploading, back cancels the upload and unlocks the form
        if (uploading == 1) {
            // uploadCall is assigned in the same main-thread call that set uploading to 1, so it
            // is set here. Cancelling makes Retrofit report the call to onFailure with isCanceled
            // true, and that branch only shows a toast, so the unlock is done here.
            uploadCall.cancel();
            flVideoUpload.setEnabled(true);
            flVideoUpload.setVisibility(View.VISIBLE);
            videoControllerUpload1.setVisibility(View.GONE);
            videoUpload1.setEnabled(true);
            videoUpload1.setFocusable(true);
            tvVideoUploadTypes.setFocusable(true);
            tvVideoUploadTypes.setEnabled(true);
            back.setEnabled(true);
            back.setFocusable(true);
            etVideoUploadContent.setFocusable(true);
            etVideoUploadContent.setFocusableInTouchMode(true);
            etVideoUploadContent.requestFocus();
            rlProgress1.setVisibility(View.GONE);
            uploading = 0;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the recorder: any result with data is taken whatever its result code, and
        // the path extra becomes videoPath.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            String innerPathVideo = bundle.getString("path");
            // Makes a 480 by 480 mini-kind thumbnail; saveBitmap overwrites the single thumbnail
            // file, and thumbnailPath gets its path, or null if the write failed.
            previewBitmap = MediaFileUtil.getVideoThumbnail(innerPathVideo, 480, 480, MediaStore.Images.Thumbnails.MINI_KIND);
            thumbnailPath = saveBitmap(previewBitmap);
            dismissProgress();
            videoPath = innerPathVideo;
            ivImageViewShow.setImageBitmap(previewBitmap);
            btnVideoUploadPoint.setVisibility(View.GONE);
            flVideoUpload.setVisibility(View.VISIBLE);

        } else if (requestCode == 3 && resultCode == 4) {
            // Request 3 is the picker, accepted only with result code 4; its path arrives under
            // videoPath, not path.
            previewBitmap = null;
            Bundle bundle = data.getExtras();
            videoPath = bundle.getString("videoPath");
            Bitmap bitmap = MediaFileUtil.getVideoThumbnail(videoPath, 480, 480, MediaStore.Images.Thumbnails.MINI_KIND);
            thumbnailPath = saveBitmap(bitmap);
            dismissProgress();
            previewBitmap = bitmap;
            ivImageViewShow.setImageBitmap(bitmap);
            btnVideoUploadPoint.setVisibility(View.GONE);
            flVideoUpload.setVisibility(View.VISIBLE);
        } else if (requestCode == 1101 && data != null) {
            Bundle bundle = data.getExtras();
            activityTitle = bundle.getString("title");
            uploadType = bundle.getInt("type");
            activityId = bundle.getInt("id1");
            tvVideoUploadTypes.setText(activityTitle);
            dismissProgress();
            if (videoPath != null && thumbnailPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
                ivImageViewShow.setImageBitmap(bitmap);
                btnVideoUploadPoint.setVisibility(View.GONE);
                flVideoUpload.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1101 && data == null) {
            // No data from the chooser clears the selection, so the next upload sends type 0 and
            // id 0 and uses the call without a title.
            activityTitle = null;
            uploadType = 0;
            activityId = 0;
            tvVideoUploadTypes.setText("请选择");
            dismissProgress();
            if (videoPath != null && thumbnailPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
                ivImageViewShow.setImageBitmap(bitmap);
                btnVideoUploadPoint.setVisibility(View.GONE);
                flVideoUpload.setVisibility(View.VISIBLE);
            }

        } else {
            // Covers every other result, such as the picker returning without code 4 or the
            // recorder returning no data. Both controls are hidden here, and onResume then shows
            // the pick button again only if previewBitmap is null.
            dismissProgress();
            btnVideoUploadPoint.setVisibility(View.GONE);
            flVideoUpload.setVisibility(View.GONE);
        }
    }

    // arg1 == 1 carries the upload progress in what
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.arg1;
            switch (index) {
                case 1:
                    // Only positive progress locks the form. Every progress message applies the
                    // lock again. Only onBackPressed, a non-cancel failure in onFailure or an
                    // error response lifts it, and after success the screen finishes instead.
                    if (msg.what > 0) {
                        flVideoUpload.setEnabled(false);
                        flVideoUpload.setVisibility(View.VISIBLE);
                        videoControllerUpload1.setVisibility(View.GONE);
                        videoUpload1.setEnabled(false);
                        videoUpload1.setFocusable(false);
                        tvVideoUploadTypes.setFocusable(false);
                        tvVideoUploadTypes.setEnabled(false);
                        back.setEnabled(false);
                        back.setFocusable(false);
                        etVideoUploadContent.setFocusable(false);
                        etVideoUploadContent.setFocusableInTouchMode(false);
                        rlProgress1.setVisibility(View.VISIBLE);

                        uploadImageView1.setProgress(msg.what);
                    }
                    break;
            }
        }
    };

    /**
     * Kept so onBackPressed can cancel the request; each uploadVideo call replaces it.
     */
    Call<ImageUploadRes> uploadCall;

    private void uploadVideo(String path) {

        Map<String, RequestBody> map = new HashMap<>();
        // Set before the call exists, and read by onBackPressed to choose between cancelling and
        // leaving. onBackPressed and a failed upload set it back to 0.
        uploading = 1;
        File file = new File(path);
        // The 1 given here matches the case 1 that uploadHandler handles.
        ProgressRequestBody requestBody = new ProgressRequestBody(file, new ProgressHandler(uploadHandler, 1));
        // the part name also carries the file name of the multipart header
        map.put("fileBos\"; filename=\"video.mp4", requestBody);

        // Every text part is a form-data body: a fixed bucket text, the numeric fields as decimal
        // strings, a fixed type of 3, and the comment text, which may be empty.
        RequestBody bucket = RequestBody.create(MediaType.parse("multipart/form-data"), "视频");
        RequestBody uploadTypePara = RequestBody.create(MediaType.parse("multipart/form-data"), "" + uploadType);
        RequestBody idPara = RequestBody.create(MediaType.parse("multipart/form-data"), "" + userId);
        RequestBody activityIdPara = RequestBody.create(MediaType.parse("multipart/form-data"), "" + activityId);
        RequestBody typePara = RequestBody.create(MediaType.parse("multipart/form-data"), "3");
        RequestBody videoCommentPara = RequestBody.create(MediaType.parse("multipart/form-data"), etVideoUploadContent.getText().toString());

        // Worked case: opened with no extras and nothing chosen, activityTitle is null, so
        // releaseActivity is called with type "0" and activity id "0". With a title set, the title
        // travels as an extra part.
        if (activityTitle == null) {
            uploadCall = uploadApi.releaseActivity(apiManager.getTokenAuthorization(), bucket, map, uploadTypePara, idPara, activityIdPara, typePara, videoCommentPara);

        } else {
            RequestBody videoTitle = RequestBody.create(MediaType.parse("multipart/form-data"), activityTitle);
            uploadCall = uploadApi.releaseActivityWithTitle(apiManager.getTokenAuthorization(), bucket, map, uploadTypePara, idPara, activityIdPara, typePara, videoTitle, videoCommentPara);
        }

        // On Android, Retrofit runs the request off the main thread and delivers both callbacks
        // back on it, so the view changes below run where views may be touched.
        uploadCall.enqueue(new retrofit2.Callback<ImageUploadRes>() {

            @Override
            public void onFailure(Call<ImageUploadRes> call, Throwable t) {
                rlProgress1.setVisibility(View.GONE);
                uploading = 0;
                // A failure whose message is null only hides the bar and clears the flag, leaving
                // the form controls as they were.
                if (t.getMessage() != null && t != null) {
                    // The message closed is treated as a lost session and logs the user out; this
                    // check comes before the cancel check, so it wins even for a cancelled call.
                    if (t.getMessage().equals("closed")) {
                        forceLogout();
                    } else if (call.isCanceled()) {
                        CommonUtils.showToast(VideoUploadActivity.this, "取消上传");
                    } else {
                        CommonUtils.showToast(VideoUploadActivity.this, "上传失败");
                        unlockForm();
                    }
                }

            }

            @Override
            public void onResponse(Call<ImageUploadRes> call, final Response<ImageUploadRes> response) {
                if (response.isSuccessful()) {

                    // Only 200 resets the form and finishes the screen; any other 2xx code changes
                    // nothing and leaves uploading at 1.
                    if (response.code() == 200) {
                        dismissProgress();
                        previewBitmap = null;
                        etVideoUploadContent.setText("");
                        thumbnailPath = null;
                        rlProgress1.setVisibility(View.GONE);
                        flVideoUpload.setVisibility(View.GONE);
                        videoControllerUpload1.setVisibility(View.GONE);
                        btnVideoUploadPoint.setVisibility(View.VISIBLE);
                        uploadType = 0;
                        activityId = 0;
                        activityTitle = null;
                        tvVideoUploadTypes.setText("请选择");
                        llVideoUpload.setVisibility(View.VISIBLE);
                        CommonUtils.showToast(VideoUploadActivity.this, "发布成功,等待审核，审核时间为24小时");
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                finish();

                            }
                        };
                        Timer timer = new Timer();
                        // The screen closes one second after the success toast, from the timer's
                        // own thread.
                        timer.schedule(task, 1000);

                    }
                } else if (response.code() == 401) {
                    // A 401 logs out without unlocking the form or clearing the flag.
                    forceLogout();
                    dismissProgress();
                } else {
                    // Any other error code shows the failure toast and unlocks the form, so the
                    // user can edit and retry.
                    CommonUtils.showToast(VideoUploadActivity.this, "上传失败");
                    rlProgress1.setVisibility(View.GONE);
                    unlockForm();
                    uploading = 0;
                }

            }


        });
    }


    /**
     * Unlocks the form after a failed upload, so the user can change it and publish again.
     */
    private void unlockForm() {
        // Unlike the unlock in onBackPressed, this leaves rlProgress1 alone; both callers hide the
        // bar themselves.
        flVideoUpload.setEnabled(true);
        flVideoUpload.setVisibility(View.VISIBLE);
        videoControllerUpload1.setVisibility(View.GONE);
        videoUpload1.setEnabled(true);
        videoUpload1.setFocusable(true);
        tvVideoUploadTypes.setFocusable(true);
        tvVideoUploadTypes.setEnabled(true);
        back.setEnabled(true);
        back.setFocusable(true);
        etVideoUploadContent.setFocusable(true);
        etVideoUploadContent.setFocusableInTouchMode(true);
        etVideoUploadContent.requestFocus();
    }

    /**
     * Every call writes PersonImage/1.jpg on external storage and returns that path, so a new
     * thumbnail replaces the previous one. Write errors are printed and null is returned instead of
     * the path.
     */
    public String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "PersonImage");
        if (!dir.exists()) {
            // mkdir creates only this last directory and its result is not checked; if the folder
            // is still missing, opening the stream throws and the method returns null.
            dir.mkdir();
        }
        File fileImage = null;
        fileImage = new File(dir, "1.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileImage);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success too, after the explicit close, and on failure, when the stream may
            // still be open or null.
            FileUtil.closeQuietly(out);
        }

        // Built from the same root and names as fileImage, so it names the file just written.
        return Environment.getExternalStorageDirectory().getPath() + "/" + "PersonImage" + "/" + "1.jpg";
    }
}
