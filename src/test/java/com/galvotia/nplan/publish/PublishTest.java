/*
 * Drives the app's publishing flows as a user would and checks both the screens and what the
 * backend stores afterwards. Each test either signs in a newly registered account and goes through
 * MainActivity's tabs, or builds the target screen straight from an Intent. The helpers fill the
 * device with media store rows and matching files, grant permissions, and fire surface callbacks.
 * giveResult carries each finished picker's result back to the screen that started it. Uploads are
 * watched with stepUntil, which runs the main looper one task at a time so every progress text in
 * between can be sampled. The results are then read back through the service: the author's posts,
 * a friend's circle or an event's entries.
 */
package com.galvotia.nplan.publish;

import static com.galvotia.nplan.TestSupport.befriendByAskingEachOther;
import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.rtmp.RtmpSender;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.ImageUploadActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.MultiImageSelectorActivity;
import com.galvotia.nplan.activitys.QiaoDuanActivity;
import com.galvotia.nplan.activitys.RecordPlayedActivity;
import com.galvotia.nplan.activitys.SelectActivitiesDialogActivity;
import com.galvotia.nplan.activitys.UploadActivity;
import com.galvotia.nplan.activitys.UploadJumpActivity;
import com.galvotia.nplan.activitys.VideoRecoderActivity;
import com.galvotia.nplan.activitys.VideoRecordsActivity;
import com.galvotia.nplan.activitys.VideoSelectActivity;
import com.galvotia.nplan.activitys.VideoUploadActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.Folder;
import com.galvotia.nplan.beans.FriendsCircle;
import com.galvotia.nplan.beans.MyVideo;
import com.galvotia.nplan.camera.CameraController;
import com.galvotia.nplan.widget.UploadBar.UploadImageView;
import com.galvotia.nplan.widget.drawable.UploadVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The publishing jobs, each run as a user runs it: from the start (a stored login, LoadingActivity,
 * MainActivity and its 快捷 tab) or from the screen's Intent, on Robolectric's camera, media recorder
 * and media store, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void theQuickTabsChooserOpensEachScreenAndTheJumpChooserPassesItsExtras() throws Exception {
        // Clicking the quick tab starts the chooser; its Intent is kept so that a fresh
        // UploadActivity can be built from it for each choice.
        MainActivity main = TestSupport.start(TestSupport.register("快捷"));
        click(main.findViewById(R.id.tab_quick));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // choices and screens are parallel arrays: choice i must start screens[i], and both video
        // entries lead to the same upload screen.
        int[] choices = {R.id.tv_upload_take_video, R.id.tv_upload_media_middle, R.id.tv_upload_take_image};
        Class<?>[] screens = {VideoUploadActivity.class, VideoUploadActivity.class, ImageUploadActivity.class};
        for (int i = 0; i < choices.length; i++) {
            // A new chooser is built on every pass because each choice finishes the chooser, as
            // the isFinishing check shows.
            UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, chooser).setup().get();
            click(upload.findViewById(choices[i]));
            assertEquals(screens[i].getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
            assertTrue(upload.isFinishing());
        }

        // A jump carries an event's type, id and title; the upload screen must show that title as
        // its chosen event.
        Intent jump = new Intent(app(), UploadJumpActivity.class).putExtra("type", 3).putExtra("id", 7).putExtra("title", "十五秒才艺秀");
        UploadJumpActivity jumper = Robolectric.buildActivity(UploadJumpActivity.class, jump).setup().get();
        click(jumper.findViewById(R.id.tv_upload_take_video));
        VideoUploadActivity video = next(jumper, VideoUploadActivity.class);
        assertEquals("十五秒才艺秀", text(video, R.id.tv_video_upload_types));
        // When the event comes from the jump, the upload screen keeps ll_video_upload hidden.
        assertEquals(View.GONE, video.findViewById(R.id.ll_video_upload).getVisibility());
    }

    @Test
    public void anImagePostOfThreeImagesPickedFromOneFolderShowsToTheAuthorAndToFriends() throws Exception {
        String friend = TestSupport.register("图友");
        String author = TestSupport.register("图主");
        befriendByAskingEachOther(friend, author);
        // Two folders of 2 and 3 images, five in all, so the folder filter below can be told apart
        // from the full list.
        images("DCIM/Camera", 2);
        images("Pictures/Screenshots", 3);

        MainActivity main = TestSupport.start(author);
        click(main.findViewById(R.id.tab_quick));
        UploadActivity chooser = next(main, UploadActivity.class);
        click(chooser.findViewById(R.id.tv_upload_take_image));
        ImageUploadActivity upload = next(chooser, ImageUploadActivity.class);
        // A fresh install: the add cell asks for the storage permission, and the picker opens once it is granted.
        clickItem((AbsListView) upload.findViewById(R.id.gridView_image), 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Drains every started Intent: before the grant, only the system's permission request may
        // have been started, never the picker.
        for (Intent started; (started = shadowOf(upload).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting alone does not answer the pending request, so the result the system would give
        // is delivered with the same request code and permissions.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        MultiImageSelectorActivity picker = next(upload, MultiImageSelectorActivity.class);
        final AbsListView grid = picker.findViewById(R.id.grid);
        // The camera cell and the five images of the media store.
        idleUntil("the device's images", () -> grid.getAdapter().getCount() == 6);

        // The folder list: all images, then one row per folder.
        click(picker.findViewById(R.id.category_btn));
        // The folder list has 3 rows: all images, then one row for each of the two folders.
        ListView folders = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(3, folders.getAdapter().getCount());
        // The order of the two folder rows is not fixed, so row 1's name decides: if row 1 is
        // Screenshots it is clicked, otherwise row 2 is.
        int screenshots = ((Folder) folders.getAdapter().getItem(1)).name.equals("Screenshots") ? 1 : 2;
        clickItem(folders, screenshots);
        assertEquals("Screenshots", text(picker, R.id.category_btn));
        // Filtered to Screenshots, the grid holds just its 3 images and no camera cell.
        assertEquals(3, grid.getAdapter().getCount());
        // Picks in the order 2, 0, 1 so that the result list's order, which the byte check below
        // relies on, follows the clicks rather than the grid.
        for (int i : new int[]{2, 0, 1}) {
            clickItem(grid, i);
        }
        // The commit button counts the picks against a limit of 9.
        assertEquals("完成(3/9)", text(picker, R.id.commit));
        click(picker.findViewById(R.id.commit));
        // Copied before giveResult so the paths stay in pick order for the download comparison.
        List<String> picked = new ArrayList<>(shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
        giveResult(picker, upload);
        // Three picked images plus the add cell.
        assertEquals(4, ((AbsListView) upload.findViewById(R.id.gridView_image)).getAdapter().getCount());

        type(upload, R.id.et_image_upload_content, "三张截图");
        upload.findViewById(R.id.image_upload1).performClick();
        final List<String> progress = new ArrayList<>();
        // Samples the progress text after every looper task until the success toast, so
        // short-lived messages such as the third image's are not missed.
        stepUntil("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()),
                () -> progress.add(text(upload, R.id.tv_upload_number)));
        assertTrue(progress.toString(), progress.contains("上传第3张图片，请稍等"));
        // Removes repeated samples, keeping each message where it first appeared, then drops
        // everything but the numbered 上传第 messages.
        List<String> numbered = new ArrayList<>(new LinkedHashSet<>(progress));
        numbered.removeIf(p -> !p.startsWith("上传第"));
        List<String> sorted = new ArrayList<>(numbered);
        Collections.sort(sorted);
        // With images 1 to 3, string order equals number order, so equal lists mean the images
        // were announced in ascending order.
        assertEquals(sorted, numbered);
        // A successful post clears the text field.
        assertEquals("", text(upload, R.id.et_image_upload_content));
        idleUntil("the screen closes", upload::isFinishing);

        ActivityDetail.ResultBean.ActivityBean post = myPosts().get(0);
        assertEquals("三张截图", post.getFontContent());
        // An image post has rType 2; the video posts below have 3.
        assertEquals(2, post.getRType());
        assertEquals(3, post.getImgList().size());
        for (int i = 0; i < 3; i++) {
            Request image = new Request.Builder().url(post.getImgList().get(i)).build();
            // Downloads each stored URL and compares its bytes with the file picked at the same
            // index, so the server must keep both the content and the pick order.
            assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(i))), new OkHttpClient().newCall(image).execute().body().bytes());
        }
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(app(), ActivityDetailActivity.class).putExtra("id", post.getId())).setup().get();
        LinearLayout strip = detail.findViewById(R.id.imagelayout);
        // The detail screen adds one child to imagelayout per image once its data has loaded.
        idleUntil("the detail's images", () -> strip.getChildCount() == 3);
        click(strip.getChildAt(0));
        // Tapping the first image starts a viewer whose image_urls extra is the post's full list.
        assertEquals(post.getImgList(), shadowOf(app()).getNextStartedActivity().getStringArrayListExtra("image_urls"));
        // The post must also reach the friend: page 1 of the friend's circle shows it first.
        TestSupport.logIn(friend);
        FriendsCircle.ResultEntity.ActivityEntity seen = TestSupport.service().getFriendsCircle(
                TestSupport.authorization(), App.getLoginId(), 1).execute().body().getResult().getActivity().get(0);
        assertEquals(post.getId(), seen.getId());
        assertEquals(3, seen.getImgList().size());
    }

    @Test
    public void recordingAVideoWithTheCameraReturnsItsFileToTheUploadScreen() throws Exception {
        // Without mounted storage the recorder would have nowhere to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoUploadActivity upload = videoUploadFromTheQuickTab("录像", R.id.tv_upload_take_video);
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Entry 0 of the source dialog is 录视频.
        chooseSource(0);
        VideoRecoderActivity recorder = next(upload, VideoRecoderActivity.class);
        // The camera preview starts only once the surface exists, which Robolectric does not
        // signal on its own.
        surfaceCreated((SurfaceView) recorder.findViewById(R.id.surfaceview));
        assertTrue(shadowOf((Camera) device(recorder, "camera")).isPreviewing());

        click(recorder.findViewById(R.id.start));
        ShadowMediaRecorder encoder = shadowOf((MediaRecorder) device(recorder, "recorder"));
        assertEquals(MediaRecorder.AudioSource.MIC, encoder.getAudioSource());
        // Writes the file the encoder would have produced at its output path, so the upload screen
        // can read its metadata and thumbnail later.
        recorded(encoder.getOutputPath());
        // Waits until the recorder's timer has counted one second.
        idleUntil("a second recorded", () -> "00:00:01".equals(text(recorder, R.id.time)));
        click(recorder.findViewById(R.id.stop));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.save1).getVisibility());
        click(recorder.findViewById(R.id.save1));
        String path = shadowOf(recorder).getResultIntent().getStringExtra("path");
        // The saved file is VID_ followed by digits and .mp4 in a VideoRecorder folder.
        assertTrue(path, path.matches(".*/VideoRecorder/VID_\\d+\\.mp4"));
        assertEquals(encoder.getOutputPath(), path);
        giveResult(recorder, upload);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.fl_video_upload).getVisibility());
        // With a video chosen, the preview frame shows and the add button is hidden.
        assertEquals(View.GONE, upload.findViewById(R.id.btn_video_upload_point).getVisibility());
    }

    @Test
    public void pickingAVideoOfTheDeviceReturnsItsPath() throws Exception {
        String clip = video("Movies", "clip.mp4");
        VideoUploadActivity upload = videoUploadFromTheQuickTab("选片", R.id.tv_upload_media_middle);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseSource(1);
        VideoSelectActivity select = next(upload, VideoSelectActivity.class);
        RecyclerView list = select.findViewById(R.id.recycleView_video_select);
        // The grid's rows are found by path, since their order depends on the media store.
        int position = position(list, clip);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // Selecting a row shows its check box.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_video_check).getVisibility());
        click(select.findViewById(R.id.btn_video_confirm));
        // The select screen answers with result code 4 and the path under videoPath.
        assertEquals(4, shadowOf(select).getResultCode());
        assertEquals(clip, shadowOf(select).getResultIntent().getStringExtra("videoPath"));
        giveResult(select, upload);
        // The upload screen draws a thumbnail from the decoder's frame of the chosen video.
        assertNotNull(((BitmapDrawable) ((ImageView) upload.findViewById(R.id.iv_imageView_show)).getDrawable()).getBitmap());
        // Tapping the thumbnail plays the video in its place.
        click(upload.findViewById(R.id.fl_video_upload));
        UploadVideoView player = upload.findViewById(R.id.videoController_upload1);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(clip, shadowOf(player).getVideoURIString());
        // The player is started on the chosen path, not only shown.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    @Test
    public void theEventPickerListsTheServersEventsOfBothKindsAndTheVideoEntersTheOneChosen() throws Exception {
        String clip = video("Movies", "chosen.mp4");
        VideoUploadActivity upload = videoUploadFromTheQuickTab("选活动", R.id.tv_upload_media_middle);
        pick(upload, clip);
        click(upload.findViewById(R.id.tv_video_upload_types));
        SelectActivitiesDialogActivity picker = next(upload, SelectActivitiesDialogActivity.class);
        ViewPager pager = picker.findViewById(R.id.view_pager);
        assertEquals("秒拍活动", pager.getAdapter().getPageTitle(0));
        assertEquals(Arrays.asList("十五秒才艺秀", "秒拍舞蹈接力"), titles(eventList(pager, 0)));
        pager.setCurrentItem(1);
        // Switching to page 1 posts its layout to the main looper, so it must be idled before the
        // page's list exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plots = eventList(pager, 1);
        assertEquals(Arrays.asList("经典影视桥段模仿", "相声小品桥段挑战"), titles(plots));
        click(plots.findViewHolderForAdapterPosition(1).itemView);
        // Choosing an event answers with result code 1009, the event's type, 2 for this page, and
        // its id, 5, under id1.
        assertEquals(1009, shadowOf(picker).getResultCode());
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("type", 0));
        assertEquals(5, shadowOf(picker).getResultIntent().getIntExtra("id1", 0));
        giveResult(picker, upload);
        assertEquals("相声小品桥段挑战", text(upload, R.id.tv_video_upload_types));
        publish(upload);
        // The post is tied to event id 5, the one chosen.
        assertEquals(5, myPosts().get(0).getHuoDongInfo().getId());
    }

    @Test
    public void aVideoWithoutAnEventBecomesAPostOfItsAuthor() throws Exception {
        String clip = video("Movies", "post.mp4");
        VideoUploadActivity upload = videoUploadFromTheQuickTab("视频动态", R.id.tv_upload_media_middle);
        pick(upload, clip);
        type(upload, R.id.et_video_upload_content, "我的第一个视频");
        List<Integer> progress = publish(upload);
        // The bar must have reached 100 on at least one sample.
        assertTrue(progress.toString(), progress.contains(100));

        ActivityDetail.ResultBean.ActivityBean post = myPosts().get(0);
        assertEquals(3, post.getRType());
        assertEquals("我的第一个视频", post.getFontContent());
        // A video posted without an event has no HuoDongInfo.
        assertNull(post.getHuoDongInfo());
    }

    @Test
    public void aVideoFromAPlotEventsCameraBecomesAnEntryShownInItsGrid() throws Exception {
        String clip = video("Movies", "entry.mp4");
        MainActivity main = TestSupport.start(TestSupport.register("参赛"));
        click(main.findViewById(R.id.tab_event));
        // The list of the page 活动, the one on screen of the tab's three pages.
        final Predicate<View> events = v -> v.getId() == R.id.swipe_target && v.isShown() && ((ViewGroup) v).getChildCount() > 0;
        idleUntil("the events", () -> find(main.getWindow().getDecorView(), events) != null);
        View event = scrollTo((RecyclerView) find(main.getWindow().getDecorView(), events), row -> find(row,
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals("经典影视桥段模仿")) != null);
        assertNotNull("经典影视桥段模仿", event);
        click(event.findViewById(R.id.iv_item_best_image));
        ActivityController<QiaoDuanActivity> plotScreen = Robolectric.buildActivity(QiaoDuanActivity.class,
                TestSupport.started(main, QiaoDuanActivity.class)).setup();
        QiaoDuanActivity plot = plotScreen.get();
        click(plot.findViewById(R.id.camera));
        VideoUploadActivity upload = next(plot, VideoUploadActivity.class);
        assertEquals("经典影视桥段模仿", text(upload, R.id.tv_video_upload_types));
        pick(upload, clip);
        type(upload, R.id.et_video_upload_content, "我来模仿");
        publish(upload);

        CompletedActList.CompletedAct entry = null;
        for (CompletedActList.CompletedAct e : TestSupport.service().getCompletedActivities(
                TestSupport.authorization(), 4, 2, 1).execute().body().getResult()) {
            // Keeps the entry of the logged-in user; if several match, the last one wins.
            if (e.getUid() == App.getLoginId()) {
                entry = e;
            }
        }
        assertTrue(entry != null);
        // A second plot screen, built from the same Intent, loads the event afresh and so must
        // show the new entry.
        ActivityController<QiaoDuanActivity> againScreen = Robolectric.buildActivity(QiaoDuanActivity.class, plot.getIntent()).setup();
        QiaoDuanActivity again = againScreen.get();
        final RecyclerView grid = again.findViewById(R.id.swipe_target);
        final int id = entry.getId();
        // The header loads apart from the entries: wait until the entry is in the grid.
        final View[] shown = new View[1];
        // A lambda cannot assign a local, so the found row is passed out through a one-element
        // array.
        idleUntil("the entry", () -> (shown[0] = scrollTo(grid, row -> row.getTag() instanceof CompletedActList.CompletedAct
                && ((CompletedActList.CompletedAct) row.getTag()).getId() == id)) != null);
        // The entry's row shows the author's name, the name the account was registered with.
        assertEquals("参赛", text(shown[0], R.id.item_content));
        // Closing both screens cancels their calls, so no late answer reaches the next test.
        plotScreen.pause().stop().destroy();
        againScreen.pause().stop().destroy();
    }

    @Test
    public void liveRecordingPreviewsTheCameraAndStreamsTheMicrophoneUntilStopped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every audio read blocks for 20 ms and fills the whole buffer, so audio arrives at a
        // steady pace while the stream runs.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(20);
                return size;
            }
        });
        VideoRecordsActivity live = Robolectric.buildActivity(VideoRecordsActivity.class,
                new Intent(app(), VideoRecordsActivity.class)).setup().get();
        surfaceCreated((SurfaceView) live.findViewById(R.id.camera_surfaceview));
        // Waits until CameraController's camera exists and previews; the surface callbacks alone
        // may not have opened it yet.
        idleUntil("the preview", () -> previewing());

        // The sender is a single instance shared by the screen, so the test reads its counters
        // directly.
        RtmpSender sender = RtmpSender.getInstance();
        click(live.findViewById(R.id.btn_shutter));
        assertTrue(sender.isStarted());
        // More than three audio packets and a timer at one second show that streaming and timing
        // both run.
        idleUntil("audio sent and a second shown", () -> sender.getAudioPackets() > 3 && "00:00:01".equals(text(live, R.id.time)));
        assertEquals(44100, sender.getSampleRate());
        click(live.findViewById(R.id.btn_shutter));
        assertFalse(sender.isStarted());
        // The first 200 ms let any data already queued go out; the byte count must then stay the
        // same over the next 200 ms.
        TestSupport.idleFor(200);
        long sent = sender.getAudioBytes();
        TestSupport.idleFor(200);
        assertEquals(sent, sender.getAudioBytes());
        String first = sender.getOutputFile();
        click(live.findViewById(R.id.btn_shutter));
        // Starting again must open a new output file.
        assertNotEquals(first, sender.getOutputFile());
        // sent is the count from the stopped first run, so any growth comes from the second run.
        idleUntil("the second recording streams", () -> sender.getAudioBytes() > sent);
        click(live.findViewById(R.id.btn_shutter));

        RecordPlayedActivity played = Robolectric.buildActivity(RecordPlayedActivity.class,
                new Intent(app(), RecordPlayedActivity.class)).setup().get();
        assertTrue(played.getWindow().getDecorView().isShown());
    }

    // ------------------------------------------------------------------ helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void giveResult(Activity from, Activity to) {
        // The screen must already have set its result and finished.
        assertTrue(from.isFinishing());
        // The finished screen's own Intent is passed as the request so that the starter's shadow
        // can match it to the request code it was started with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Results are handled on the main looper, so it is idled before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(AbsListView list, int position) {
        // Children are indexed from the first visible row: with row 2 first visible, position 5 is
        // child 3.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) {
            // A position that is not laid out gets a view from the adapter, so the click still
            // carries a view.
            item = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        // Item clicks may post their work, so the looper is idled before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh account's way to VideoUploadActivity: the 快捷 tab and one of the chooser's entries. */
    static VideoUploadActivity videoUploadFromTheQuickTab(String name, int choice) throws Exception {
        MainActivity main = TestSupport.start(TestSupport.register(name));
        click(main.findViewById(R.id.tab_quick));
        UploadActivity chooser = next(main, UploadActivity.class);
        click(chooser.findViewById(choice));
        return next(chooser, VideoUploadActivity.class);
    }

    /** Picks an entry of the "视频来源" dialog: 0 录视频, 1 原有视频. */
    static void chooseSource(int item) {
        // The latest dialog must be the source dialog; any other dialog fails the title check.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频来源", dialog.getTitleView().getText().toString());
        clickItem(dialog.getListView(), item);
    }

    /** Picks this video of the device through 原有视频 and VideoSelectActivity. */
    static void pick(VideoUploadActivity upload, String path) {
        // The permission is granted before the choice so that the video picker opens at once.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseSource(1);
        VideoSelectActivity select = next(upload, VideoSelectActivity.class);
        RecyclerView list = select.findViewById(R.id.recycleView_video_select);
        click(list.findViewHolderForAdapterPosition(position(list, path)).itemView);
        click(select.findViewById(R.id.btn_video_confirm));
        giveResult(select, upload);
    }

    /** The adapter position of a video in VideoSelectActivity's grid. */
    static int position(final RecyclerView list, final String path) {
        // Waits for the first rows to load; only rows laid out on screen are searched, so a video
        // further down would not be found.
        idleUntil("the device's videos", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row carries its MyVideo as the view's tag.
            if (path.equals(((MyVideo) list.getChildAt(i).getTag()).getPath())) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        // Failing with the path tells which video was missing.
        throw new AssertionError(path + " not listed");
    }

    /** Uploads the chosen video, returns the progress seen on the upload bar, waits for the close. */
    static List<Integer> publish(final VideoUploadActivity upload) throws Exception {
        upload.findViewById(R.id.video_upload1).performClick();
        final List<Integer> progress = new ArrayList<>();
        final UploadImageView bar = upload.findViewById(R.id.uiv_video);
        // String.valueOf turns a missing toast into "null", so the check works before the first
        // toast, and startsWith accepts any text that follows 发布成功.
        stepUntil("发布成功", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发布成功"), () -> {
            // The bar's value is recorded only while its layout is visible.
            if (upload.findViewById(R.id.rl_progress1).getVisibility() == View.VISIBLE) {
                progress.add(bar.getProgress());
            }
        });
        idleUntil("the screen closes", upload::isFinishing);
        return progress;
    }

    /**
     * Runs the main looper one task at a time, real time passing, until done holds; look sees the
     * screen after every task, as a user would between two frames.
     */
    static void stepUntil(String what, Callable<Boolean> done, Runnable look) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Fifteen seconds of real time at most.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // When nothing is due, sleeping moves both the real clock and Robolectric's clock, so
            // delayed tasks come due and network threads can post their answers.
            if (main.isIdle()) {
                Thread.sleep(5);
                SystemClock.sleep(5);
            } else {
                // Runs one task and then lets look sample the screen before the next one.
                main.runOneTask();
                look.run();
            }
        }
    }

    static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of one tab of SelectActivitiesDialogActivity, once the server's events are in. */
    static RecyclerView eventList(ViewPager pager, int page) {
        // The page's fragment view is the list itself.
        final RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        idleUntil("the events of page " + page, () -> list.getChildCount() > 0);
        return list;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.item_select_title1));
        }
        return titles;
    }

    /** Scrolls a list down until a row that is wanted is on screen; null if none is. */
    static View scrollTo(RecyclerView list, Predicate<View> wanted) {
        // Scrolls one position at a time and idles so the list lays out the rows before they are
        // checked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                if (wanted.test(list.getChildAt(j))) {
                    return list.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** The first view of the tree under root that is wanted, or null. */
    static View find(View root, Predicate<View> wanted) {
        // Checks a view before its children, depth first, so the match nearest the root on the
        // leftmost path wins.
        if (wanted.test(root)) {
            return root;
        }
        // A plain View has no children and ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device makes the surface of a SurfaceView: its callbacks hear it is created and sized. */
    static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Loops over a copy of the callbacks, so a callback that adds or removes callbacks while
        // it is called cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reports a 720x720 RGBA surface, the size the camera code then gets.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 720);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device a screen or controller holds (its camera, its media recorder). */
    @SuppressWarnings("unchecked")
    static <T> T device(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static boolean previewing() throws Exception {
        Camera camera = device(CameraController.getInstance(), "camera");
        // False until the controller has opened a camera.
        return camera != null && shadowOf(camera).isPreviewing();
    }

    /**
     * What the device's encoder writes while recording: some bytes of video at path, 320x240 and
     * 2 s long, whose middle frame the device's decoder gives as its thumbnail.
     */
    static void recorded(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // 256 KiB of zeros; only the size matters, since the retriever's shadow supplies the
            // metadata.
            out.write(new byte[256 * 1024]);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF884422);
        // The frame is placed at 1,000,000 µs, one second into the 2000 ms video, which is its
        // middle.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000L, frame);
    }

    /** A video of the device: a row of the media store's video table and its file. */
    static String video(String folder, String name) throws Exception {
        // Any name not ending in .mp4 is stored as webm.
        String mime = name.endsWith(".mp4") ? "video/mp4" : "video/webm";
        String path = mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folder, name, mime).getAbsolutePath();
        recorded(path);
        return path;
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Puts n small PNG images into a folder of the device: media store rows and their files. */
    static void images(String folder, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Names restart at IMG_0.png in each folder, so both folders hold an IMG_0 and an
            // IMG_1 and only the folder tells them apart.
            File file = mediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folder, "IMG_" + i + ".png", "image/png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each image has its own color: i = 2 gives 0xFF3366CC + 0x222222 = 0xFF5588EE.
            bitmap.eraseColor(0xFF3366CC + i * 0x111111);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Adds a row to a table of the media store and returns the file it names. */
    static File mediaFile(Uri table, String folder, String name, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // The folder path needs a trailing slash in RELATIVE_PATH.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        Uri row = app().getContentResolver().insert(table, values);
        // The row's DATA column gives the absolute path the media store assigned to the new row.
        try (Cursor cursor = app().getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            File file = new File(cursor.getString(0));
            // The folder may not exist yet, and the file cannot be written until it does.
            file.getParentFile().mkdirs();
            return file;
        }
    }

    /** The posts of the user logged in, as the server holds them (the 动态 of the author's page). */
    static List<ActivityDetail.ResultBean.ActivityBean> myPosts() throws Exception {
        // The login id is passed both as the viewer and as the user whose posts are listed; page 1
        // holds the newest post first.
        return TestSupport.service().getUserActivities(TestSupport.authorization(),
                App.getLoginId(), App.getLoginId(), 1).execute().body().getResult();
    }
}
