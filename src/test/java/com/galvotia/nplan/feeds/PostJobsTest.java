/*
 * Robolectric tests of a single post: its detail screen, and the likes, comments, gifts, likers
 * list and share sheets reached from cards on 最新 and from ActivityDetailActivity. Setup goes
 * through Feeds and TestSupport. Each result is checked twice, on the views and on the stored post
 * through Feeds.post, or on a user's gift stock through Feeds.stock. Refusals are read from the
 * latest toast: some right after the tap, others, the server's answers, after idleUntil.
 * openDetail is the shared route from a fresh MainActivity to a post's detail, and WorkJobsTest
 * uses it too.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.ZanListActivity;
import com.galvotia.nplan.fragments.BestActivityFragment;
import com.galvotia.nplan.fragments.TheNewFragment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post: its detail screen, and likes, comments and gifts on it from the feed and the detail, with the rules they check. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    /** A card opens the post: author with 加好友/加关注, counts, likers' avatars, comments. */
    @Test
    public void aPostShowsItsAuthorCountsLikersAndComments() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.publish(TestSupport.register("作者甲"), "看详情" + n, 0);
        Feeds.like(TestSupport.register("粉丝乙"), id);
        // The comment call takes no user; the test expects it under 粉丝乙, the user registered last,
        // which ties it to the current login.
        Feeds.comment(id, "真棒");
        // A third user views the post, so it is neither theirs nor liked by them, and 加好友 and 加关注
        // are offered.
        ActivityDetailActivity detail = openDetail(TestSupport.register("访客"), "看详情" + n);
        assertEquals("作者甲", text(detail, R.id.username));
        assertEquals("加好友", text(detail, R.id.friend));
        assertEquals("加关注", text(detail, R.id.watch));
        // bar(detail) holds the counts: one like, one comment, no gifts.
        assertEquals("1", text(bar(detail), R.id.zancount));
        assertEquals("1", text(bar(detail), R.id.messagecount));
        assertEquals("0", text(bar(detail), R.id.presentcount));
        // frameLayout is expected visible for a video post, one published with 0 images.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frameLayout).getVisibility());
        assertTrue(text(row(detail), R.id.content).contains("看详情" + n));
        // Two fixed children plus one avatar for the single liker.
        assertEquals(2 + 1, ((LinearLayout) row(detail).findViewById(R.id.layout_zan)).getChildCount());
        // message(detail, 0) is the first comment row, and its name is the commenter's.
        assertEquals("粉丝乙", text(message(detail, 0), R.id.username));
        assertEquals("真棒", text(message(detail, 0), R.id.message));
    }

    /** A like from a card (red heart, count and avatar) and on the detail; a second is refused. */
    @Test
    public void likesFromTheFeedAndTheDetailAreCountedOnce() throws Exception {
        String n = "" + System.nanoTime();
        String author = TestSupport.register("作者");
        // Two posts, so the feed like and the detail like are each checked on a post the other did
        // not touch.
        int carded = Feeds.publish(author, "点赞" + n, 0);
        int detailed = Feeds.publish(author, "详情赞" + n, 0);
        MainActivity main = TestSupport.start(TestSupport.register("点赞者"));
        TheNewFragment page = Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class);
        View card = Feeds.card(page, "点赞" + n);
        // ll_well is the card's like area; the count changes only after the request returns, hence
        // the wait.
        tap(card, R.id.ll_well);
        idleUntil("the count", () -> text(card, R.id.well_done_num).equals("1"));
        assertTrue(Feeds.shows(card.findViewById(R.id.well_done), R.mipmap.icon_zan_red));
        assertEquals(2 + 1, ((LinearLayout) card.findViewById(R.id.ll)).getChildCount());
        // This checks the stored post, not just what the card shows.
        assertTrue(Feeds.post(carded).isDianZaned());
        // A second tap, on the heart icon itself, is refused at once: the toast is read with no
        // wait and the count stays at 1.
        tap(card, R.id.well_done);
        assertEquals("已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(card, R.id.well_done_num));

        click(Feeds.card(page, "详情赞" + n));
        ActivityDetailActivity detail = Feeds.detail(main);
        tap(bar(detail), R.id.layout_zan);
        // The detail's liker row goes from 2 to 3 children once the like is stored.
        idleUntil("the liker", () -> ((LinearLayout) row(detail).findViewById(R.id.layout_zan)).getChildCount() == 3);
        assertEquals("1", text(bar(detail), R.id.zancount));
        assertTrue(Feeds.shows(bar(detail).findViewById(R.id.img_zan), R.mipmap.icon_zan_red));
        tap(bar(detail), R.id.layout_zan);
        assertEquals("已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        // Both posts end with exactly one like, so none of the refused taps reached the store.
        assertEquals(1, Feeds.post(carded).getPraiseCount());
        assertEquals(1, Feeds.post(detailed).getPraiseCount());
    }

    /** A comment typed in the feed's reply box counts on the card; one on the detail shows in its list. */
    @Test
    public void commentsFromTheFeedAndTheDetailReachThePost() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.publish(TestSupport.register("作者"), "评论" + n, 0);
        MainActivity main = TestSupport.start(TestSupport.register("评论者"));
        TheNewFragment page = Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class);
        View card = Feeds.card(page, "评论" + n);
        // ll_disscuss opens the page's reply box rather than an input inside the card.
        tap(card, R.id.ll_disscuss);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.reply).getVisibility());
        // The reply box belongs to the fragment's view, so typing and sending target that view,
        // not the card.
        type(page.getView(), R.id.et, "第一条");
        tap(page.getView(), R.id.send);
        // The card's count follows the send asynchronously.
        idleUntil("the count", () -> text(card, R.id.discuss_num).equals("1"));
        assertEquals(1, Feeds.post(id).getMessageCount());

        click(card);
        ActivityDetailActivity detail = Feeds.detail(main);
        // layoutmessage opens the detail's own input.
        tap(bar(detail), R.id.layoutmessage);
        type(detail, R.id.et, "第二条");
        tap(detail, R.id.send);
        // Index 0 holds the newest comment, so the second comment is awaited there.
        idleUntil("the comment", () -> text(message(detail, 0), R.id.message).equals("第二条"));
        // The 2 includes the comment sent from the feed.
        assertEquals("2", text(bar(detail), R.id.messagecount));
        assertEquals("评论者", text(message(detail, 0), R.id.username));
        assertEquals(2, Feeds.post(id).getMessageCount());
    }

    /** The gift popup shows the stock, the count steps, a message goes along; the stock drops. */
    @Test
    public void giftsFromTheFeedAndTheDetailReachThePost() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.publish(TestSupport.register("作者"), "送礼" + n, 0);
        MainActivity main = TestSupport.start(TestSupport.register("送礼者"));
        View card = Feeds.card(Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class), "送礼" + n);
        // Gifts open a popup, found through Feeds.giftPopup, instead of a new activity.
        tap(card, R.id.gift);
        View popup = Feeds.giftPopup();
        // A freshly registered user starts with 20 of the first gift.
        assertEquals("剩余20", text(Feeds.gift(popup, 0), R.id.gift_count));
        tap(popup, R.id.add_gift);
        tap(popup, R.id.add_gift);
        // From the starting 1, two adds and one minus leave 2.
        tap(popup, R.id.minus_gift);
        assertEquals("2", text(popup, R.id.ttt));
        type(popup, R.id.say_sth, "加油");
        tap(popup, R.id.send_gift);
        idleUntil("the gift count", () -> text(card, R.id.gift_num).equals("2"));
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());
        // Feeds.stock takes a number one above the gift's popup position (position 0 is stock 1,
        // position 5 is stock 6); 20 minus the 2 sent leaves 18.
        assertEquals(18, Feeds.stock(1));

        click(card);
        ActivityDetailActivity detail = Feeds.detail(main);
        // A gift row reads the name plus "  送了" with two spaces, the count as "x2", and the
        // message sent with it.
        assertEquals("送礼者  送了", text(message(detail, 0), R.id.username));
        assertEquals("x2", text(message(detail, 0), R.id.presentcount));
        assertEquals("加油", text(message(detail, 0), R.id.message));
        tap(bar(detail), R.id.layoutpresent);
        popup = Feeds.giftPopup();
        // Selects the second gift and leaves the count at its starting 1.
        click(Feeds.gift(popup, 1));
        tap(popup, R.id.send_gift);
        // The 2 earlier gifts plus 1 make 3 on the bar.
        idleUntil("the new count", () -> text(bar(detail), R.id.presentcount).equals("3"));
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Feeds.post(id).getPresentCount());
        // Stock 2 is the second gift: 20 minus 1.
        assertEquals(19, Feeds.stock(2));
    }

    /** The likers of a post from the detail's row, a liker opening their page. */
    @Test
    public void theLikersOfAPostListAndOpenTheirPages() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.publish(TestSupport.register("作者"), "谁赞了" + n, 0);
        Feeds.like(TestSupport.register("赞过的人"), id);
        // Read right after the like, while the liker, registered last, is the login; the avatar
        // tap is later checked against this id.
        int likerId = App.getLoginId();
        ActivityDetailActivity detail = openDetail(TestSupport.register("看赞"), "谁赞了" + n);
        // more on the liker row opens ZanListActivity for this post.
        tap(row(detail), R.id.more);
        ZanListActivity likers = TestSupport.next(detail, ZanListActivity.class);
        RecyclerView list = likers.findViewById(R.id.recycleView);
        // The list fills asynchronously, with one row for the one liker.
        idleUntil("the likers", () -> list.getChildCount() == 1);
        assertEquals("赞过的人", text(list.getChildAt(0), R.id.username));
        tap(list.getChildAt(0), R.id.userimg);
        // Tapping the avatar opens that liker's PersonActivity with the id captured above.
        assertEquals(likerId, TestSupport.next(likers, PersonActivity.class).getIntent().getIntExtra("id", -1));
    }

    /** Sharing a post, an event and the app shows title, text, image and link. */
    @Test
    public void sharingAPostAnEventAndTheAppShowsWhatIsShared() throws Exception {
        String n = "" + System.nanoTime();
        // The post is made with Feeds.enter, and its card is still found on 最新.
        Feeds.enter(TestSupport.register("作者"), "分享" + n);
        MainActivity main = TestSupport.start(TestSupport.register("分享者"));
        View card = Feeds.card(Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class), "分享" + n);
        tap(card, R.id.share);
        // Each share check reads OnekeyShare.getLastShown right after the tap that should have
        // shown the sheet.
        OnekeyShare shared = OnekeyShare.getLastShown();
        assertEquals("十五秒才艺秀", shared.getTitle());
        assertTrue(shared.getUrl().endsWith("video.mp4"));
        // For a post, the shared text is the video URL itself.
        assertEquals(shared.getUrl(), shared.getText());
        assertTrue(shared.getImageUrl().endsWith("-cover.png"));

        // Tab index 0 is the events list; clicking an event's image opens its page.
        click(Feeds.card(Feeds.page(main, R.id.tab_event, 0, BestActivityFragment.class), "经典影视桥段模仿")
                .findViewById(R.id.iv_item_best_image));
        Activity plot = TestSupport.next(main);
        // The event page fills asynchronously, so share is tapped only after the description shows
        // and the sheet carries loaded values.
        idleUntil("the event", () -> Feeds.holds(plot.getWindow().getDecorView(), "面向所有热爱表演"));
        tap(plot, R.id.share);
        assertEquals("桥段类", OnekeyShare.getLastShown().getTitle());
        assertEquals("内容", OnekeyShare.getLastShown().getText());
        assertTrue(OnekeyShare.getLastShown().getImageUrl().endsWith("event4.png"));
        // The event and app shares both link to the download URL string resource, not to a video.
        assertEquals(main.getString(R.string.donwload_url), OnekeyShare.getLastShown().getUrl());

        // action_mine on the main menu opens the personal centre.
        shadowOf(main).clickMenuItem(R.id.action_mine);
        Activity centre = TestSupport.next(main);
        // Waiting for the user's name makes sure the centre has loaded before sharing.
        idleUntil("the centre", () -> text(centre, R.id.tv_user_name).equals("分享者"));
        tap(centre, R.id.share);
        assertEquals("才艺秀秀", OnekeyShare.getLastShown().getTitle());
        assertEquals(main.getString(R.string.donwload_url), OnekeyShare.getLastShown().getUrl());
    }

    /** A like and a comment on the detail show on the feed's card without a reload. */
    @Test
    public void writesOnTheDetailReachTheFeed() throws Exception {
        String n = "" + System.nanoTime();
        Feeds.publish(TestSupport.register("作者"), "回写" + n, 0);
        MainActivity main = TestSupport.start(TestSupport.register("回写者"));
        View card = Feeds.card(Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class), "回写" + n);
        click(card);
        ActivityDetailActivity detail = Feeds.detail(main);
        // The like and the comment are sent one after another with no wait between them.
        tap(bar(detail), R.id.layout_zan);
        tap(bar(detail), R.id.layoutmessage);
        type(detail, R.id.et, "回写评论");
        tap(detail, R.id.send);
        // The card was captured before the detail opened, so both counts must update on that same
        // view without the feed reloading.
        idleUntil("the card's counts", () -> text(card, R.id.well_done_num).equals("1") && text(card, R.id.discuss_num).equals("1"));
        assertTrue(Feeds.shows(card.findViewById(R.id.well_done), R.mipmap.icon_zan_red));
    }

    /** The feed's gift popup refuses one's own post, a count under 1, empty or of 0, and more than the stock. */
    @Test
    public void theGiftPopupRefusesOwnPostsZeroCountsAndShortStock() throws Exception {
        String n = "" + System.nanoTime();
        int other = Feeds.publish(TestSupport.register("别人"), "别人的" + n, 0);
        String me = TestSupport.register("自己");
        Feeds.publish(me, "自己的" + n, 0);
        TheNewFragment page = Feeds.page(TestSupport.start(me), R.id.tab_event, 2, TheNewFragment.class);
        tap(Feeds.card(page, "自己的" + n), R.id.gift);
        View popup = Feeds.giftPopup();
        // The refusal on one's own post is asserted at once, with no wait.
        tap(popup, R.id.send_gift);
        assertEquals("不能给自己送礼物哦", ShadowToast.getTextOfLatestToast());
        Feeds.closePopup(popup);

        View card = Feeds.card(page, "别人的" + n);
        tap(card, R.id.gift);
        popup = Feeds.giftPopup();
        // Minus at the starting count of 1 is refused.
        tap(popup, R.id.minus_gift);
        assertEquals("礼物数量不能小于1", ShadowToast.getTextOfLatestToast());
        // An empty sum and a sum of 0 get the same message.
        type(popup, R.id.gift_sum, "");
        tap(popup, R.id.send_gift);
        assertEquals("礼物数量不能为0", ShadowToast.getTextOfLatestToast());
        type(popup, R.id.gift_sum, "0");
        tap(popup, R.id.send_gift);
        assertEquals("礼物数量不能为0", ShadowToast.getTextOfLatestToast());
        // A fresh user holds only one of the sixth gift, stock 6.
        assertEquals("剩余1", text(Feeds.gift(popup, 5), R.id.gift_count));
        click(Feeds.gift(popup, 5));
        // Asking for 2 of a gift held once gets its refusal only after a wait, unlike the earlier
        // checks.
        type(popup, R.id.gift_sum, "2");
        tap(popup, R.id.send_gift);
        idleUntil("the answer", () -> "礼物数量不够请充值啦".equals(ShadowToast.getTextOfLatestToast()));
        // After each refusal the card, the stored post and both stocks involved stay unchanged: 1
        // of stock 6 and the full 20 of stock 1.
        assertEquals("0", text(card, R.id.gift_num));
        assertEquals(0, Feeds.post(other).getPresentCount());
        assertEquals(1, Feeds.stock(6));
        assertEquals(20, Feeds.stock(1));
    }

    /** On one's own post the detail hides 加好友/加关注 and refuses a gift; a short stock gets the detail's message. */
    @Test
    public void theDetailRefusesGiftsToOneselfAndBeyondTheStock() throws Exception {
        String n = "" + System.nanoTime();
        String me = TestSupport.register("自己");
        int mine = Feeds.publish(me, "自己详情" + n, 0);
        Feeds.publish(TestSupport.register("别人"), "别人详情" + n, 0);
        ActivityDetailActivity own = PostJobsTest.openDetail(me, "自己详情" + n);
        // On one's own post the detail hides both buttons instead of labelling them.
        assertEquals(View.GONE, own.findViewById(R.id.friend).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.watch).getVisibility());
        // layoutpresent opens the same gift popup from the detail's bar.
        tap(bar(own), R.id.layoutpresent);
        View popup = Feeds.giftPopup();
        tap(popup, R.id.send_gift);
        assertEquals("不能给自己送礼物哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Feeds.post(mine).getPresentCount());
        Feeds.closePopup(popup);

        ActivityDetailActivity other = PostJobsTest.openDetail(me, "别人详情" + n);
        tap(bar(other), R.id.layoutpresent);
        popup = Feeds.giftPopup();
        click(Feeds.gift(popup, 5));
        // One add takes the count to 2, one more than stock 6 holds.
        tap(popup, R.id.add_gift);
        tap(popup, R.id.send_gift);
        // The detail's answer says 不足需要 where the feed's says 不够请, so each screen is checked with
        // its own text.
        idleUntil("the answer", () -> "礼物数量不足需要充值啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(bar(other), R.id.presentcount));
        assertEquals(1, Feeds.stock(6));
    }

    /** A like the server already holds gets "已经点赞了" and leaves the card; an empty comment is not counted. */
    @Test
    public void aRepeatedLikeAndAnEmptyCommentLeaveTheCounts() throws Exception {
        String n = "" + System.nanoTime();
        int id = Feeds.publish(TestSupport.register("作者"), "规则" + n, 0);
        String me = TestSupport.register("读者");
        TheNewFragment page = Feeds.page(TestSupport.start(me), R.id.tab_event, 2, TheNewFragment.class);
        View card = Feeds.card(page, "规则" + n);
        // The like is made after the card has loaded, so the card still shows 0 and the tap is let
        // through.
        Feeds.like(me, id);
        tap(card, R.id.ll_well);
        // This refusal arrives asynchronously and reads differently from the immediate 已经点过赞了哦.
        idleUntil("the answer", () -> "已经点赞了".equals(ShadowToast.getTextOfLatestToast()));
        // The card stays at 0, and the store holds only the one earlier like.
        assertEquals("0", text(card, R.id.well_done_num));
        assertEquals(1, Feeds.post(id).getPraiseCount());

        // discuss here, not ll_disscuss, followed by a send with nothing typed.
        tap(card, R.id.discuss);
        tap(page.getView(), R.id.send);
        // No view change is expected, so a fixed idle gives any request time to finish before the
        // counts are read.
        TestSupport.idleFor(500);
        assertEquals("0", text(card, R.id.discuss_num));
        assertEquals(0, Feeds.post(id).getMessageCount());
    }

    /** 活动 → 最新 → the card with the text → its detail. */
    static ActivityDetailActivity openDetail(String mobile, String text) throws Exception {
        // Each call starts its own MainActivity, so two calls in one test open separate screens.
        MainActivity main = TestSupport.start(mobile);
        click(Feeds.card(Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class), text));
        return Feeds.detail(main);
    }
}
