/*
 * Tests the publishing screens' limits and failure paths: the image count cap and empty posts,
 * recompressing a large image, removing an image, and cancelling an upload. It also covers the
 * event picker, camera and storage permissions, the recorder's discard paths, the video picker's
 * format rules, and live recording without storage. Most tests start from imageUpload, withImages
 * or videoUpload, each of which logs in a freshly registered user. Shared steps such as
 * giveResult, clickItem, grant and dismissDialog come from PublishTest, and record drives the
 * recorder's start and stop.
 */
package com.galvotia.nplan.publish;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.publish.PublishTest.app;
import static com.galvotia.nplan.publish.PublishTest.chooseSource;
import static com.galvotia.nplan.publish.PublishTest.clickItem;
import static com.galvotia.nplan.publish.PublishTest.device;
import static com.galvotia.nplan.publish.PublishTest.dismissDialog;
import static com.galvotia.nplan.publish.PublishTest.giveResult;
import static com.galvotia.nplan.publish.PublishTest.grant;
import static com.galvotia.nplan.publish.PublishTest.position;
import static com.galvotia.nplan.publish.PublishTest.recorded;
import static com.galvotia.nplan.publish.PublishTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ImageUploadActivity;
import com.galvotia.nplan.activitys.MultiImageSelectorActivity;
import com.galvotia.nplan.activitys.SelectActivitiesDialogActivity;
import com.galvotia.nplan.activitys.VideoRecoderActivity;
import com.galvotia.nplan.activitys.VideoRecordsActivity;
import com.galvotia.nplan.activitys.VideoSelectActivity;
import com.galvotia.nplan.activitys.VideoUploadActivity;
import com.galvotia.nplan.audio.AudioStreamer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules, branches and error paths the publishing jobs rest on: limits, refused input, missing
 * permissions, cancelled uploads and recordings. Each screen opens from the Intent its caller gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    @Test
    public void anImagePostNeedsAnImageAndTakesNineAtMost() throws Exception {
        // Ten images on the device are one more than a post may take.
        PublishTest.images("DCIM/Camera", 10);
        ImageUploadActivity upload = imageUpload();
        MultiImageSelectorActivity picker = next(upload, MultiImageSelectorActivity.class);
        final AbsListView grid = picker.findViewById(R.id.grid);
        // The grid has one cell more than the device has images. Clicks start at index 1, so cell
        // 0 is not an image.
        idleUntil("the device's images", () -> grid.getAdapter().getCount() == 11);
        for (int i = 1; i <= 10; i++) {
            clickItem(grid, i);
        }
        // The tenth click is refused with a toast, and the button still reads nine of nine.
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", text(picker, R.id.commit));
        click(picker.findViewById(R.id.commit));
        // The picker's result lists the nine chosen paths under "select_result".
        assertEquals(9, shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").size());

        // Back on the upload screen, the add cell refuses a tenth image.
        giveResult(picker, upload);
        AbsListView thumbnails = upload.findViewById(R.id.gridView_image);
        // Ten cells are the nine images plus the add cell at index 9, which is clicked next. It
        // refuses because the post is full.
        assertEquals(10, thumbnails.getAdapter().getCount());
        clickItem(thumbnails, 9);
        assertEquals("图片数9张已满", ShadowToast.getTextOfLatestToast());
        // null shows the full post started no picker.
        assertNull(shadowOf(upload).getNextStartedActivity());

        // A fresh screen with nothing picked refuses to upload.
        ImageUploadActivity empty = imageUpload();
        // A freshly built screen has no images, so the upload button only shows a toast.
        click(empty.findViewById(R.id.image_upload1));
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageOverAThousandKilobytesIsRecompressedBeforeItsUpload() throws Exception {
        // The file is registered as a camera image in MediaStore so the picker finds it.
        File photo = PublishTest.mediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "big.png", "image/png");
        // Random opaque pixels barely compress. A 1200 by 1200 PNG therefore stays near its
        // 4,320,000 bytes of RGB data, well over the 1000 KB checked at the end. The fixed seed 7
        // gives the same image on every run.
        int[] noise = new int[1200 * 1200];
        Random random = new Random(7);
        for (int i = 0; i < noise.length; i++) {
            // 0xFF000000 sets full alpha, and nextInt(0x1000000) picks any 24-bit colour.
            noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(noise, 1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageUploadActivity upload = withImages(1);
        upload.findViewById(R.id.image_upload1).performClick();
        idleUntil("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // The uploaded image is read back from the URL the server stored for the user's first
        // post.
        String url = PublishTest.myPosts().get(0).getImgList().get(0);
        byte[] sent = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertTrue(photo.length() / 1024 > 1000);
        assertTrue(sent.length / 1024 < 1000);
        // The bytes 0xFF 0xD8 open every JPEG. With the size check, they show the PNG was
        // re-encoded as a JPEG under 1000 KB before it was sent.
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
    }

    @Test
    public void aPickedImageCanBeTakenOutAndBackDuringTheUploadCancelsIt() throws Exception {
        PublishTest.images("DCIM/Camera", 2);
        ImageUploadActivity upload = withImages(2);
        AbsListView thumbnails = upload.findViewById(R.id.gridView_image);
        // Clicking a picked thumbnail asks for confirmation before removing it.
        clickItem(thumbnails, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认移除已添加图片吗？", confirm.getTitleView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        // Two cells remain: the one image left and the add cell.
        assertEquals(2, thumbnails.getAdapter().getCount());

        upload.findViewById(R.id.image_upload1).performClick();
        // The compressing dialog closes as the upload goes out; back then cancels it.
        PublishTest.stepUntil("the upload", () -> ShadowDialog.getLatestDialog() != confirm
                && !ShadowDialog.getLatestDialog().isShowing(), () -> { });
        // Back during the upload cancels it but keeps the screen. The button is enabled again and
        // the progress area is hidden.
        upload.onBackPressed();
        idleUntil("取消上传", () -> "取消上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
        assertTrue(upload.findViewById(R.id.image_upload1).isEnabled());
        assertEquals(View.GONE, upload.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void aVideoPostNeedsAVideoAndBackDuringTheUploadCancelsIt() throws Exception {
        String clip = video("Movies", "long.mp4");
        try (FileOutputStream out = new FileOutputStream(clip, true)) {
            // 16 << 20 appends 16,777,216 bytes, making the clip large so its upload is still
            // running when back is pressed.
            out.write(new byte[16 << 20]);
        }
        VideoUploadActivity upload = videoUpload();
        // The dialog shown on opening is closed so the screen's buttons can be clicked.
        dismissDialog();
        click(upload.findViewById(R.id.video_upload1));
        assertEquals("没有选择视频", ShadowToast.getTextOfLatestToast());

        // The point button starts the video chooser, and PublishTest.pick answers it with the
        // clip.
        click(upload.findViewById(R.id.btn_video_upload_point));
        PublishTest.pick(upload, clip);
        upload.findViewById(R.id.video_upload1).performClick();
        upload.onBackPressed();
        idleUntil("取消上传", () -> "取消上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
        assertTrue(upload.findViewById(R.id.video_upload1).isEnabled());
        assertTrue(upload.findViewById(R.id.back).isEnabled());
        // After 300 ms more, the server must still hold no post for this user, so the cancel
        // stopped the upload.
        TestSupport.idleFor(300);
        assertTrue(PublishTest.myPosts().isEmpty());
    }

    @Test
    public void closingTheEventPickerWithoutAChoiceDropsTheEventChosenBefore() throws Exception {
        VideoUploadActivity upload = videoUpload();
        dismissDialog();
        click(upload.findViewById(R.id.tv_video_upload_types));
        SelectActivitiesDialogActivity picker = next(upload, SelectActivitiesDialogActivity.class);
        // Page 0 of the picker's pager holds the first event list, and its first item is chosen.
        RecyclerView seconds = PublishTest.eventList((android.support.v4.view.ViewPager) picker.findViewById(R.id.view_pager), 0);
        click(seconds.findViewHolderForAdapterPosition(0).itemView);
        giveResult(picker, upload);
        assertEquals("十五秒才艺秀", text(upload, R.id.tv_video_upload_types));

        click(upload.findViewById(R.id.tv_video_upload_types));
        picker = next(upload, SelectActivitiesDialogActivity.class);
        // Leaving the picker with back, without a choice, clears the earlier event. The label
        // falls back to "请选择".
        click(picker.findViewById(R.id.back));
        giveResult(picker, upload);
        assertEquals("请选择", text(upload, R.id.tv_video_upload_types));
    }

    @Test
    public void recordingAsksForTheCameraAndNeitherADenialNorAReshootOrLeavingKeepsARecording() throws Exception {
        // Storage is set as mounted so that only the camera permission decides whether recording
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoUploadActivity upload = videoUpload();
        // Choosing source 0 requests the camera permission first.
        chooseSource(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Draining the started-activity queue here makes the assertNull after the denial see only
        // what the denial itself started.
        shadowOf(upload).getNextStartedActivity();
        // A denial shows the settings toast and starts nothing.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝，请在设置中开启", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(upload).getNextStartedActivity());

        // The permissions are granted before the granted result is delivered, so the screen can go
        // on to start the recorder.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        VideoRecoderActivity recorder = next(upload, VideoRecoderActivity.class);
        // The surface callback is fired by hand so the recorder has its surface before recording
        // starts.
        PublishTest.surfaceCreated((SurfaceView) recorder.findViewById(R.id.surfaceview));
        File first = record(recorder);
        // Cancelling after a recording deletes the file and shows the start button again for a
        // reshoot.
        click(recorder.findViewById(R.id.cancel1));
        assertFalse(first.exists());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.start).getVisibility());

        File second = record(recorder);
        // Leaving the recorder also deletes the file and returns RESULT_CANCELED, so the upload
        // screen keeps its video area hidden.
        click(recorder.findViewById(R.id.liveBack));
        assertFalse(second.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        giveResult(recorder, upload);
        assertEquals(View.GONE, upload.findViewById(R.id.fl_video_upload).getVisibility());
    }

    @Test
    public void theVideoPickerAsksForStorageAndRefusesAnUnsupportedFormatOrASecondVideo() throws Exception {
        String mp4 = video("Movies", "dance.mp4");
        String webm = video("Movies", "dance.webm");
        VideoUploadActivity upload = videoUpload();
        chooseSource(1);
        VideoSelectActivity select = next(upload, VideoSelectActivity.class);
        // The select screen requests the storage permission before it lists videos. Granting it
        // and then delivering the result lets the list load.
        ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        select.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        dismissDialog();

        // Confirming with nothing chosen is refused.
        click(select.findViewById(R.id.btn_video_confirm));
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        RecyclerView list = select.findViewById(R.id.recycleView_video_select);
        // The webm cell shows no checkbox, and clicking it is refused with the format toast.
        View webmCell = list.findViewHolderForAdapterPosition(position(list, webm)).itemView;
        assertEquals(View.GONE, webmCell.findViewById(R.id.cb_video_check).getVisibility());
        click(webmCell);
        assertEquals("选择的视频格式不支持，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, webmCell.findViewById(R.id.cb_video_check).getVisibility());
        click(list.findViewHolderForAdapterPosition(position(list, mp4)).itemView);
        // The adapter is told to rebind, and the looper runs for 100 ms, so the chosen mp4 cell
        // redraws with its checkbox visible.
        list.getAdapter().notifyDataSetChanged();
        TestSupport.idleFor(100);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(position(list, mp4)).itemView.findViewById(R.id.cb_video_check).getVisibility());
        assertEquals(View.GONE, webmCell.findViewById(R.id.cb_video_check).getVisibility());
        // With one video chosen, another click asks for the first choice to be undone, so only one
        // video can be chosen.
        click(webmCell);
        assertEquals("请取消已选择", ShadowToast.getTextOfLatestToast());
        click(select.findViewById(R.id.btn_video_confirm));
        // The result's "videoPath" is the chosen mp4's path.
        assertEquals(mp4, shadowOf(select).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void liveRecordingWithoutStorageClosesTheScreen() {
        // With storage removed, the shutter closes the screen instead of starting the stream.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        VideoRecordsActivity live = Robolectric.buildActivity(VideoRecordsActivity.class,
                new Intent(app(), VideoRecordsActivity.class)).setup().get();
        click(live.findViewById(R.id.btn_shutter));
        assertTrue(live.isFinishing());
        assertFalse(com.example.rtmp.RtmpSender.getInstance().isStarted());
        // AudioStreamer is a singleton whose static state outlives this activity, so its recording
        // is stopped here.
        AudioStreamer.getInstance().stopRecording();
    }

    // ------------------------------------------------------------------ helpers

    /** ImageUploadActivity of a logged-in user with the storage permission, as the chooser opens it. */
    private static ImageUploadActivity imageUpload() throws Exception {
        // Each call logs in a newly registered user.
        TestSupport.logIn(TestSupport.register("规则"));
        // The storage permission is granted before the screen is built. Callers expect the picker
        // to be the next activity started.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ImageUploadActivity.class, new Intent(app(), ImageUploadActivity.class)).setup().get();
    }

    /** ImageUploadActivity with all n images of the device picked in its picker. */
    private static ImageUploadActivity withImages(int n) throws Exception {
        ImageUploadActivity upload = imageUpload();
        MultiImageSelectorActivity picker = next(upload, MultiImageSelectorActivity.class);
        final AbsListView grid = picker.findViewById(R.id.grid);
        // The grid holds the n images plus one extra cell at index 0, so n + 1 cells show the
        // device's images have loaded.
        idleUntil("the device's images", () -> grid.getAdapter().getCount() == n + 1);
        for (int i = 1; i <= n; i++) {
            clickItem(grid, i);
        }
        click(picker.findViewById(R.id.commit));
        giveResult(picker, upload);
        return upload;
    }

    /** VideoUploadActivity of a fresh user, opened as the chooser opens it (no extras). */
    private static VideoUploadActivity videoUpload() throws Exception {
        TestSupport.logIn(TestSupport.register("规则"));
        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class,
                new Intent(app(), VideoUploadActivity.class)).setup().get();
        // Idling the main looper runs the work the screen posts while it opens, before the test
        // acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return upload;
    }

    /** Records until stopped, the device writing the file; returns it. */
    private static File record(VideoRecoderActivity recorder) throws Exception {
        click(recorder.findViewById(R.id.start));
        // device fetches the recorder's MediaRecorder, whose shadow gives the path the recording
        // is written to.
        File file = new File(shadowOf((MediaRecorder) device(recorder, "recorder")).getOutputPath());
        // recorded writes the file at that path, as a device would while recording.
        recorded(file.getPath());
        click(recorder.findViewById(R.id.stop));
        // The file must exist after stop, so a later check that it is gone shows a delete did it.
        assertTrue(file.exists());
        return file;
    }
}
