/*
 * Tests the two rankings on the 排行 tab against the live service, comparing rows with the service's
 * own ranking. The star ranking is reached either from the home tab or from the personal centre's
 * star row. The tests check page size and load-more, the popularity text of a row, the rules
 * dialog and that tapping opens the right page. The video ranking is reached through the second
 * tab of the charts fragment; tapping a card opens the post's detail with its id and author.
 */
package com.galvotia.nplan.people;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.start;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.people.People.fragment;
import static com.galvotia.nplan.people.People.loadMore;
import static com.galvotia.nplan.people.People.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.beans.Star;
import com.galvotia.nplan.fragments.GuidingStarFragment;
import com.galvotia.nplan.fragments.MisVideoFragment;
import com.galvotia.nplan.fragments.NavChartsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The star-user ranking (启明星) and the top-video ranking (神视频) of the tab 排行. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void starRankingShowsTheServersPopularityLoadsMoreAndOpensThePerson() throws Exception {
        // Eleven extra users are registered so that the ranking exceeds one page of ten and
        // load-more has something to add.
        for (int i = 0; i < 11; i++) {
            register(name("排"));
        }
        String starName = name("星");
        int star = logIn(register(starName));
        // Each fan logs in before following, so the star ends with two followers and a popularity
        // of 4.
        for (int i = 0; i < 2; i++) {
            int fan = logIn(register(name("粉")));
            assertEquals(200, service().addWatch(authorization(), fan, star).execute().body().getCode());
        }
        MainActivity main = start(register(name("看")));
        click(main.findViewById(R.id.tab_charts));
        GuidingStarFragment page = fragment(main, GuidingStarFragment.class);
        final RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        idleUntil("the ranking", () -> list.getAdapter().getItemCount() > 0);

        // The first page is the server's, ranked by its popularity, highest first.
        Star.Result top = service().getStarUsers(authorization(), 1).execute().body().getResult().get(0);
        // The first page holds exactly ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(top.getUserName(), text(first, R.id.tv_item_star_name));
        assertEquals(top.getPopularity() + "人气", text(first, R.id.tv_item_star_popular));

        SwipeToLoadLayout swipe = page.getView().findViewById(R.id.swipe_to_load_guiding_star);
        loadMore(swipe, list);
        assertTrue("load-more adds the second page", list.getAdapter().getItemCount() > 10);
        View row = People.find(swipe, list, starName);
        // Two fans count 2 each.
        assertEquals("4人气", text(row, R.id.tv_item_star_popular));

        click(row);
        PersonActivity person = next(main, PersonActivity.class);
        // Tapping a row opens the person's page with the user's id in the "id" extra.
        assertEquals(star, person.getIntent().getIntExtra("id", -1));
        idleUntil("the person's name", () -> text(person, R.id.username).equals(starName));
    }

    @Test
    public void thePersonalCentresStarRowLeadsToTheRankingWhoseIconShowsTheRules() throws Exception {
        // The centre's star row leads back to MainActivity showing the star ranking; its
        // tv_to_be_star view opens a MaterialDialog with the rules.
        MainActivity start = start(register(name("规")));
        shadowOf(start).clickMenuItem(R.id.action_mine);
        PersonalCenterActivity centre = next(start, PersonalCenterActivity.class);
        click(centre.findViewById(R.id.morning_star));
        MainActivity main = next(centre, MainActivity.class);
        final RecyclerView list = fragment(main, GuidingStarFragment.class).getView().findViewById(R.id.swipe_target);
        idleUntil("the ranking", () -> list.getAdapter().getItemCount() > 0);
        click(fragment(main, GuidingStarFragment.class).getView().findViewById(R.id.tv_to_be_star));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertEquals("人气规则说明", ((MaterialDialog) dialog).getTitleView().getText().toString());
        // The rule text states the weights the other tests rely on: fans count 2 and friends count
        // 3.
        assertTrue(((MaterialDialog) dialog).getContentView().getText().toString().contains("所有作品人气总分+粉丝数*2+好友数*3"));
        click(((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE));
        // The negative button only closes the dialog; the ranking stays open.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void topVideosShowTheirPopularityAndOpenThePost() throws Exception {
        String authorName = name("拍");
        int author = logIn(register(authorName));
        String title = name("神视频");
        People.publish(true, title, 0);
        int post = People.newestPost(author).getId();
        String viewerMobile = register(name("赞"));
        int viewer = logIn(viewerMobile);
        // One like from the viewer is the only popularity the video gets, which the card later
        // shows as 3.
        assertEquals(200, service().getActivityLikes(authorization(), post, viewer).execute().body().getCode());

        MainActivity main = start(viewerMobile);
        click(main.findViewById(R.id.tab_charts));
        TabLayout tabs = fragment(main, NavChartsFragment.class).getView().findViewById(R.id.tabs);
        // Tab 1 of the charts tabs holds the top-video grid.
        People.tab(tabs, 1);
        MisVideoFragment page = fragment(main, MisVideoFragment.class);
        final RecyclerView grid = page.getView().findViewById(R.id.swipe_target);
        idleUntil("the videos", () -> grid.getAdapter().getItemCount() > 0);
        SwipeToLoadLayout swipe = page.getView().findViewById(R.id.swipe_to_load_mis_video);
        View card = People.find(swipe, grid, title);
        // One like counts 3.
        assertEquals("人气3", text(card, R.id.tv_misvideo_popular));

        click(card);
        ActivityDetailActivity detail = next(main, ActivityDetailActivity.class);
        // The detail screen gets the post id as "id" and its author's id as "userid".
        assertEquals(post, detail.getIntent().getIntExtra("id", -1));
        assertEquals(author, detail.getIntent().getIntExtra("userid", -1));
        idleUntil("the post's author", () -> text(detail, R.id.username).equals(authorName));
    }
}
