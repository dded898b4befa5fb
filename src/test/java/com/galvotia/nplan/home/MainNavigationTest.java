/*
 * Robolectric tests of MainActivity's bottom tabs, their pager pages and the entries that leave
 * the main screen, plus static helpers the other home tests import. Bottom-tab fragments are found
 * by a tag equal to their position and exist only after first being shown. page() reaches a pager
 * page inside a tab through that tab's child fragment manager. rowTexts and row scroll a
 * RecyclerView one row at a time and idle the main looper so each holder is bound before it is
 * read. drag feeds a synthetic finger gesture that starts a refresh or load-more.
 */
package com.galvotia.nplan.home;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.LoadingActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.activitys.UploadActivity;
import com.galvotia.nplan.fragments.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: move around the main screen (tabs, pages, the "type" extras, search, "mine"). */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Test
    public void fromTheStartTheTabsShowTheirPagesAndTheEntriesOpenTheirScreens() throws Exception {
        TestSupport.logIn(TestSupport.register("导航"));
        // The start: a stored login is logged in again and MainActivity opens.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The controller is kept so later Intents can be delivered to this same instance through
        // newIntent.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started(loading, MainActivity.class)).setup();
        MainActivity main = screen.get();

        // Positions 0, 1, 3 and 4 are tab fragments; the quick button launches UploadActivity
        // instead of showing a page.
        assertEquals(Arrays.asList("热门活动", "成长计划"), pageTitles(main, 0));
        click(main.findViewById(R.id.tab_message));
        assertEquals(Arrays.asList("消息", "通讯录", "朋友圈"), pageTitles(main, 1));
        // Switching tabs hides the earlier tab's fragment rather than removing it.
        assertTrue(tab(main, 0).isHidden());
        click(main.findViewById(R.id.tab_event));
        assertEquals(Arrays.asList("活动", "最赞", "最新"), pageTitles(main, 3));
        click(main.findViewById(R.id.tab_charts));
        assertEquals(Arrays.asList("启明星", "神视频"), pageTitles(main, 4));
        assertTrue(tab(main, 1).isHidden() && tab(main, 3).isHidden());
        // 快捷 opens the publish chooser and leaves 排行 shown.
        click(main.findViewById(R.id.tab_quick));
        started(main, UploadActivity.class);
        assertFalse(tab(main, 4).isHidden());

        click(main.findViewById(R.id.tab_home));
        assertFalse(tab(main, 0).isHidden());
        Toolbar toolbar = tab(main, 0).getView().findViewById(R.id.toolbar);
        // The first ImageButton found in the toolbar is the search entry.
        click(find(toolbar, ImageButton.class, null));
        started(main, SearchActivity.class);
        click(find(toolbar, TextView.class, "我的"));
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                started(main, PersonalCenterActivity.class)).setup().get();

        // 好友 in the personal centre brings the one main screen (singleTask) back on 动态/通讯录, 启明星 on 排行/启明星.
        click(centre.findViewById(R.id.friend));
        // The lifecycle order matches an activity brought back by an Intent: pause and stop,
        // deliver the Intent to onNewIntent, then restart and resume.
        screen.pause().stop().newIntent(started(centre, MainActivity.class)).restart().resume();
        assertTrue(tab(main, 0).isHidden() && !tab(main, 1).isHidden());
        // Message-tab page 1 is 通讯录.
        assertEquals(1, pager(main, 1).getCurrentItem());
        click(centre.findViewById(R.id.morning_star));
        screen.pause().stop().newIntent(started(centre, MainActivity.class)).restart().resume();
        assertTrue(tab(main, 1).isHidden() && !tab(main, 4).isHidden());
        assertEquals(0, pager(main, 4).getCurrentItem());
    }

    @Test
    public void anUnknownTypeOpensTheHomeTabAndTappingTheShownTabReloadsIt() throws Exception {
        TestSupport.logIn(TestSupport.register("类型"));
        // type is a string extra; with this value the home tab opens and the fragment for tab 1 is
        // never created.
        Intent intent = new Intent().putExtra("type", "addressbook");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertFalse(tab(main, 0).isHidden());
        assertTrue(tab(main, 1) == null);
        // Tapping the tab shown reloads its page.
        final SwipeToLoadLayout swipe = page(main, 0, HomeFragment.class).getView()
                .findViewById(R.id.swipeToLoadLayout);
        // The first load must finish first, or the refreshing check after the click would pass
        // without a reload.
        idleUntil("the first load", () -> !swipe.isRefreshing());
        click(main.findViewById(R.id.tab_home));
        assertTrue(swipe.isRefreshing());
        idleUntil("the reload", () -> !swipe.isRefreshing());
        assertFalse(tab(main, 0).isHidden());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    // ---------------------------------------------------------------- helpers shared by the home tests

    /** The fragment of a bottom tab (tag = position), or null if it was never shown. */
    static Fragment tab(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
    }

    static ViewPager pager(MainActivity main, int position) {
        // Needs the tab to have been shown, since tab() returns null otherwise.
        return (ViewPager) tab(main, position).getView().findViewById(R.id.viewPager);
    }

    static List<String> pageTitles(MainActivity main, int position) {
        // Titles are read from the TabLayout inside the tab's view; String.valueOf turns a null
        // tab text into "null".
        TabLayout tabs = tab(main, position).getView().findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The first view of the class under root (with this text, when given). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> cls, String text) {
        // Depth-first and pre-order: the root is tested before its children, so the first match in
        // layout order wins. When text is given, the match is cast to TextView to compare its
        // text.
        if (cls.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of view id in each row of the list, scrolling through it as a user would. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // 50 ms of looper time lets the scroll lay out row i so its holder is non-null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // Rows without this view, such as a header, are skipped, so the result can be shorter
            // than the item count.
            if (text != null) {
                texts.add(String.valueOf(((TextView) text).getText()));
            }
        }
        return texts;
    }

    /** The row of the list whose view id shows this text, scrolled into sight. */
    static View row(RecyclerView list, int id, String text) {
        // Returns the first matching row, or throws an AssertionError naming the text when no row
        // matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            View label = item.findViewById(id);
            if (label != null && text.equals(String.valueOf(((TextView) label).getText()))) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The child fragment of this class inside a tab's pager. */
    static <T extends Fragment> T page(MainActivity main, int position, Class<T> cls) {
        // Searches only the fragments the tab's child fragment manager holds now, so the page must
        // already be created.
        for (Fragment f : tab(main, position).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** A finger drag over the view: down, moves by dy (positive = down) in steps, up. */
    static void drag(View view, float dy) {
        // All events share downTime t; event times step by 10 ms and end with the up event at
        // t+120.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each: for dy = -400, y goes to centre-40, centre-80 and on to
        // centre-400, where the finger lifts.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
