/*
 * Robolectric tests of the home tab's two pages against the backend: the HomeFragment feed and the
 * DevelopmentFragment plan list. Each test fetches the server's answer first, builds MainActivity,
 * waits until the page's RecyclerView has rows and compares them with that answer. The feed test
 * clicks each laid-out banner page, keys the started Intents by target screen and checks each hot
 * event's extras, then pulls the list down to reload it. The plans test opens the last plan as a
 * type 4 detail.
 */
package com.galvotia.nplan.home;

import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.started;
import static com.galvotia.nplan.home.MainNavigationTest.drag;
import static com.galvotia.nplan.home.MainNavigationTest.page;
import static com.galvotia.nplan.home.MainNavigationTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.beans.DevelopmentPlanBean;
import com.galvotia.nplan.beans.HomeBean;
import com.galvotia.nplan.fragments.DevelopmentFragment;
import com.galvotia.nplan.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs: browse the home feed (banners, lower section, refresh) and the growth plans. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomeFeedShowsTheServersEventsAndABannerOpensItsEventScreen() throws Exception {
        TestSupport.logIn(TestSupport.register("首页"));
        HomeBean.ResultBean server = TestSupport.service().getHomeIndex(TestSupport.authorization())
                .execute().body().getResult();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, 0, HomeFragment.class).getView();
        final RecyclerView list = home.findViewById(R.id.swipe_target);
        idleUntil("the home feed", () -> list.getAdapter().getItemCount() > 0);

        List<String> bottom = new ArrayList<>();
        for (HomeBean.ResultBean.HotEventListBean e : server.getIndexBottom()) {
            bottom.add(e.getTitle());
        }
        // Lower-section rows carry tv_item_best_title and the banner row does not, so rowTexts
        // gives exactly the indexBottom titles.
        assertEquals(bottom, rowTexts(list, R.id.tv_item_best_title));
        list.scrollToPosition(0);
        // rowTexts left the list scrolled to its end, so it is scrolled back until row 0, the
        // banner, is bound.
        idleUntil("the banner", () -> list.findViewHolderForAdapterPosition(0) != null);
        ViewPager banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_banner_pager);
        // The test expects the banner adapter to hold two pages beyond the hot events: 3 hot
        // events give a count of 5.
        assertEquals(server.getHotActivityList().size() + 2, banner.getAdapter().getCount());

        // Each banner page opens its event's screen with the extras that screen reads.
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            TestSupport.click(banner.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Everything through the last dot is stripped from the class name, leaving a key such
            // as QiaoDuanActivity; a later Intent to the same screen replaces the earlier one.
            opened.put(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""), intent);
        }
        for (HomeBean.ResultBean.HotEventListBean e : server.getHotActivityList()) {
            // Type 1 maps to the detail screen, 2 to the plot screen and any other type to the
            // seconds-shot screen.
            String screen = e.getType() == 1 ? "DetailInfoActivity" : e.getType() == 2 ? "QiaoDuanActivity" : "SecondsRecordsActivity";
            Intent intent = opened.get(screen);
            assertEquals(e.getId(), intent.getIntExtra("id", -1));
            // The detail screen takes id plus type 1; the plot and seconds-shot screens take id
            // plus title.
            if (e.getType() == 1) {
                assertEquals(1, intent.getIntExtra("type", -1));
            } else {
                assertEquals(e.getTitle(), intent.getStringExtra("title"));
            }
        }
        // Three keys means the clicked pages reached all three screens.
        assertEquals(3, opened.size());

        // Pulling the list down reloads it.
        final SwipeToLoadLayout swipe = home.findViewById(R.id.swipeToLoadLayout);
        // A positive dy pulls down, and the refresh starts at once, before any idling.
        drag(swipe, 400);
        assertTrue(swipe.isRefreshing());
        idleUntil("the reload", () -> !swipe.isRefreshing());
        assertEquals(bottom, rowTexts(list, R.id.tv_item_best_title));
    }

    @Test
    public void theGrowthPlansListTheServersPlansAndAPlanOpensItsDetailAsType4() throws Exception {
        TestSupport.logIn(TestSupport.register("成长"));
        List<String> plans = new ArrayList<>();
        List<DevelopmentPlanBean.DevelopmentPlan> server = TestSupport.service()
                .getDevelopmentPlans(TestSupport.authorization()).execute().body().getResult();
        for (DevelopmentPlanBean.DevelopmentPlan p : server) {
            plans.add(p.getTitle());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's own TabLayout switches its pager; tab 1 is 成长计划, as pageTitles shows in
        // MainNavigationTest.
        TabLayout tabs = MainNavigationTest.tab(main, 0).getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        View development = page(main, 0, DevelopmentFragment.class).getView();
        final RecyclerView list = development.findViewById(R.id.swipe_target);
        idleUntil("the plans", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(plans, rowTexts(list, R.id.tvName));

        // Clicks the whole row of the last plan, which must be laid out after rowTexts scrolled to
        // the end.
        TestSupport.click(list.findViewHolderForAdapterPosition(plans.size() - 1).itemView);
        Intent intent = started(main, DetailInfoActivity.class);
        assertEquals(server.get(plans.size() - 1).getId(), intent.getIntExtra("id", -1));
        // Type 4 marks a plan when it is opened in DetailInfoActivity.
        assertEquals(4, intent.getIntExtra("type", -1));
        final DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
        // The detail screen loads the plan by its id and type 4 and shows its title.
        idleUntil("the plan", () -> plans.get(plans.size() - 1).equals(((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString()));
    }
}
