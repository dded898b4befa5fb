/*
 * Robolectric tests of the event list tab and of two event screens: QiaoDuanActivity for plot
 * events (type 2) and SecondsRecordsActivity for seconds-shot events (type 3). Tests seed entries
 * with enter(), which posts a multipart upload as the logged-in user. They then reach a screen
 * through the home banner or the event tab and compare what it shows with the service's answers.
 * checkEventScreen is shared by both screens and checks the header, the join count and avatars,
 * the entry grid and the camera's upload Intent. header() and text() read the grid's first row,
 * searching the whole grid when that row is not laid out.
 */
package com.galvotia.nplan.home;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.started;
import static com.galvotia.nplan.home.MainNavigationTest.drag;
import static com.galvotia.nplan.home.MainNavigationTest.page;
import static com.galvotia.nplan.home.MainNavigationTest.row;
import static com.galvotia.nplan.home.MainNavigationTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.QiaoDuanActivity;
import com.galvotia.nplan.activitys.SecondsRecordsActivity;
import com.galvotia.nplan.activitys.VideoUploadActivity;
import com.galvotia.nplan.beans.BestActivityBean;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.SecondsRecords;
import com.galvotia.nplan.fragments.BestActivityFragment;
import com.galvotia.nplan.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the event list, a plot event and a seconds-shot event with their entries. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    @Test
    public void theEventListLoadsPagesOnPushingUpAndOpensOnlyOpenEvents() throws Exception {
        TestSupport.logIn(TestSupport.register("活动"));
        List<String> titles = new ArrayList<>();
        // Pages 1 and 2 of the top events, in server order, are the reference for the list after
        // one load-more.
        for (int index = 1; index <= 2; index++) {
            for (BestActivityBean.ResultBestActivity e : TestSupport.service()
                    .getTopActivities(TestSupport.authorization(), index, App.getLoginId()).execute().body().getResult()) {
                titles.add(e.getTitle());
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event tab's fragment has tag 3 among the bottom tabs.
        click(main.findViewById(R.id.tab_event));
        View events = page(main, 3, BestActivityFragment.class).getView();
        final RecyclerView list = events.findViewById(R.id.swipe_target);
        idleUntil("the first page", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(titles.subList(0, 10), rowTexts(list, R.id.tv_item_best_title));
        final SwipeToLoadLayout swipe = events.findViewById(R.id.swipe_toLoad_best_activity);
        // A push-up drag at the end of page 1 loads page 2, which is appended to the list.
        drag(swipe, -400);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() > 10 && !swipe.isLoadingMore());
        assertEquals(titles, rowTexts(list, R.id.tv_item_best_title));

        // A closed event's image shows 活动已截止 and starts nothing; getNextStartedActivity returns
        // null because no Intent was queued.
        click(row(list, R.id.tv_item_best_title, "冬季舞蹈展演").findViewById(R.id.iv_item_best_image));
        assertEquals("活动已截止", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // An open event of kind 1 opens DetailInfoActivity with its id and type 1.
        click(row(list, R.id.tv_item_best_title, "春季才艺大赛").findViewById(R.id.iv_item_best_image));
        Intent detail = started(main, DetailInfoActivity.class);
        assertEquals(1, detail.getIntExtra("id", -1));
        assertEquals(1, detail.getIntExtra("type", -1));
    }

    @Test
    public void aPlotEventFromTheBannerShowsItsHeaderAndEntries() throws Exception {
        String mobile = TestSupport.register("桥段");
        TestSupport.logIn(mobile);
        // Entering event 4 puts this user among its joiners and adds an entry titled 模仿秀, both
        // checked on the plot screen.
        enter(4, "模仿秀");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = page(main, 0, HomeFragment.class).getView().findViewById(R.id.swipe_target);
        idleUntil("the banner", () -> home.getAdapter().getItemCount() > 0);
        // Row 0 of the home list is the banner; its ViewPager children are the pages laid out now.
        ViewPager banner = home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_banner_pager);
        Intent plot = null;
        // Clicks pages in turn until one starts QiaoDuanActivity; each click's Intent is taken off
        // the started queue, so an Intent for another screen is dropped.
        for (int i = 0; i < banner.getChildCount() && plot == null; i++) {
            click(banner.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            plot = intent.getComponent().getClassName().equals(QiaoDuanActivity.class.getName()) ? intent : null;
        }
        QiaoDuanActivity screen = Robolectric.buildActivity(QiaoDuanActivity.class, plot).setup().get();
        // The plot event is id 4 of type 2 on the server.
        checkEventScreen(screen, 4, 2, "经典影视桥段模仿", "模仿秀");
        assertEquals("第一句：台上一分钟\n第二句：台下十年功\n第三句：请带着你的精彩来",
                text(header(screen), R.id.lyric));
    }

    @Test
    public void aSecondsShotEventFromTheEventListShowsItsHeaderAndEntries() throws Exception {
        TestSupport.logIn(TestSupport.register("秒拍"));
        enter(8, "接力一棒");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_event));
        final RecyclerView list = page(main, 3, BestActivityFragment.class).getView().findViewById(R.id.swipe_target);
        idleUntil("the events", () -> list.getAdapter().getItemCount() > 0);
        click(row(list, R.id.tv_item_best_title, "秒拍舞蹈接力").findViewById(R.id.iv_item_best_image));
        Intent intent = started(main, SecondsRecordsActivity.class);
        // Seconds-shot events open with type 3.
        assertEquals(3, intent.getIntExtra("type", -1));
        SecondsRecordsActivity screen = Robolectric.buildActivity(SecondsRecordsActivity.class, intent).setup().get();
        checkEventScreen(screen, 8, 3, "秒拍舞蹈接力", "接力一棒");
    }

    @Test
    public void aPlotEventThatTheServerDoesNotKnowShowsNoData() throws Exception {
        TestSupport.logIn(TestSupport.register("无"));
        // Only id and title are given, the extras a plot screen is opened with from the banner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiaoDuanActivity.class)
                .putExtra("id", 999).putExtra("title", "无");
        Robolectric.buildActivity(QiaoDuanActivity.class, intent).setup();
        idleUntil("the answer", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Header, entries, an avatar, an entry and the camera of a plot or seconds-shot screen. */
    private static void checkEventScreen(Activity screen, int id, int type, String title, String entry) throws Exception {
        // The server's answer for the same id and type is the reference for every check below.
        final SecondsRecords.ResultEntity server = TestSupport.service().getWonderfulPlotDetail(
                TestSupport.authorization(), id, type).execute().body().getResult();
        final RecyclerView grid = screen.findViewById(R.id.swipe_target);
        // More than one item means the header row plus at least one entry; text() returns null
        // until the header view exists, which keeps the wait going.
        idleUntil("the header", () -> server.getContent().equals(text(header(screen), R.id.seconds_records_content))
                && grid.getAdapter().getItemCount() > 1);
        assertEquals(server.getStrPersonCount(), text(header(screen), R.id.join_num));
        ViewGroup avatars = header(screen).findViewById(R.id.portrait_layout);
        assertEquals(server.getJoinUserModel().size(), avatars.getChildCount());
        // Index of this user among the joiners, the last match if repeated; it stays -1 if the
        // user is absent. The avatars are expected in the same order as getJoinUserModel.
        int mine = -1;
        for (int i = 0; i < server.getJoinUserModel().size(); i++) {
            mine = server.getJoinUserModel().get(i).getUserId() == App.getLoginId() ? i : mine;
        }
        click(avatars.getChildAt(mine));
        assertEquals(App.getLoginId(), started(screen, PersonActivity.class).getIntExtra("id", -1));

        // Page 1 of the entries; rowTexts skips the header row, which has no wenzi view, so the
        // two lists compare directly.
        List<String> entries = new ArrayList<>();
        int entryId = -1;
        for (CompletedActList.CompletedAct act : TestSupport.service().getCompletedActivities(
                TestSupport.authorization(), id, type, 1).execute().body().getResult()) {
            entries.add(act.getTitle());
            // Keeps the id of the last entry with the given title.
            entryId = act.getTitle().equals(entry) ? act.getId() : entryId;
        }
        assertEquals(entries, rowTexts(grid, R.id.wenzi));
        click(row(grid, R.id.wenzi, entry));
        assertEquals(entryId, started(screen, ActivityDetailActivity.class).getIntExtra("id", -1));

        // The camera starts VideoUploadActivity with this event's type, id and title.
        click(screen.findViewById(R.id.camera));
        Intent upload = started(screen, VideoUploadActivity.class);
        assertEquals(type, upload.getIntExtra("type", -1));
        assertEquals(id, upload.getIntExtra("id", -1));
        assertEquals(title, upload.getStringExtra("title"));
    }

    /**
     * Scrolls to the top and idles the main looper so row 0 gets bound. When its holder is still
     * null, the grid itself is returned, and findViewById then searches every child of the grid.
     */
    private static View header(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.swipe_target);
        grid.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        return holder == null ? grid : holder.itemView;
    }

    /**
     * Returns null when the view is absent, so waits that compare with equals keep polling instead
     * of throwing.
     */
    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Enters the logged-in user into an event with a video, as VideoUploadActivity sends it. */
    static void enter(int eventId, String title) throws Exception {
        MediaType form = MediaType.parse("multipart/form-data");
        Map<String, RequestBody> files = new HashMap<>();
        // The key carries the filename: Retrofit's part map writes the key into the form-data
        // name, so this part goes out as video.mp4 with type video/mp4.
        files.put("fileBos\"; filename=\"video.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24}));
        // The text parts follow releaseActivityWithTitle's parameter order; the user id and event
        // id are sent as decimal strings, and the call must answer 200.
        assertEquals(200, TestSupport.service().releaseActivityWithTitle(TestSupport.authorization(),
                RequestBody.create(form, "视频"), files, RequestBody.create(form, "3"),
                RequestBody.create(form, "" + App.getLoginId()), RequestBody.create(form, "" + eventId),
                RequestBody.create(form, "3"), RequestBody.create(form, title), RequestBody.create(form, "参赛")).execute().code());
    }
}
