/*
 * Lets the user pick up to nine images, shows them as thumbnails with a trailing add button, and
 * publishes them with a text as one multipart request. A tap on the upload view posts message 2 to
 * the main-thread handler, which shows a dialog and starts compressImages on a worker thread. That
 * thread fills the static compressedPaths and posts message 3, which calls uploadImages.
 * thumbnails mirrors selectedPaths index for index, plus the add button at the end, and the
 * adapter reads that same list. Copies written during compression are kept in tempFilePaths and
 * removed by deleteTempFiles from the upload callbacks.
 */
package com.galvotia.nplan.activitys;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.ImageUploadRes;
import com.galvotia.nplan.beans.MultiImageSelector;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.FileUtil;
import com.galvotia.nplan.utils.MediaFileUtil;
import com.galvotia.nplan.widget.UploadBar.ProgressHandler;
import com.galvotia.nplan.widget.UploadBar.ProgressRequestBody;
import com.galvotia.nplan.widget.UploadBar.UploadImageView;
import com.galvotia.nplan.widget.drawable.SquaredImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{


    /**
     * Static, so the list is shared by every instance of the activity. The worker thread adds each
     * copy it writes, and deleteTempFiles empties the list.
     */
    private static ArrayList<String> tempFilePaths = new ArrayList<>(); //用于记录，上传完成后删除临时文件夹内的文件
    /**
     * Set by uploadImages. onBackPressed cancels it while uploadState is 1.
     */
    Call<ImageUploadRes> uploadCall;
    @BindView(R.id.et_image_upload_content)
    EditText etImageUploadContent;
    @BindView(R.id.gridView_image)
    GridView gridViewImage;
    @BindView(R.id.image_upload1)
    TextView imageUpload1;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_upload_number)
    TextView tvUploadNumber;
    @BindView(R.id.uiv_image)
    UploadImageView uploadImageView;
    @BindView(R.id.back)
    ImageView back;
    private Context context;
    private ThumbnailAdapter adapter;
    /**
     * Replaced wholesale by the picker result in onActivityResult. Index i here matches thumbnails
     * index i.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Holds one thumbnail per selected path, followed by addButtonBitmap as the last entry. The
     * adapter reads this same list object, so an edit here needs only notifyDataSetChanged.
     */
    private ArrayList<Bitmap> thumbnails = new ArrayList<>();
    private Bitmap addButtonBitmap;
    private int planId;
    private int taskId;
    /**
     * Becomes 1 when uploadImages builds the request; a failure or a back press resets it to 0.
     */
    private int uploadState;
    private static ArrayList<String> compressedPaths = new ArrayList<>();   //用于记录压缩后的路径，在handler中可以访问
    /**
     * Created with no Looper argument while the activity is constructed, so its messages run on
     * the main thread. Message 2 starts compression, and message 3, posted by the worker thread,
     * starts the upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    showCompressingDialog();
                    compressImages(selectedPaths);
                    break;
                case 3:
                    dismissProgress();
                    uploadImages(compressedPaths);
                    break;
            }
        }
    };



    /**
     * Builds one file part per path, plus text parts for the plan, task, user, activity type and
     * content. It sends them with the token and handles the reply in the callback below.
     */
    private void uploadImages(List<String> mediaPathList) {
        dismissProgress();
        int user_id = App.getLoginId();
        Map<String, RequestBody> params = new LinkedHashMap<>();

        for (int i = 0; i < mediaPathList.size(); i++) {
            File file = new File(mediaPathList.get(i));
            // The handler gets i + 1 so the status text counts images from 1. LinkedHashMap keeps
            // the parts in selection order, and the index makes each key distinct, for example
            // ...icon0.png, then ...icon1.png.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, new ProgressHandler(createProgressHandler(i + 1), 1));
            //通过key指定上传的文件名
            params.put("fileBos\"; filename=\"icon" + i + ".png", progressRequestBody);
        }
        // Each scalar field goes as its own text part; the ids are turned into strings, so a
        // planId of 0 is sent as "0".
        RequestBody bucketPart = RequestBody.create(MediaType.parse("multipart/form-data"), "图片");
        RequestBody planIdPart = RequestBody.create(MediaType.parse("multipart/form-data"), planId + "");
        RequestBody taskIdPart = RequestBody.create(MediaType.parse("multipart/form-data"), taskId + "");
        RequestBody userIdPart = RequestBody.create(MediaType.parse("multipart/form-data"), user_id + "");
        RequestBody activityTypePart = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        // Set before enqueue, so a back press during the upload cancels the call instead of
        // closing the screen.
        uploadState = 1;
        RequestBody contentPart = RequestBody.create(MediaType.parse("multipart/form-data"), etImageUploadContent.getText().toString());
        // Arguments follow the releaseActivity parameter order: the user id part goes before the
        // task id part.
        uploadCall = apiService.releaseActivity(apiClient.getTokenAuthorization(), bucketPart, params, planIdPart, userIdPart, taskIdPart, activityTypePart, contentPart);
        //上传后的回调
        uploadCall.enqueue(new Callback<ImageUploadRes>() {
            @Override
            public void onResponse(Call<ImageUploadRes> call, Response<ImageUploadRes> response) {
                // Only a 200 counts as success. A 401 is not successful and reaches the next
                // branch, while any other 2xx status changes nothing on screen.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        Log.v("Upload", "success");
                        CommonUtils.showToast(ImageUploadActivity.this, "发布成功");
                        // Resets the form to an empty selection: thumbnails again holds only the
                        // add button, and a new adapter is set over it.
                        rlProgress.setVisibility(View.GONE);
                        uploadImageView.setProgress(0);
                        thumbnails.clear();
                        selectedPaths.clear();
                        thumbnails.add(addButtonBitmap);
                        adapter = new ThumbnailAdapter(ImageUploadActivity.this, thumbnails);
                        gridViewImage.setAdapter(adapter);
                        etImageUploadContent.setText("");
                        tvUploadNumber.setText("");
                        deleteTempFiles();
                        planId = 0;
                        taskId = 0;
                        // finish runs 1000 ms later from the Timer's own thread rather than at
                        // once.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                finish();
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 1000);

                    }
                } else if (response.code() == 401) {
                    // An auth rejection hands off to forceLogout.
                    forceLogout();
                } else {
                    // Any other error status re-enables the form for another try and removes the
                    // compressed copies.
                    uploadState = 0;
                    rlProgress.setVisibility(View.GONE);
                    CommonUtils.showToast(ImageUploadActivity.this, "上传失败");
                    unlockForm();
                    deleteTempFiles();
                }
            }

            @Override
            public void onFailure(Call<ImageUploadRes> call, Throwable t) {
                uploadState = 0;
                rlProgress.setVisibility(View.GONE);
                // With a null throwable or message, hiding the progress panel is the only visible
                // change. A cancel from onBackPressed arrives here and gets the cancel toast,
                // unless its message is exactly "closed".
                if ((t != null) && (t.getMessage() != null)) {
                    if (t.getMessage().equals("closed")) {
                        forceLogout();
                    }else if (call.isCanceled()) {
                        CommonUtils.showToast(ImageUploadActivity.this, "取消上传");
                    } else {
                        CommonUtils.showToast(ImageUploadActivity.this, "上传失败");
                        unlockForm();
                    }
                }
                // Runs on every failure path, including the cancel and the logout case.
                deleteTempFiles();
            }
        });
    }

    /**
     * Unlocks the form after a failed upload, so the user can change it and publish again.
     */
    private void unlockForm() {
        gridViewImage.setEnabled(true);
        gridViewImage.setFocusable(true);
        etImageUploadContent.setEnabled(true);
        etImageUploadContent.setFocusable(true);
        imageUpload1.setEnabled(true);
        imageUpload1.setFocusable(true);
        tvUploadNumber.setText("");
    }

    /**
     * Deletes the compressed copies made for the upload and forgets them.
     */
    private void deleteTempFiles() {
        // Only copies written by compressImages are listed here. Originals that went through
        // unchanged sit in compressedPaths and are just forgotten, not deleted.
        for (int i = 0; i < tempFilePaths.size(); i++) {
            FileUtil.deleteRecursively(new File(tempFilePaths.get(i)));
        }
        compressedPaths.clear();
        tempFilePaths.clear();
    }

    /**
     * Gives each image its own handler. It is created on the main thread by uploadImages, so its
     * updates run there.
     */
    private Handler createProgressHandler(final int index) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 1:
                        // A message with arg1 1 and what above 0 counts as progress. For example,
                        // what 40 for index 2 locks the form, shows the panel, names image 2 and
                        // sets the bar to 40.
                        if (msg.what > 0) {
                            tvUploadNumber.setText("上传" + "第" + index + "张图片，请稍等");
                            gridViewImage.setEnabled(false);
                            gridViewImage.setFocusable(false);
                            etImageUploadContent.setEnabled(false);
                            etImageUploadContent.setFocusable(false);
                            imageUpload1.setEnabled(false);
                            imageUpload1.setFocusable(false);
                            rlProgress.setVisibility(View.VISIBLE);
                            uploadImageView.setProgress(msg.what);
                        }
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 2000);
        return handler;
    }

    private void initGridView() {
        // Decoded once and kept for the activity's life. Every rebuild of thumbnails appends this
        // same bitmap as the add button, and onDestroy recycles it.
        addButtonBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_addpic_unfocused);
        thumbnails.add(addButtonBitmap);
        adapter = new ThumbnailAdapter(this, thumbnails);
        gridViewImage.setAdapter(adapter);
        gridViewImage.setOnItemClickListener(this);
        // The progress panel stays hidden until the first progress message.
        rlProgress.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_upload;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Below API 16 the storage permission is not checked. Otherwise the picker opens if the
     * permission is granted; else it is requested, and onRequestPermissionsResult opens the picker
     * once it is granted.
     */
    void openImagePicker() {
        if (Build.VERSION.SDK_INT < 16
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Reads the context field set in onCreate, so this must run after that assignment.
            // Request code 2 is the code onActivityResult waits for.
            MultiImageSelector selector = MultiImageSelector.create(context.getApplicationContext());
            selector.showCamera(true);
            // Passes 9 as the count, the same limit onItemClick checks.
            selector.count(9);
            selector.multi();
            selector.origin(selectedPaths);
            selector.start(this, 2);
        } else {
            // Request code 3 is the code onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result as when the request is interrupted, leaves the picker
        // closed.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }

    private void showCompressingDialog() {
        // Reuses the dialog held in progressDialog. It cannot be cancelled by a touch or by back,
        // so it stays up until code dismisses it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content("图片正在压缩...")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .build();
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) progressDialog.show();
        }
    }

    /**
     * Fills compressedPaths index for index with selectedPaths. Images that fail to decode, come
     * to 1000 KB or less at quality 100, or fail to write keep their original path. Larger ones
     * are re-encoded into a file under Temporary on external storage.
     */
    public void compressImages(final ArrayList<String> path) {
        // Cleared first, so paths from an earlier upload do not reach this one.
        compressedPaths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rootFile = Environment.getExternalStorageDirectory() + File.separator + "Temporary";
                File dir = new File(rootFile);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                int filesize;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // When called from the handler, path is selectedPaths, so the bound and the index
                // refer to the same list.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (bos != null) {
                        bos.reset();
                    }
                    String mediaPath = path.get(i);
                    Bitmap bitmap = BitmapFactory.decodeFile(path.get(i));
                    // A file that cannot be decoded, such as a non-image, is uploaded as it is.
                    if (bitmap == null) {
                        compressedPaths.add(i, mediaPath);
                        continue;
                    }
                    // Quality 100 only measures the size. For example, 1,536,000 bytes give 1500
                    // KB, above 1000, so the image is re-encoded; 800,000 bytes give 781 KB, and
                    // the original path is kept.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    filesize = bos.toByteArray().length / 1024;
                    //大于1000KB的图片重新压缩后写入临时文件夹
                    if (bos.toByteArray().length / 1024 > 1000) {
                        for (int j = 80; j > 0; j -= 10) {
                            // The copy is named by its selection index, so a later upload reuses
                            // img_0.png and the names after it.
                            mediaPath = dir.getPath() + File.separator + "img_" + i + ".png";
                            bos.reset();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, j, bos);
                        }
                        FileOutputStream fos = null;
                        try {
                            File outputFile = new File(mediaPath);
                            fos = new FileOutputStream(outputFile);
                            fos.write(bos.toByteArray());
                            fos.flush();
                            fos.close();
                            // Recorded only after the write and close succeed.
                            tempFilePaths.add(mediaPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a write error the original file is uploaded instead.
                            mediaPath = path.get(i);
                        } finally {
                            FileUtil.closeQuietly(fos);
                        }
                    }
                    // add(i, ...) appends to a list cleared at the start, so position i matches
                    // selection index i.
                    compressedPaths.add(i, mediaPath);
                }
                // Message 3 carries no data; the handler reads the static compressedPaths on the
                // main thread.
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The returned list replaces selectedPaths rather than adding to it. Thumbnails are
            // rebuilt to match at 120 by 120, with the add button last.
            List<String> tempPathList = data.getStringArrayListExtra("select_result");
            selectedPaths = (ArrayList<String>) tempPathList;
            thumbnails.clear();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedPaths.size(); i++) {
                String file = selectedPaths.get(i);
                sb.append(file).append("\n");
                Bitmap bitmap = MediaFileUtil.getImageThumbnail(file, 120, 120);
                thumbnails.add(bitmap);
            }
            thumbnails.add(addButtonBitmap);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_upload);
        // Binding must come before initGridView, which uses the bound views. context is set before
        // openImagePicker, which reads it.
        ButterKnife.bind(this);
        context = this;
        planId = 0;
        taskId = 0;
        initGridView();
        // The picker opens as soon as the screen is created.
        openImagePicker();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_media_upload, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        addButtonBitmap.recycle();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts the add button, so more than 9 means 9 images plus the button. Tapping
        // the add button then only reports that the grid is full.
        if (thumbnails.size() > 9 && position >= thumbnails.size() - 1) {

            CommonUtils.showToast(ImageUploadActivity.this, "图片数9张已满");

        } else {
            // With 3 images the list has 4 entries: position 3 is the add button and opens the
            // picker, while positions 0 to 2 ask to remove that image.
            if (position >= thumbnails.size() - 1) {
                Toast.makeText(this, "添加图片", Toast.LENGTH_SHORT).show();
                openImagePicker();
            } else if (position < thumbnails.size() - 1) {
                confirmRemoveImage(position);
            }
        }
    }

    /**
     * position indexes both selectedPaths and thumbnails, so removing it from both keeps them
     * aligned. The picker branch runs only if position is the last entry.
     */
    protected void confirmRemoveImage(final int position) {
        new MaterialDialog.Builder(this)
                .title("确认移除已添加图片吗？")
                .positiveText("确定").negativeText(0)
                .negativeText("取消").onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            if (position == thumbnails.size() - 1) {
                                openImagePicker();
                            } else {
                                selectedPaths.remove(position);
                                thumbnails.remove(position);
                                dialog.dismiss();
                            }
                            adapter.notifyDataSetChanged();
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // During an upload, back cancels the call and re-enables the form instead of closing. The
        // cancel then reaches onFailure, which deletes the temporary files.
        if (uploadState == 1) {
            uploadCall.cancel();
            gridViewImage.setEnabled(true);
            gridViewImage.setFocusable(true);
            etImageUploadContent.setEnabled(true);
            etImageUploadContent.setFocusable(true);
            imageUpload1.setEnabled(true);
            imageUpload1.setFocusable(true);
            rlProgress.setVisibility(View.GONE);
            uploadState = 0;
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    @OnClick({R.id.back, R.id.image_upload1})
    public void onClick(View view) {
        // The back view finishes at once, even during an upload, unlike the system back key.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image_upload1:
                // With no selection nothing is compressed or sent. Otherwise message 2 starts the
                // compress-then-upload chain.
                if (selectedPaths.size() == 0) {
                    Toast.makeText(ImageUploadActivity.this, "没有选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = "start";
                    handler.sendMessage(message);
                }
                break;
        }

    }

    /**
     * Works over the list object it is given, here the activity's thumbnails, so changes to that
     * list show after notifyDataSetChanged.
     */
    public class ThumbnailAdapter extends BaseAdapter {
        private ArrayList<Bitmap> bitmaps;
        private LayoutInflater inflater;
        private Context context;

        public ThumbnailAdapter(Context context, ArrayList<Bitmap> bitmaps) {
            this.context = context;
            this.bitmaps = bitmaps;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return bitmaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it shifts when an earlier image is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated only when none is offered, and its ViewHolder
            // is kept in the tag so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_view, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.iv_item_image_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A position past the end shows an empty image instead of throwing.
            if (position < bitmaps.size()) {
                holder.imageView.setImageBitmap(bitmaps.get(position));
            } else {
                holder.imageView.setImageBitmap(null);
            }
            return convertView;
        }

        class ViewHolder {
            SquaredImageView imageView;
        }
    }
}
