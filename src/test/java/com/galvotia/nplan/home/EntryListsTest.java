/*
 * Robolectric tests of three paged lists opened straight from Intents: an event's entries
 * (CompletedActListActivity), the excellent entries and the hot users. Each test seeds the backend
 * with at least eleven items and fetches pages 1 and 2 from the same service the screens use.
 * checkPaging then drives the screen: page 1 on opening, both pages after a push-up drag at the
 * list's end, and page 1 alone after a pull-down from the top. Row clicks are checked by the
 * Intent they start.
 */
package com.galvotia.nplan.home;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.started;
import static com.galvotia.nplan.home.MainNavigationTest.drag;
import static com.galvotia.nplan.home.MainNavigationTest.row;
import static com.galvotia.nplan.home.MainNavigationTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.CompletedActListActivity;
import com.galvotia.nplan.activitys.ExcellentActListActivity;
import com.galvotia.nplan.activitys.HotUserListActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.Star;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the entry lists that nothing in the app opens, from their Intents. */
@RunWith(RobolectricTestRunner.class)
public class EntryListsTest {

    @Test
    public void anEventsEntriesLoadByPagesRefreshAndOpenTheirPost() throws Exception {
        TestSupport.logIn(TestSupport.register("条目"));
        // Eleven entries give page 2 at least one row, since checkPaging expects ten rows on page
        // 1 and more after loading.
        for (int i = 1; i <= 11; i++) {
            EventScreensTest.enter(5, "段子" + i);
        }
        List<CompletedActList.CompletedAct> server = new ArrayList<>();
        // Page indexes start at 1; the two pages joined are what the screen should list after one
        // load-more.
        for (int index = 1; index <= 2; index++) {
            server.addAll(TestSupport.service().getCompletedActivities(TestSupport.authorization(), 5, 2, index)
                    .execute().body().getResult());
        }
        // The id and type extras choose the event whose entries are listed; they match the service
        // call above, so both lists have the same source.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletedActListActivity.class)
                .putExtra("id", 5).putExtra("type", 2).putExtra("title", "相声小品桥段挑战");
        CompletedActListActivity screen = Robolectric.buildActivity(CompletedActListActivity.class, intent).setup().get();
        List<String> titles = new ArrayList<>();
        for (CompletedActList.CompletedAct act : server) {
            titles.add(act.getTitle());
        }
        assertTrue(titles.size() > 10);
        checkPaging(screen, R.id.videoname, titles);

        CompletedActList.CompletedAct first = server.get(0);
        // The entry image opens ActivityDetailActivity with that entry's id.
        click(row(list(screen), R.id.videoname, first.getTitle()).findViewById(R.id.videoimg));
        assertEquals(first.getId(), started(screen, ActivityDetailActivity.class).getIntExtra("id", -1));
        // The avatar opens PersonActivity with the poster's id; the test expects the logged-in
        // user, who posted these entries.
        click(row(list(screen), R.id.videoname, first.getTitle()).findViewById(R.id.userimg));
        assertEquals(App.getLoginId(), started(screen, PersonActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void theExcellentEntriesLoadByPagesAndOpenTheirPost() throws Exception {
        TestSupport.logIn(TestSupport.register("精彩"));
        // Entries in event 4 are what this test expects the excellent list to contain.
        for (int i = 1; i <= 11; i++) {
            EventScreensTest.enter(4, "精彩" + i);
        }
        List<CompletedActList.CompletedAct> server = new ArrayList<>();
        for (int index = 1; index <= 2; index++) {
            server.addAll(TestSupport.service().getExcellentActivities(TestSupport.authorization(), index)
                    .execute().body().getResult());
        }
        List<String> titles = new ArrayList<>();
        for (CompletedActList.CompletedAct act : server) {
            titles.add(act.getTitle());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcellentActListActivity.class).putExtra("title", "精彩");
        ExcellentActListActivity screen = Robolectric.buildActivity(ExcellentActListActivity.class, intent).setup().get();
        checkPaging(screen, R.id.videoname, titles);
        // Titles may repeat (other tests enter events too): take the second row by position.
        list(screen).scrollToPosition(1);
        TestSupport.idleFor(50);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and idle above must come first.
        click(list(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoimg));
        assertEquals(server.get(1).getId(), started(screen, ActivityDetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void theHotUsersLoadByPages() throws Exception {
        // Eleven extra users give the hot list a second page; register does not log in, so the
        // last registration below becomes the session.
        for (int i = 1; i <= 11; i++) {
            TestSupport.register("星" + i);
        }
        TestSupport.logIn(TestSupport.register("热门"));
        List<String> names = new ArrayList<>();
        for (int index = 1; index <= 2; index++) {
            for (Star.Result user : TestSupport.service().getHotUsers(TestSupport.authorization(), index)
                    .execute().body().getResult()) {
                names.add(user.getUserName());
            }
        }
        HotUserListActivity screen = Robolectric.buildActivity(HotUserListActivity.class).setup().get();
        checkPaging(screen, R.id.username, names);
    }

    @Test
    public void anEventThatTheServerDoesNotKnowListsNoEntries() throws Exception {
        TestSupport.logIn(TestSupport.register("空"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletedActListActivity.class)
                .putExtra("id", 999).putExtra("type", 2).putExtra("title", "无");
        final CompletedActListActivity screen = Robolectric.buildActivity(CompletedActListActivity.class, intent).setup().get();
        final SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        // An empty answer gives no item count to wait for, so the wait is on the refresh ending
        // instead.
        idleUntil("the answer", () -> !swipe.isRefreshing());
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    /**
     * On these screens swipe_target is the RecyclerView inside SwipeToLoadLayout.
     */
    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    /** Page 1 on opening, page 2 on pushing up at the end, page 1 alone again on pulling down. */
    private static void checkPaging(Activity screen, int id, List<String> expected) {
        final RecyclerView list = list(screen);
        final SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        // Rows present and refresh stopped together mean page 1 is final before it is read.
        idleUntil("the first page", () -> list.getAdapter().getItemCount() > 0 && !swipe.isRefreshing());
        assertEquals(expected.subList(0, 10), rowTexts(list, id));
        // A negative dy drags upward; at the end of the list this starts load-more.
        drag(swipe, -400);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() > 10 && !swipe.isLoadingMore());
        assertEquals(expected, rowTexts(list, id));
        // Pull-down refresh starts only from the top, so the list is scrolled back and given time
        // to settle first.
        list.scrollToPosition(0);
        TestSupport.idleFor(100);
        drag(swipe, 400);
        // Exactly 10 rows shows the reload replaced both pages with page 1 rather than appending
        // to them.
        idleUntil("the reload", () -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
        assertEquals(expected.subList(0, 10), rowTexts(list, id));
    }
}
