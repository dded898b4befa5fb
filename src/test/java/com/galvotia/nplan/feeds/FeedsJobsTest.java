/*
 * Robolectric tests of the event tab's most-liked and newest video lists, the message tab's
 * friends' posts, and the full-screen image pager. Each test first sets up users, posts and likes
 * through TestSupport and Feeds. It then starts MainActivity as a viewer, reaches a page through
 * Feeds.page and finds cards by their post text. Order is checked by comparing adapter positions,
 * and each asynchronous change (a refresh, a page swap, an image load) is awaited with idleUntil
 * before it is asserted. Screens that open are taken from TestSupport.next and checked through the
 * "id" extra of their Intent or through their views.
 */
package com.galvotia.nplan.feeds;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.ImagePagerActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.fragments.FantasticFragment;
import com.galvotia.nplan.fragments.FriendsCircleFragment;
import com.galvotia.nplan.fragments.TheNewFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feeds: most-liked and newest videos, friends' posts, and their images full screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest {

    /** 活动 → 最赞 orders the videos by their likes, a refresh shows new likes, a card opens the post. */
    @Test
    public void theMostLikedVideosComeByTheirLikesAndRefresh() throws Exception {
        String author = TestSupport.register("赞作者");
        // The nanoTime suffix makes each post text unique, so finding a card by its text picks
        // this run's post even when earlier posts use the same words.
        String n = "" + System.nanoTime();
        int fewer = Feeds.publish(author, "少赞" + n, 0);
        int more = Feeds.publish(author, "多赞" + n, 0);
        // Three distinct users like more and one likes fewer, so more has 2 likes against 1 and
        // should sort first.
        Feeds.like(TestSupport.register("粉一"), more);
        Feeds.like(TestSupport.register("粉二"), more);
        Feeds.like(TestSupport.register("粉三"), fewer);
        String viewer = TestSupport.register("观众");
        MainActivity main = TestSupport.start(viewer);
        // Tab index 1 on the event tab gives the most-liked page here; the same call with index 2
        // gives TheNewFragment in the next test.
        FantasticFragment page = Feeds.page(main, R.id.tab_event, 1, FantasticFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        View card = Feeds.card(page, "多赞" + n);
        int position = list.getChildAdapterPosition(card);
        assertEquals("2", text(card, R.id.well_done_num));
        // The ll row is expected to hold two children besides one avatar per liker, so 2 likers
        // gives 2 + 2.
        assertEquals(2 + 2, ((LinearLayout) card.findViewById(R.id.ll)).getChildCount());
        // A smaller adapter position is nearer the top, so the 2-like post must sit above the
        // 1-like post.
        assertTrue(position < list.getChildAdapterPosition(Feeds.card(page, "少赞" + n)));

        // These likes land after the page has loaded, so the card still shows 2 until the refresh
        // below; the viewer's own like is the one that should turn the heart red.
        Feeds.like(TestSupport.register("粉四"), more);
        Feeds.like(viewer, more);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        // Setting refreshing by hand starts the reload, and the wait ends when the layout leaves
        // its refreshing state; the card is looked up again afterwards rather than reusing the old
        // view.
        swipe.setRefreshing(true);
        idleUntil("the refresh", () -> !swipe.isRefreshing());
        card = Feeds.card(page, "多赞" + n);
        // The 2 earlier likes plus 粉四 and the viewer give 4.
        assertEquals("4", text(card, R.id.well_done_num));
        assertTrue(Feeds.shows(card.findViewById(R.id.well_done), R.mipmap.icon_zan_red));
        click(card);
        // The -1 default makes an absent extra fail instead of matching.
        assertEquals(more, TestSupport.next(main).getIntent().getIntExtra("id", -1));
    }

    /** 活动 → 最新 shows the newest video first with its author, 10 a page; more load at the bottom. */
    @Test
    public void theNewestVideosComeFirstAndMoreLoadAtTheBottom() throws Exception {
        String author = TestSupport.register("新作者");
        String n = "" + System.nanoTime();
        int oldest = Feeds.publish(author, "最早" + n, 0);
        // With the oldest, these ten and the newest, the author has 12 posts, two more than the
        // first page holds.
        for (int i = 0; i < 10; i++) {
            Feeds.publish(author, "中间" + i + n, 0);
        }
        Feeds.publish(author, "最新" + n, 0);
        MainActivity main = TestSupport.start(TestSupport.register("观众"));
        TheNewFragment page = Feeds.page(main, R.id.tab_event, 2, TheNewFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        View first = Feeds.card(page, "最新" + n);
        assertEquals(0, list.getChildAdapterPosition(first));
        assertEquals("新作者", text(first, R.id.user_name));
        // At this point only the first page of 10 is in the adapter.
        assertEquals(10, list.getAdapter().getItemCount());
        View card = Feeds.card(page, "最早" + n);
        // Newest at 0, the ten middle posts at 1 to 10, oldest at 11; reaching position 11 needs
        // more than the first 10, so the list must have loaded its next page.
        assertEquals(11, list.getChildAdapterPosition(card));
        click(card);
        assertEquals(oldest, TestSupport.next(main).getIntent().getIntExtra("id", -1));
    }

    /** 动态 → 朋友圈 shows a friend's image post with its images and video post, not a stranger's. */
    @Test
    public void friendsPostsShowWithTheirImagesAndVideos() throws Exception {
        String friend = TestSupport.register("朋友");
        String stranger = TestSupport.register("路人");
        String me = TestSupport.register("我");
        // Only the friend is linked to me, so the stranger's post must stay out of the circle.
        TestSupport.befriend(friend, me);
        String n = "" + System.nanoTime();
        // In these tests the last argument to publish is the image count: 3 gives a three-image
        // post, 0 a video post.
        Feeds.publish(friend, "朋友的图片" + n, 3);
        Feeds.publish(stranger, "路人的图片" + n, 1);
        Feeds.publish(friend, "朋友的视频" + n, 0);
        FriendsCircleFragment page = Feeds.page(TestSupport.start(me), R.id.tab_message, 2, FriendsCircleFragment.class);
        View video = Feeds.card(page, "朋友的视频" + n);
        // The video post's player is expected to hold a URL ending in video.mp4.
        assertTrue(((JCVideoPlayerStandard) video.findViewById(R.id.videocontroller1)).url.endsWith("video.mp4"));
        View images = Feeds.card(page, "朋友的图片" + n);
        assertEquals("朋友", text(images, R.id.user_name));
        assertEquals(3, ((LinearLayout) images.findViewById(R.id.gallery)).getChildCount());
        // An image post hides the video player.
        assertEquals(View.GONE, images.findViewById(R.id.videocontroller1).getVisibility());
        // Two items: the friend's two posts, with the stranger's left out.
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    /** A post's second image opens the pager there, a swipe shows the third; the detail's strip too,
     * where the friend's header offers 聊天. */
    @Test
    public void imagesOpenFullScreenFromTheOneTappedAndSwipe() throws Exception {
        String friend = TestSupport.register("摄影");
        String me = TestSupport.register("看图");
        TestSupport.befriend(friend, me);
        String n = "" + System.nanoTime();
        Feeds.publish(friend, "三张图" + n, 3);
        MainActivity main = TestSupport.start(me);
        View card = Feeds.card(Feeds.page(main, R.id.tab_message, 2, FriendsCircleFragment.class), "三张图" + n);
        // Child 1 is the second image; the pager shows a 1-based indicator "2/3" but a 0-based
        // current item of 1.
        click(((LinearLayout) card.findViewById(R.id.gallery)).getChildAt(1));
        ImagePagerActivity pager = TestSupport.next(main, ImagePagerActivity.class);
        assertEquals("2/3", text(pager, R.id.indicator));
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());
        // Moving to item 2 should turn the indicator to "3/3"; the wait covers the asynchronous
        // update.
        viewPager.setCurrentItem(2);
        idleUntil("the third image", () -> text(pager, R.id.indicator).equals("3/3"));
        // The pager's last child is taken as the third image's page, and its ImageView is polled
        // until a drawable has loaded.
        ImageView image = viewPager.getChildAt(viewPager.getChildCount() - 1).findViewById(R.id.image);
        idleUntil("the image", () -> image.getDrawable() != null);
        // The card still belongs to the feed in main, so this click opens the post's detail from
        // there.
        click(card);
        ActivityDetailActivity detail = Feeds.detail(main);
        assertEquals("聊天", text(detail, R.id.friend));
        // Child 2 of the detail's image strip opens the pager straight at the third image.
        click(((LinearLayout) detail.findViewById(R.id.imagelayout)).getChildAt(2));
        assertEquals("3/3", text(TestSupport.next(detail), R.id.indicator));
    }
}
