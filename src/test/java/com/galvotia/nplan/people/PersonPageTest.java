/*
 * Drives a person's page through Robolectric against the live service, checking what it shows both
 * against fixed counts and against what the service returns. Each test first builds its data
 * through service calls: users, posts, follows, friendships and gifts. Each call comes after the
 * logIn of the user it names as actor, so the order of logIn calls decides who follows, gives or
 * visits. The page is then opened from a search, directly by id, or through the personal centre.
 * held, comment and giftPopup let the tests act on a list row and read the stored result back.
 */
package com.galvotia.nplan.people;

import static com.galvotia.nplan.TestSupport.befriendByAskingEachOther;
import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.start;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.people.People.name;
import static com.galvotia.nplan.people.People.open;
import static com.galvotia.nplan.people.People.personList;
import static com.galvotia.nplan.people.People.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.PersonInfoBean;
import com.galvotia.nplan.fragments.PersonActivityFragment;
import com.galvotia.nplan.fragments.PersonWorkFragment;
import com.galvotia.nplan.fragments.UserInfoFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A person's page (PersonActivity with its tabs 作品, 动态 and 资料) and the actions on its lists. */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {

    /** A user with a picture post, a video post, one followee who is a friend too, one fan and two gifts received. */
    private static int personWithEverything(String name, String post, String work) throws Exception {
        // The friend-to-be is registered first so that its id exists when the person follows it.
        String otherMobile = register(name("友"));
        int other = logIn(otherMobile);
        String personMobile = register(name);
        int person = logIn(personMobile);
        // The picture post's id is read before the video is published, because afterwards
        // newestPost would return the video instead.
        People.publish(false, post, 0);
        int picture = People.newestPost(person).getId();
        People.publish(true, work, 0);
        // Following and then befriending the same user gives the person one followee and one
        // friend, the 1s the page shows later.
        service().addWatch(authorization(), person, other).execute();
        befriendByAskingEachOther(personMobile, otherMobile);
        // The fan logs in before acting, so both the follow and the gift below are made as the
        // fan.
        int fan = logIn(register(name("粉")));
        service().addWatch(authorization(), fan, person).execute();
        // Two gifts of kind 1 go on the picture post from fan to person with an empty message; the
        // service must answer 200.
        Map<String, Object> gift = new HashMap<>();
        gift.put("pId", 1);
        gift.put("id", picture);
        gift.put("toUserId", person);
        gift.put("fromUserId", fan);
        gift.put("count", 2);
        gift.put("message", "");
        assertEquals(200, service().sendActivityPresent(authorization(), gift).execute().body().getCode());
        return person;
    }

    @Test
    public void searchOpensThePageWithCountsPopularityListsAndProfile() throws Exception {
        String name = name("主");
        String post = name("动态");
        String work = name("作品");
        int person = personWithEverything(name, post, work);
        SearchActivity search = People.openSearch(register(name("访")));
        RecyclerView results = SearchTest.search(search, name);
        // The adapter stays null until the search answers, so it is checked before any row is
        // looked up.
        idleUntil("the person in the results", () -> results.getAdapter() != null && row(results, name) != null);
        click(row(results, name));
        PersonActivity screen = next(search, PersonActivity.class);
        idleUntil("the counts", () -> text(screen, R.id.username).equals(name));

        // Popularity: gifts 2×5 on the posts + fans 1×2 + friends 1×3.
        assertEquals("15", text(screen, R.id.charts));
        assertEquals("1", text(screen, R.id.friendcount));
        assertEquals("1", text(screen, R.id.watchcount));
        assertEquals("1", text(screen, R.id.fanscount));
        assertEquals("2", text(screen, R.id.presentcount));
        // Both buttons show because the visitor is a different user from the person; on one's own
        // page they turn invisible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.watch).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.friend).getVisibility());

        // 动态 holds both posts, 作品 only the video.
        RecyclerView posts = personList(screen, PersonActivityFragment.class, post);
        assertEquals(2, posts.getAdapter().getItemCount());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Tab 0 is 作品; the page opened on 动态, which is why the post list was read before
        // switching.
        People.tab(tabs, 0);
        RecyclerView works = personList(screen, PersonWorkFragment.class, work);
        assertEquals(1, works.getAdapter().getItemCount());

        People.tab(tabs, 2);
        // Sex and province are never set here, so they are compared with the service's own values
        // rather than fixed text.
        PersonInfoBean.ResultBean info = service().getUserInfo(authorization(), person).execute().body().getResult();
        View profile = People.fragment(screen, UserInfoFragment.class).getView();
        idleUntil("the profile", () -> text(profile, R.id.tvName).equals(name));
        assertEquals(info.getSex(), text(profile, R.id.tvSex));
        assertEquals(info.getProvinceCity(), text(profile, R.id.tvProvince));
    }

    /** The post of a user with this id, as the server holds it. */
    private static ActivityDetail.ResultBean.ActivityBean held(int user, int id) throws Exception {
        // Only page 1 of the user's posts, as seen by the logged-in user, is searched, so the post
        // must be among them; an AssertionError follows otherwise.
        for (ActivityDetail.ResultBean.ActivityBean b : service().getUserActivities(authorization(), user, App.getLoginId(), 1).execute().body().getResult()) {
            if (b.getId() == id) {
                return b;
            }
        }
        throw new AssertionError("no post " + id);
    }

    private static PopupWindow giftPopup() {
        // Waits until Robolectric's most recent popup window exists and is showing; an older popup
        // that has been dismissed would not pass.
        idleUntil("the gift popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the comment icon of the row, types the text into the reply box and sends it. */
    private static void comment(PersonActivity screen, RecyclerView list, String row, String text) {
        // The reply box appears only after the comment icon is tapped and is gone once sending
        // succeeds. The wait for a count of "1" assumes the row had no comments before.
        click(row(list, row).findViewById(R.id.ll_disscuss));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reply).getVisibility());
        type(screen, R.id.et, text);
        click(screen.findViewById(R.id.send));
        assertEquals(View.GONE, screen.findViewById(R.id.reply).getVisibility());
        idleUntil("the comment count", () -> text(row(list, row), R.id.discuss_num).equals("1"));
    }

    /** From the page: a like, a comment and a gift on a post of 动态, a like and a comment on a work. */
    @Test
    public void postsAndWorksAreLikedCommentedAndGivenGiftsFromThePage() throws Exception {
        // The author publishes first, and a new visitor then logs in, so the page is opened by
        // someone other than its owner.
        int person = logIn(register(name("被")));
        String post = name("动态");
        People.publish(false, post, 0);
        int postId = People.newestPost(person).getId();
        String work = name("作品");
        People.publish(true, work, 0);
        int workId = People.newestPost(person).getId();
        logIn(register(name("访")));
        PersonActivity screen = open(person);

        RecyclerView posts = personList(screen, PersonActivityFragment.class, post);
        click(row(posts, post).findViewById(R.id.ll_well));
        idleUntil("the like", () -> text(row(posts, post), R.id.well_done_num).equals("1"));
        // A second like is refused with a toast; the service later confirms the praise count
        // stayed at 1.
        click(row(posts, post).findViewById(R.id.ll_well));
        assertEquals("已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        comment(screen, posts, post, "真好");
        click(row(posts, post).findViewById(R.id.ll_gift));
        // Sending from the popup without changing anything gives one gift, which the row and the
        // service both show as 1.
        click(giftPopup().getContentView().findViewById(R.id.send_gift));
        idleUntil("送礼成功", () -> "送礼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(posts, post), R.id.gift_num));
        // The service's counts for the post confirm that each action reached it and was not only
        // drawn on screen.
        ActivityDetail.ResultBean.ActivityBean heldPost = held(person, postId);
        assertEquals(1, heldPost.getPraiseCount());
        assertEquals(1, heldPost.getMessageCount());
        assertEquals(1, heldPost.getPresentCount());

        // Switches to 作品, whose list holds only the video, so the work's row is found there.
        People.tab((TabLayout) screen.findViewById(R.id.tab_layout), 0);
        RecyclerView works = personList(screen, PersonWorkFragment.class, work);
        click(row(works, work).findViewById(R.id.ll_well));
        idleUntil("the like of the work", () -> text(row(works, work), R.id.well_done_num).equals("1"));
        comment(screen, works, work, "精彩");
        ActivityDetail.ResultBean.ActivityBean heldWork = held(person, workId);
        assertEquals(1, heldWork.getPraiseCount());
        assertEquals(1, heldWork.getMessageCount());
    }

    @Test
    public void anUnknownPersonGivesTheServersMessageAndDisablesThePage() throws Exception {
        logIn(register(name("错")));
        // Id 999999 is expected to match no user. The page shows the service's message and leaves
        // follow, fans and followees unclickable.
        PersonActivity screen = open(999999);
        idleUntil("the message", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.watch).isClickable());
        assertFalse(screen.findViewById(R.id.ll_fans).isClickable());
        assertFalse(screen.findViewById(R.id.ll_focus).isClickable());
    }

    @Test
    public void onesOwnPageHidesFollowAndFriendAndRefusesGiftsToOneself() throws Exception {
        String mobile = register(name("我"));
        int me = logIn(mobile);
        String post = name("自己");
        People.publish(false, post, 0);
        MainActivity main = start(mobile);
        shadowOf(main).clickMenuItem(R.id.action_mine);
        PersonalCenterActivity centre = next(main, PersonalCenterActivity.class);
        click(centre.findViewById(R.id.jump_to_mine));
        // The centre's own-page row opens PersonActivity with the logged-in user's id as its "id"
        // extra.
        PersonActivity screen = next(centre, PersonActivity.class);
        assertEquals(me, screen.getIntent().getIntExtra("id", -1));
        // On one's own page the follow and friend buttons become INVISIBLE rather than GONE, so
        // the check compares with INVISIBLE.
        idleUntil("the own page", () -> screen.findViewById(R.id.watch).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.friend).getVisibility());

        RecyclerView posts = personList(screen, PersonActivityFragment.class, post);
        click(row(posts, post).findViewById(R.id.ll_gift));
        click(giftPopup().getContentView().findViewById(R.id.send_gift));
        // The refusal toast is checked right after the tap without waiting, and the service
        // confirms the post received no gift.
        assertEquals("不能给自己送礼物哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, held(me, People.newestPost(me).getId()).getPresentCount());
    }
}
