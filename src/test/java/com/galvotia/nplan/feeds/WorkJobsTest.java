/*
 * Robolectric tests of works, the posts made through Feeds.enter, as listed under the first tab of
 * an author's PersonActivity and in their PersonWorkDetailActivity. The person helper reaches the
 * author's page through PostJobsTest.openDetail and the detail's header, and works picks out the
 * PersonWorkFragment. Tests then like, comment and give gifts from cards and from the detail. Each
 * effect is checked on the views and on the stored work through Feeds.post and Feeds.stock, with
 * idleUntil waiting for the asynchronous updates.
 */
package com.galvotia.nplan.feeds;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.feeds.Feeds.bar;
import static com.galvotia.nplan.feeds.Feeds.message;
import static com.galvotia.nplan.feeds.Feeds.row;
import static com.galvotia.nplan.feeds.Feeds.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonWorkDetailActivity;
import com.galvotia.nplan.activitys.WorkZanListActivity;
import com.galvotia.nplan.activitys.ZanWorkListActivity;
import com.galvotia.nplan.fragments.PersonWorkFragment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Works (作品) and the person page's lists: view, like, comment, give gifts, likers. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    /** The author's page → 作品 → a work opens its detail: author, counts, likers, comments; then its likers, also in ZanWorkListActivity from its Intent. */
    @Test
    public void aWorkShowsItsAuthorCountsLikersAndComments() throws Exception {
        String n = "" + System.nanoTime();
        // Feeds.enter returns the work's id, used for the like, the comment and the direct
        // ZanWorkListActivity launch.
        int id = Feeds.enter(TestSupport.register("作品作者"), "作品" + n);
        Feeds.like(TestSupport.register("作品粉"), id);
        // The liker was registered last, so the current login id is theirs; it is later compared
        // with the id the liker row opens.
        int fan = App.getLoginId();
        // The comment goes under the current login, the fan.
        Feeds.comment(id, "好作品");
        PersonActivity person = person(TestSupport.register("看作品"), "作品" + n);
        View card = Feeds.card(works(person), "作品" + n);
        // Cards on the works list start their topic with the event name.
        assertTrue(text(card, R.id.topic).startsWith("# 十五秒才艺秀 #"));
        click(card);
        // Here Feeds.detail yields the work's detail activity instead of ActivityDetailActivity.
        PersonWorkDetailActivity detail = Feeds.detail(person);
        assertEquals("作品作者", text(detail, R.id.username));
        assertEquals("1", text(bar(detail), R.id.zancount));
        assertEquals("1", text(bar(detail), R.id.messagecount));
        // Two fixed children plus one avatar for the one liker.
        assertEquals(2 + 1, ((LinearLayout) row(detail).findViewById(R.id.layout_zan)).getChildCount());
        assertEquals("好作品", text(message(detail, 0), R.id.message));
        tap(row(detail), R.id.more);
        WorkZanListActivity likers = TestSupport.next(detail, WorkZanListActivity.class);
        RecyclerView list = likers.findViewById(R.id.recycleView);
        idleUntil("the likers", () -> list.getChildCount() == 1);
        assertEquals("作品粉", text(list.getChildAt(0), R.id.username));
        tap(list.getChildAt(0), R.id.userimg);
        // The activity opened from the avatar carries the fan's id.
        assertEquals(fan, TestSupport.next(likers).getIntent().getIntExtra("id", -1));
        // ZanWorkListActivity is launched directly with only the work's id as extra, and it must
        // list the same single liker.
        Intent intent = new Intent(likers, ZanWorkListActivity.class).putExtra("id", id);
        RecyclerView same = Robolectric.buildActivity(ZanWorkListActivity.class, intent).setup().get()
                .findViewById(R.id.recycleView);
        idleUntil("the same likers", () -> same.getChildCount() == 1);
        assertEquals("作品粉", text(same.getChildAt(0), R.id.username));
    }

    /** 分享 on a work's detail shows the share sheet with the work's video. */
    @Test
    public void aWorkIsSharedFromItsDetail() throws Exception {
        String n = "" + System.nanoTime();
        Feeds.enter(TestSupport.register("分享作者"), "分享作品" + n);
        PersonActivity person = person(TestSupport.register("转发"), "分享作品" + n);
        click(Feeds.card(works(person), "分享作品" + n));
        PersonWorkDetailActivity detail = Feeds.detail(person);
        // On a work, the share button sits in the bar as layoutshare.
        tap(bar(detail), R.id.layoutshare);
        OnekeyShare shared = OnekeyShare.getLastShown();
        assertEquals("十五秒才艺秀", shared.getTitle());
        assertTrue(shared.getUrl().endsWith("video.mp4"));
        assertTrue(shared.getImageUrl().endsWith("-cover.png"));
    }

    /** A like from the works list and one on a work's detail, which its card then shows; a second is refused. */
    @Test
    public void worksAreLikedFromTheListAndTheDetail() throws Exception {
        String author = TestSupport.register("作品作者");
        String n = "" + System.nanoTime();
        int listed = Feeds.enter(author, "列表赞" + n);
        int detailed = Feeds.enter(author, "详情赞" + n);
        // Both works have the same author, so the page reached through one of them lists both.
        PersonActivity person = person(TestSupport.register("赞作品"), "列表赞" + n);
        PersonWorkFragment works = works(person);
        View card = Feeds.card(works, "列表赞" + n);
        tap(card, R.id.ll_well);
        idleUntil("the count", () -> text(card, R.id.well_done_num).equals("1"));
        assertTrue(Feeds.shows(card.findViewById(R.id.well_done), R.mipmap.icon_zan_red));
        assertEquals(1, Feeds.post(listed).getPraiseCount());

        View other = Feeds.card(works, "详情赞" + n);
        click(other);
        // The detail opens from person, because the works list lives there.
        PersonWorkDetailActivity detail = Feeds.detail(person);
        tap(bar(detail), R.id.layout_zan);
        idleUntil("the liker", () -> ((LinearLayout) row(detail).findViewById(R.id.layout_zan)).getChildCount() == 3);
        assertEquals("1", text(bar(detail), R.id.zancount));
        assertTrue(Feeds.shows(bar(detail).findViewById(R.id.img_zan), R.mipmap.icon_zan_red));
        // The second tap on the detail is refused at once, and the store keeps one like.
        tap(bar(detail), R.id.layout_zan);
        assertEquals("已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Feeds.post(detailed).getPraiseCount());
        // The card captured before the detail opened must show the like without the list
        // reloading.
        idleUntil("the card", () -> text(other, R.id.well_done_num).equals("1"));
    }

    /** A comment from the person page's reply box on a work, and one on the work's detail. */
    @Test
    public void worksAreCommentedFromThePersonPageAndTheDetail() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.enter(TestSupport.register("作品作者"), "评作品" + n);
        PersonActivity person = person(TestSupport.register("评作品者"), "评作品" + n);
        View card = Feeds.card(works(person), "评作品" + n);
        tap(card, R.id.ll_disscuss);
        // Here the reply box is part of PersonActivity itself, not of the works fragment.
        assertEquals(View.VISIBLE, person.findViewById(R.id.reply).getVisibility());
        type(person, R.id.et, "作品第一评");
        tap(person, R.id.send);
        // The count updates only after the send returns.
        idleUntil("the count", () -> text(card, R.id.discuss_num).equals("1"));
        assertEquals(1, Feeds.post(id).getMessageCount());

        click(card);
        PersonWorkDetailActivity detail = Feeds.detail(person);
        tap(bar(detail), R.id.layoutmessage);
        type(detail, R.id.et, "作品第二评");
        tap(detail, R.id.send);
        idleUntil("the comment", () -> text(message(detail, 0), R.id.message).equals("作品第二评"));
        assertEquals("2", text(bar(detail), R.id.messagecount));
        assertEquals(2, Feeds.post(id).getMessageCount());
    }

    /** Gifts on a work from the works list and from its detail; the sender's stock drops. */
    @Test
    public void giftsOnAWorkFromTheListAndTheDetail() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.enter(TestSupport.register("作品作者"), "礼作品" + n);
        PersonActivity person = person(TestSupport.register("礼作品者"), "礼作品" + n);
        View card = Feeds.card(works(person), "礼作品" + n);
        tap(card, R.id.gift);
        View popup = Feeds.giftPopup();
        // One add from the starting 1 sends 2 of the first gift.
        tap(popup, R.id.add_gift);
        tap(popup, R.id.send_gift);
        idleUntil("the gift count", () -> text(card, R.id.gift_num).equals("2"));
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());

        click(card);
        PersonWorkDetailActivity detail = Feeds.detail(person);
        tap(bar(detail), R.id.layoutpresent);
        popup = Feeds.giftPopup();
        // 20 minus the 2 already sent.
        assertEquals("剩余18", text(Feeds.gift(popup, 0), R.id.gift_count));
        type(popup, R.id.say_sth, "再送");
        // The default count of 1 goes with a message, so the total becomes 3 and stock 1 ends at
        // 17.
        tap(popup, R.id.send_gift);
        idleUntil("the new count", () -> text(bar(detail), R.id.presentcount).equals("3"));
        assertEquals("再送", text(message(detail, 0), R.id.message));
        assertEquals(3, Feeds.post(id).getPresentCount());
        assertEquals(17, Feeds.stock(1));
    }

    /** The author's page, from the header of the post's detail (opened from 最新). */
    static PersonActivity person(String viewer, String text) throws Exception {
        ActivityDetailActivity detail = PostJobsTest.openDetail(viewer, text);
        // The header opens the author's PersonActivity.
        tap(detail, R.id.header);
        PersonActivity person = TestSupport.next(detail, PersonActivity.class);
        // An empty username means the page has not loaded yet.
        idleUntil("the page", () -> text(person, R.id.username).length() > 0);
        return person;
    }

    /**
     * Selects tab 0 and returns its PersonWorkFragment.
     */
    static PersonWorkFragment works(PersonActivity person) {
        return tab(person, 0, PersonWorkFragment.class);
    }

    static <T extends Fragment> T tab(PersonActivity person, int index, Class<T> cls) {
        ((TabLayout) person.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // A fixed 100 ms idle lets the selected tab's fragment attach before the fragment manager
        // is scanned.
        TestSupport.idleFor(100);
        // The first attached fragment of the requested class is returned, whichever tab it belongs
        // to.
        for (Fragment f : person.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // An AssertionError reports the absent fragment as a test failure that names the class.
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
