package com.galvotia.nplan.people;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.authorization;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.fragments.HomeNavPagerFragment;
import com.galvotia.nplan.beans.ActivityDetail;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the people tests share: opening pages and the search, finding rows, publishing. */
final class People {

    private static final AtomicInteger NAMES = new AtomicInteger();

    private People() {
    }

    /** A nickname no other account of this run has (at most 8 characters). */
    static String name(String prefix) {
        return prefix + (System.nanoTime() / 1000 % 900 + 100) + NAMES.incrementAndGet();
    }

    /** PersonActivity from its Intent, as every list of people opens it. */
    static PersonActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
    }

    /** MainActivity, then the search icon of the home toolbar. */
    static SearchActivity openSearch(String mobile) throws Exception {
        MainActivity main = TestSupport.start(mobile);
        Toolbar toolbar = fragment(main, HomeNavPagerFragment.class).getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        return next(main, SearchActivity.class);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) {
                    return cls.cast(c);
                }
            }
        }
        return null;
    }

    /** The row of the list showing this text, scrolled into view, or null. */
    static View row(RecyclerView list, String text) {
        // An attached row is taken without scrolling: scrolling it off and back reattaches its
        // cached view unbound, which would miss an update made while it was away.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h == null) {
                list.scrollToPosition(p);
                TestSupport.idleFor(60);
                h = list.findViewHolderForAdapterPosition(p);
            }
            if (h != null && shows(h.itemView, text)) {
                return h.itemView;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps tab i of a TabLayout. */
    static void tab(TabLayout tabs, int i) {
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** The list of a page of the person screen, once it shows a row with this text. */
    static RecyclerView personList(PersonActivity screen, Class<? extends Fragment> page, final String text) {
        final RecyclerView list = fragment(screen, page).getView().findViewById(R.id.swipe_target);
        idleUntil("the row " + text, () -> list.getAdapter().getItemCount() > 0 && row(list, text) != null);
        return list;
    }

    /** The row showing this text, loading more pages until it comes. */
    static View find(SwipeToLoadLayout layout, RecyclerView list, String text) {
        View row = row(list, text);
        for (int pages = 1; row == null && pages < 30; pages++) {
            int before = list.getAdapter().getItemCount();
            loadMore(layout, list);
            assertTrue("load-more adds the next page", list.getAdapter().getItemCount() > before);
            row = row(list, text);
        }
        assertNotNull(text, row);
        return row;
    }

    /** Pushes the list up at its bottom, as a finger does, until load-more has finished. */
    static void loadMore(final SwipeToLoadLayout layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idleFor(100);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 20f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idleUntil("load-more to end", () -> !layout.isLoadingMore());
    }

    /** Publishes a post as the user logged in now, through the app's ApiService. */
    static void publish(boolean video, String text, int eventId) throws Exception {
        MediaType plain = MediaType.parse("text/plain");
        Map<String, RequestBody> files = new HashMap<>();
        files.put(video ? "fileBos\"; filename=\"video.mp4" : "fileBos\"; filename=\"icon0.png",
                RequestBody.create(MediaType.parse(video ? "video/mp4" : "image/png"), new byte[]{1, 2, 3}));
        int status = TestSupport.service().releaseActivity(authorization(),
                RequestBody.create(plain, video ? "视频" : "图片"), files,
                RequestBody.create(plain, eventId > 0 ? "2" : "0"), RequestBody.create(plain, "" + App.getLoginId()),
                RequestBody.create(plain, "" + eventId), RequestBody.create(plain, video ? "3" : "2"),
                RequestBody.create(plain, text)).execute().code();
        assertEquals(200, status);
    }

    /** The newest post of a user, as the app reads it. */
    static ActivityDetail.ResultBean.ActivityBean newestPost(int uid) throws Exception {
        return TestSupport.service().getUserActivities(authorization(), uid,
                App.getLoginId(), 1).execute().body().getResult().get(0);
    }
}
