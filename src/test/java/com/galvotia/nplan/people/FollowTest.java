/*
 * Robolectric tests of following another user from the person page, a post's detail and a work's
 * detail, and of the following and fans lists. Each test registers fresh accounts, logs in the one
 * that is to act last, drives the screens with click and idleUntil, and checks the result against
 * the server through service(). fanOf reads a user's fans from the server, and tapUntil waits for
 * a follow button's label to flip after the asynchronous request.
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
import static com.galvotia.nplan.people.People.name;
import static com.galvotia.nplan.people.People.open;
import static com.galvotia.nplan.people.People.personList;
import static com.galvotia.nplan.people.People.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.ContainerActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonWorkDetailActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.UserFansBean;
import com.galvotia.nplan.fragments.PersonActivityFragment;
import com.galvotia.nplan.fragments.PersonWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Follow and unfollow from the three screens, and the following and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /** Whether the server has follower among the fans of user. */
    private static boolean fanOf(int follower, int user) throws Exception {
        // Asks the server for the fans of user with the current authorization and scans them for
        // follower's id; an empty list gives false.
        for (UserFansBean.ResultBean fan : service().getUserWatchers(authorization(), user).execute().body().getResult()) {
            if (fan.getUId() == follower) {
                return true;
            }
        }
        return false;
    }

    /** Taps the follow button of a screen and waits for its label to become the other one. */
    private static void tapUntil(Activity screen, final String label) {
        final TextView watch = screen.findViewById(R.id.watch);
        click(watch);
        // The label changes only after the server answers, so the test waits for the text instead
        // of checking it right after the click.
        idleUntil("the label " + label, () -> label.equals(watch.getText().toString()));
    }

    @Test
    public void followAndUnfollowOnThePersonPage() throws Exception {
        int person = logIn(register(name("关")));
        // me logs in after person, so every screen opened from here on acts as me.
        int me = logIn(register(name("注")));
        PersonActivity screen = open(person);
        idleUntil("the page", () -> !text(screen, R.id.username).isEmpty());
        // A freshly registered account has no fans yet.
        assertEquals("0", text(screen, R.id.fanscount));

        tapUntil(screen, "已关注");
        assertTrue(fanOf(me, person));
        // A new PersonActivity loads its count and label from the server, which shows that the
        // follow was stored rather than only drawn on the first page.
        PersonActivity again = open(person);
        idleUntil("the counts", () -> text(again, R.id.fanscount).equals("1"));
        assertEquals("已关注", text(again, R.id.watch));

        // On the person page the unfollowed label is "+关注", while the two detail screens below use
        // "加关注".
        tapUntil(again, "+关注");
        assertFalse(fanOf(me, person));
    }

    @Test
    public void followAndUnfollowOnAPostAndOnAWork() throws Exception {
        int person = logIn(register(name("帖")));
        String post = name("帖子");
        // Publishes, as person, an image post and then a video work, both with eventId 0.
        People.publish(false, post, 0);
        String work = name("作品");
        People.publish(true, work, 0);
        int me = logIn(register(name("看")));
        PersonActivity page = open(person);

        // The post's row in the person page's post list opens its detail screen.
        click(row(personList(page, PersonActivityFragment.class, post), post));
        ActivityDetailActivity detail = next(page, ActivityDetailActivity.class);
        // Waits until the detail has loaded its follow state before tapping.
        idleUntil("the post", () -> "加关注".equals(text(detail, R.id.watch)));
        tapUntil(detail, "已关注");
        assertTrue(fanOf(me, person));
        tapUntil(detail, "加关注");
        assertFalse(fanOf(me, person));

        // Switches the person page's tabs to tab 0 before the works list is looked up.
        People.tab((TabLayout) page.findViewById(R.id.tab_layout), 0);
        click(row(personList(page, PersonWorkFragment.class, work), work));
        PersonWorkDetailActivity workDetail = next(page, PersonWorkDetailActivity.class);
        idleUntil("the work", () -> "加关注".equals(text(workDetail, R.id.watch)));
        tapUntil(workDetail, "已关注");
        assertTrue(fanOf(me, person));
        tapUntil(workDetail, "加关注");
        assertFalse(fanOf(me, person));
    }

    @Test
    public void followingTwiceOrOneselfGivesTheServersMessage() throws Exception {
        int person = logIn(register(name("再")));
        int me = logIn(register(name("次")));
        PersonActivity screen = open(person);
        idleUntil("the page", () -> !text(screen, R.id.username).isEmpty());
        // Followed meanwhile elsewhere: the page still offers "+关注".
        service().addWatch(authorization(), me, person).execute();
        click(screen.findViewById(R.id.watch));
        // The server's refusal comes back as a toast, and the label must stay as it was.
        idleUntil("the message", () -> "已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", text(screen, R.id.watch));

        PersonActivity followed = open(person);
        idleUntil("the followed page", () -> "已关注".equals(text(followed, R.id.watch)));
        // The reverse case: the page shows followed, while the server no longer has the follow.
        service().deleteWatch(authorization(), me, person).execute();
        click(followed.findViewById(R.id.watch));
        idleUntil("the message", () -> "尚未关注该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(followed, R.id.watch));

        // Following oneself is checked at the API alone, with code 400 and the server's message.
        CodeBean self = service().addWatch(authorization(), me, me).execute().body();
        assertEquals(400, self.getCode());
        assertEquals("不能关注自己", self.getMsg());
    }

    @Test
    public void aPersonsFollowingAndFansListOpenTheirPeople() throws Exception {
        String followee = name("被关");
        int followeeId = logIn(register(followee));
        int person = logIn(register(name("主")));
        service().addWatch(authorization(), person, followeeId).execute();
        String fan = name("粉");
        int fanId = logIn(register(fan));
        // Sets up person following followee and fan following person, each follow made while that
        // follower is logged in.
        service().addWatch(authorization(), fanId, person).execute();
        // A third account logs in, so the page is viewed by someone outside both relations.
        logIn(register(name("看")));
        PersonActivity page = open(person);
        // A fans count of 1 shows that the page has loaded its data.
        idleUntil("the page", () -> text(page, R.id.fanscount).equals("1"));

        click(page.findViewById(R.id.ll_focus));
        ContainerActivity following = next(page, ContainerActivity.class);
        // The following list and the fans list open the same ContainerActivity, told apart by the
        // extra type.
        assertEquals("focus", following.getIntent().getStringExtra("type"));
        final RecyclerView followingList = following.findViewById(R.id.swipe_target);
        idleUntil("the followee", () -> row(followingList, followee) != null);
        assertEquals(1, followingList.getAdapter().getItemCount());
        click(row(followingList, followee));
        // The row opens the followed user's PersonActivity, keyed by the extra id; the default -1
        // never matches a real id.
        assertEquals(followeeId, next(following, PersonActivity.class).getIntent().getIntExtra("id", -1));

        click(page.findViewById(R.id.ll_fans));
        ContainerActivity fans = next(page, ContainerActivity.class);
        final RecyclerView fansList = fans.findViewById(R.id.swipe_target);
        idleUntil("the fan", () -> row(fansList, fan) != null);
        assertEquals(1, fansList.getAdapter().getItemCount());
    }

    @Test
    public void thePersonalCentreListsWhomOneFollowsAndOnesFans() throws Exception {
        String followee = name("偶像");
        int followeeId = logIn(register(followee));
        // The mobile number is kept because start needs it to launch MainActivity as this account.
        String mobile = register(name("我"));
        int me = logIn(mobile);
        service().addWatch(authorization(), me, followeeId).execute();
        String fan = name("迷");
        int fanId = logIn(register(fan));
        service().addWatch(authorization(), fanId, me).execute();

        MainActivity main = start(mobile);
        // The bottom menu item is clicked through the activity's shadow to open the personal
        // centre.
        shadowOf(main).clickMenuItem(R.id.action_mine);
        PersonalCenterActivity centre = next(main, PersonalCenterActivity.class);
        // Both lists are opened from the same centre, and next takes the activity each click
        // started from it.
        click(centre.findViewById(R.id.focus));
        ContainerActivity following = next(centre, ContainerActivity.class);
        final RecyclerView followingList = following.findViewById(R.id.swipe_target);
        idleUntil("the followee", () -> row(followingList, followee) != null);

        click(centre.findViewById(R.id.fans));
        ContainerActivity fans = next(centre, ContainerActivity.class);
        final RecyclerView fansList = fans.findViewById(R.id.swipe_target);
        idleUntil("the fan", () -> row(fansList, fan) != null);
        click(row(fansList, fan));
        PersonActivity fanPage = next(fans, PersonActivity.class);
        // The fan's page must show the fan's nickname once it has loaded.
        idleUntil("the fan's page", () -> text(fanPage, R.id.username).equals(fan));
    }
}
