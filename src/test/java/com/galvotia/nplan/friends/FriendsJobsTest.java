/*
 * Runs the friend and chat flows end to end under Robolectric. Each test registers fresh users
 * through TestSupport and drives the real activities by clicking and typing. It waits with
 * idleUntil for the asynchronous loads, then checks both the screens and what the backend returns
 * through the service calls. The static helpers at the bottom reach the 通讯录 page inside
 * NavMessageFragment, find nested lists, collect visible texts, touch the letter index and read
 * friend ids. Several helpers log a user in as a side effect, so later service calls act with the
 * token of whoever logged in last.
 */
package com.galvotia.nplan.friends;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.AddNewFriendsActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.MessageRemindActivity;
import com.galvotia.nplan.activitys.NewFriendsListActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.beans.FriendsList;
import com.galvotia.nplan.beans.FriendsRequestList;
import com.galvotia.nplan.beans.SearchConditionInfo;
import com.galvotia.nplan.fragments.FriendsListFragment;
import com.galvotia.nplan.fragments.NavMessageFragment;
import com.galvotia.nplan.server.BackendServer;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The friend and chat jobs, each run from the start through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    /** 通讯录 → 新的朋友 → 添加好友 → search → the person's page → 加好友 → send with a note. */
    @Test
    public void aFriendRequestSentFromAPersonsPageReachesTheirRequests() throws Exception {
        // The suffix is nanoTime mod 100000, a number from 0 to 99999. It makes the name very
        // likely distinct from earlier registrations, so the first search result should be this
        // user.
        String name = "乙" + System.nanoTime() % 100000;
        String other = TestSupport.register(name);
        int otherId = TestSupport.logIn(other);
        MainActivity main = TestSupport.start(TestSupport.register("甲"));
        // Read after start, so it is the sender's id; the request's getUserID must equal it later.
        int me = App.getLoginId();
        // open clicks the row's button and returns whatever activity that click started.
        Activity requests = open(addressBookRow(main), R.id.add_new_friend);
        final SearchActivity search = (SearchActivity) open(requests, R.id.add_new_friends);
        type(search, R.id.search_friend, name);
        click(search.findViewById(R.id.search_commit));
        final RecyclerView results = search.findViewById(R.id.recycleView);
        // The search results fill in asynchronously, so clicking row 0 before any child exists
        // would fail.
        idleUntil("the search result", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        PersonActivity person = next(search, PersonActivity.class);
        // The page is ready only once the username text has loaded; opening 加好友 earlier could act
        // on an empty page.
        idleUntil("the person's page", () -> ((TextView) person.findViewById(R.id.username)).getText().length() > 0);
        AddNewFriendsActivity add = (AddNewFriendsActivity) open(person, R.id.friend);
        type(add, R.id.et_add_friend_mark, "一起排练吧");
        click(add.findViewById(R.id.btn_send_friend_request));
        // The add screen finishes itself when the send succeeds, so isFinishing marks the request
        // as done.
        idleUntil("the request to be sent", add::isFinishing);
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());

        // Logs the recipient back in so that authorization() carries their token for the request
        // query.
        TestSupport.logIn(other);
        // Page index 1 is the first page; it must hold exactly one pending request, from the
        // sender.
        List<FriendsRequestList.ResultEntity> pending = TestSupport.service()
                .getFriendRequests(TestSupport.authorization(), otherId, 1).execute().body().getResult();
        assertEquals(1, pending.size());
        assertEquals(me, pending.get(0).getUserID());
        // The note is held with the request (the app's bean does not read it back).
        Request raw = new Request.Builder().url(TestSupport.server() + "AddFriend/QueryAddFriendList?index=1&uid=" + otherId)
                .header("Authorization", TestSupport.authorization()).build();
        // A plain substring match on the raw JSON body, so it depends on the server writing the
        // field with no spaces around the colon.
        assertTrue(new OkHttpClient().newCall(raw).execute().body().string().contains("\"mark\":\"一起排练吧\""));
    }

    /** 通讯录 → 新的朋友 → 接受: "已添加", back on 通讯录 with the new friend, on both sides. */
    @Test
    public void acceptingARequestMakesBothFriends() throws Exception {
        String asker = TestSupport.register("求友");
        // Each user is logged in once to learn their id before the request is made.
        int askerId = TestSupport.logIn(asker);
        String mobile = TestSupport.register("应友");
        int me = TestSupport.logIn(mobile);
        // Switches back to the asker so that addFriend is sent under the asker's token.
        TestSupport.logIn(asker);
        // The request is created directly through the service, not the UI, so this test covers
        // only the accepting side.
        TestSupport.service().addFriend(TestSupport.authorization(), new SearchConditionInfo(askerId, me, "你好")).execute();
        NewFriendsListActivity requests = (NewFriendsListActivity) open(addressBookRow(TestSupport.start(mobile)), R.id.add_new_friend);
        final ListView list = requests.findViewById(R.id.swipe_target);
        // Waits for exactly one row, the single request made above.
        idleUntil("the request", () -> list.getChildCount() == 1);
        assertEquals("求友", text(list.getChildAt(0), R.id.friendname));
        Button accept = list.getChildAt(0).findViewById(R.id.queren);
        click(accept);
        // The button text changes on the click itself, before any screen change.
        assertEquals("已添加", accept.getText().toString());
        // Accepting returns to MainActivity; tab position 1 is the page addressBookRow selects for
        // 通讯录.
        MainActivity main = next(requests, MainActivity.class);
        assertEquals(1, messagePage(main).getSelectedTabPosition());
        ListView book = addressBook(main);
        idleUntil("the new friend in 通讯录", () -> book.getChildCount() == 1);
        assertEquals("求友", text(book.getChildAt(0), R.id.itemTv));
        // friendIds logs each user in turn, so both sides are read with their own tokens; each
        // must list the other first.
        assertEquals(askerId, friendIds(mobile).get(0).intValue());
        assertEquals(me, friendIds(asker).get(0).intValue());
        // The accepted request must no longer appear among pending requests: the result list is
        // empty.
        assertEquals(0, TestSupport.service().getFriendRequests(TestSupport.authorization(), me, 1)
                .execute().body().getResult().size());
    }

    /** 通讯录 sorted by pinyin with letter headers, the letter index, a tap opens the chat. */
    @Test
    public void theAddressBookIsSortedByPinyinAndATapOpensTheChat() throws Exception {
        String mobile = TestSupport.register("通讯");
        // The names mix Chinese, a digit-leading name, and lowercase and uppercase Latin, to
        // exercise every branch of the sort.
        String[] names = {"王五", "7号", "李四", "bob", "张锁", "阿三", "吴六", "Amy"};
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String friend = TestSupport.register(names[i]);
            // befriend returns the friend's id; ids[0] (王五) is used for the cache lookup below.
            ids[i] = TestSupport.befriend(mobile, friend);
            if (names[i].equals("张锁")) {
                // Locking 张锁 on the backend makes a tap on that row show the locked toast instead
                // of opening a chat.
                BackendServer.lock(friend);
            }
        }
        MainActivity main = TestSupport.start(mobile);
        final ListView book = addressBook(addressBookRow(main));
        // Waits on the adapter count rather than the child count, since not all eight rows need to
        // be laid out on screen.
        idleUntil("the friends", () -> book.getAdapter() != null && book.getAdapter().getCount() == names.length);
        // Latin and pinyin names share letter groups, so Amy and 阿三 both fall under A and bob
        // under B. The digit-leading 7号 goes last.
        String[] sorted = {"Amy", "阿三", "bob", "李四", "王五", "吴六", "张锁", "7号"};
        // A header shows only on the first row of its letter group, so rows 1 (阿三) and 5 (吴六)
        // expect null, standing for a hidden catalog view.
        String[] headers = {"A", null, "B", "L", "W", null, "Z", "#"};
        for (int i = 0; i < sorted.length; i++) {
            // Building each row from the adapter checks rows that are off screen too.
            View row = book.getAdapter().getView(i, null, book);
            assertEquals(sorted[i], text(row, R.id.itemTv));
            TextView catalog = row.findViewById(R.id.catalog);
            assertEquals(headers[i], catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : null);
        }
        // L belongs to 李四 at sorted position 3, so touching it must scroll that row to the top;
        // touching A returns to 0.
        touchLetter(main, "L");
        assertEquals(3, book.getFirstVisiblePosition());
        touchLetter(main, "A");
        assertEquals(0, book.getFirstVisiblePosition());

        // Loading the friends has put their names into the chat library's user cache, keyed by the
        // id as a string.
        assertEquals("王五", RongContext.getInstance().getUserInfoFromCache(ids[0] + "").getName());
        touchLetter(main, "W");
        // Touching W brings 王五, at position 4, to the top. Subtracting the first visible position
        // turns the adapter position into a child index.
        book.performItemClick(book.getChildAt(4 - book.getFirstVisiblePosition()), 4, 4);
        Activity chat = next(main);
        assertEquals("王五", text(chat, R.id.user_name));
        // Position 6 is the locked 张锁; the click must only toast, and no further activity may
        // start.
        book.performItemClick(book.getChildAt(6 - book.getFirstVisiblePosition()), 6, 6);
        assertEquals("该用户被删除或者锁定", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A long press on a friend, 确定: "已删除", the list reloads without them, the server agrees. */
    @Test
    public void aLongPressDeletesAFriend() throws Exception {
        String mobile = TestSupport.register("删除");
        String friend = TestSupport.register("删友");
        TestSupport.befriend(mobile, friend);
        final ListView book = addressBook(addressBookRow(TestSupport.start(mobile)));
        idleUntil("the friend", () -> book.getChildCount() == 1);
        book.getOnItemLongClickListener().onItemLongClick(book, book.getChildAt(0), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil("the list without them", () -> book.getAdapter().getCount() == 0);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(friendIds(mobile).isEmpty());
        assertTrue(friendIds(friend).isEmpty());
    }

    /**
     * A chat started from 通讯录 shows in 消息 under the friend's name; a friend request
     * notice the chat service puts in the system conversation shows there by its text, and opens the
     * requests.
     */
    @Test
    public void startedChatsAndTheSystemConversationShowInTheMessageList() throws Exception {
        String mobile = TestSupport.register("会话");
        TestSupport.befriend(mobile, TestSupport.register("聊友"));
        MainActivity main = TestSupport.start(mobile);
        final ListView book = addressBook(addressBookRow(main));
        idleUntil("the friend", () -> book.getChildCount() == 1);
        // Opens the chat with the only friend; the back icon then finishes it, which leaves a
        // conversation behind in 消息.
        book.performItemClick(book.getChildAt(0), 0, 0);
        Activity chat = next(main);
        click(chat.findViewById(R.id.back_ico));
        assertTrue(chat.isFinishing());

        // Inserts a contact notice into the SYSTEM conversation with target "10000", addressed to
        // the current login id, as the chat service would deliver it.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, "10000", "10000",
                ContactNotificationMessage.obtain("Request", "10000", App.getLoginId() + "", "有人请求添加你为好友"));
        // Tab 0 of the page tabs is the conversation list.
        messagePage(main).getTabAt(0).select();
        // The conversation list sits deep inside rong_content, so listIn searches depth-first for
        // the first ListView.
        final ListView conversations = listIn((ViewGroup) main.findViewById(R.id.rong_content));
        idleUntil("two conversations", () -> conversations.getChildCount() == 2);
        // The system row shows its title, the notice text and an unread count of 1. The chat row
        // has an empty last-message text and no count, since nothing was sent.
        assertEquals(Arrays.asList("系统消息", "有人请求添加你为好友", "1"), texts(conversations.getChildAt(0)));
        assertEquals(Arrays.asList("聊友", ""), texts(conversations.getChildAt(1)));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        // Clicking the system conversation passes through one intermediate screen, which then
        // starts the requests screen, hence the two next calls.
        assertTrue(next(next(main)) instanceof NewFriendsListActivity);
    }

    /**
     * Chat: A opens B from 通讯录 and sends two messages; A logs off, B logs in and finds
     * them under 消息; B's answer reaches A.
     */
    @Test
    public void aPrivateChatReachesTheFriendAndTheAnswerComesBack() throws Exception {
        String a = TestSupport.register("甲方");
        String b = TestSupport.register("乙方");
        TestSupport.befriend(a, b);
        MainActivity main = TestSupport.start(a);
        final ListView book = addressBook(addressBookRow(main));
        idleUntil("the friend", () -> book.getChildCount() == 1);
        book.performItemClick(book.getChildAt(0), 0, 0);
        Activity chat = next(main);
        say(chat, "你好");
        say(chat, "明天排练");
        // Each message shows a sender label and its text; on the sender's side the label is 我.
        assertEquals(Arrays.asList("我", "你好", "我", "明天排练"), texts(listIn((ViewGroup) chat.findViewById(R.id.conversation))));

        // The mine menu item opens the personal center, whose log_off leads to the login screen.
        shadowOf(main).clickMenuItem(R.id.action_mine);
        Activity center = next(main);
        click(center.findViewById(R.id.log_off));
        Activity login = next(center);
        // Logs in as B through the real login form, using the shared test password.
        type(login, R.id.phone, b);
        type(login, R.id.password, TestSupport.PASSWORD);
        click(login.findViewById(R.id.sign_in_button));
        MainActivity other = next(login, MainActivity.class);
        final ListView friends = addressBook(addressBookRow(other));
        // Waits until B's friends have loaded before switching to the conversation tab.
        idleUntil("A in 通讯录", () -> friends.getChildCount() == 1);
        messagePage(other).getTabAt(0).select();
        final ListView conversations = listIn((ViewGroup) other.findViewById(R.id.rong_content));
        idleUntil("the conversation with A", () -> conversations.getChildCount() == 1);
        // The title is the UserInfoProvider's, which had no friends loaded when the list showed.
        assertEquals(Arrays.asList("明天排练", "2"), texts(conversations.getChildAt(0)).subList(1, 3));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Activity answer = next(other);
        // On B's side the sender label is A's name in place of 我.
        assertEquals(Arrays.asList("甲方", "你好", "甲方", "明天排练"), texts(listIn((ViewGroup) answer.findViewById(R.id.conversation))));
        say(answer, "好的");

        // Starts the app again as A, to check that B's reply arrives.
        MainActivity again = TestSupport.start(a);
        click(again.findViewById(R.id.tab_message));
        final ListView mine = listIn((ViewGroup) again.findViewById(R.id.rong_content));
        idleUntil("the answer", () -> mine.getChildCount() == 1);
        // A sees B's name, the reply text and one unread message.
        assertEquals(Arrays.asList("乙方", "好的", "1"), texts(mine.getChildAt(0)));
    }

    /** Types the text into the chat's box and sends it. */
    static void say(Activity chat, String text) {
        // Walks the focusable views of the chat area in forward focus order. It sets the text on
        // every EditText and clicks every Button. The send works only if the input box comes
        // before the send button in that order; any other focusable Button is clicked as well.
        View content = chat.findViewById(R.id.conversation);
        for (View v : content.getFocusables(View.FOCUS_FORWARD)) {
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
            } else if (v instanceof Button) {
                click(v);
            }
        }
    }

    /** Quiet hours set, shown again on the next visit, and removed. */
    @Test
    public void quietHoursAreSetShownAndRemoved() throws Exception {
        TestSupport.start(TestSupport.register("勿扰"));
        // The reminder screen is built directly rather than reached through the menus.
        MessageRemindActivity remind = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        // Gives the screen time to read the current quiet-hours setting from the chat service.
        TestSupport.idleFor(100);
        TextView state = remind.findViewById(R.id.tv_is_open);
        assertEquals("未开启", state.getText().toString());
        click(remind.findViewById(R.id.ll_open_or_close));
        assertEquals("已开启", state.getText().toString());
        assertEquals(View.INVISIBLE, remind.findViewById(R.id.cb_gift).getVisibility());
        assertEquals(1439, quietMinutes());

        // A fresh instance must read the stored setting back and show it as on.
        remind = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        TestSupport.idleFor(100);
        state = remind.findViewById(R.id.tv_is_open);
        assertEquals("已开启", state.getText().toString());
        click(remind.findViewById(R.id.ll_open_or_close));
        assertEquals("未开启", state.getText().toString());
        assertEquals(View.VISIBLE, remind.findViewById(R.id.cb_gift).getVisibility());
        assertEquals(0, quietMinutes());
    }

    /** The quiet hours' span the chat service holds. */
    static int quietMinutes() {
        // A one-element array lets the anonymous callback write the result. The -1 comes back if
        // onError runs, or if onSuccess has not run by the time the method returns, because the
        // method does not wait.
        final int[] span = {-1};
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                span[0] = spanMinutes;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return span[0];
    }

    /** 动态 → 通讯录. */
    static MainActivity addressBookRow(MainActivity main) {
        // Clicks the bottom tab_message, then selects page tab 1. It idles 100 ms so the page's
        // fragment can build, and returns the same activity for chaining.
        click(main.findViewById(R.id.tab_message));
        messagePage(main).getTabAt(1).select();
        TestSupport.idleFor(100);
        return main;
    }

    /** The page tabs of 动态. */
    static TabLayout messagePage(MainActivity main) {
        // Searches only the top-level fragments. A missing NavMessageFragment throws
        // AssertionError, which fails the test instead of returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavMessageFragment) {
                return (TabLayout) f.getView().findViewById(R.id.tabs);
            }
        }
        throw new AssertionError("no 动态 tab");
    }

    /** Touches the letter on the 通讯录 index, as a finger does. */
    static void touchLetter(MainActivity main, String letter) {
        View index = main.findViewById(R.id.indexview);
        // The index is taken as 27 equal slots, A to Z plus #, and the touch lands in the middle
        // of the letter's slot. For L, indexOf is 11, so on a 540-pixel index y = 540 × 11.5 / 27
        // = 230. A letter outside the string gives -1, which puts y above the view.
        float y = index.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        // A down and an up at the same horizontal centre, with no move in between, mimic a single
        // tap.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
        TestSupport.idleFor(100);
    }

    /**
     * Depth-first in child order, returning the first ListView below the group; the group itself
     * is never tested. Returns null when there is none.
     */
    static ListView listIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child
                    : child instanceof ViewGroup ? listIn((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews in the view, in order. */
    static List<String> texts(View view) {
        // Visibility is checked only on TextViews (Buttons and EditTexts included), while groups
        // are always descended. A visible TextView inside a hidden parent is therefore still
        // collected.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list of the 通讯录 page (shown). */
    static ListView addressBook(MainActivity main) {
        // Looks among NavMessageFragment's child fragments for the 通讯录 page, which exists only
        // after addressBookRow has opened it. Otherwise the method throws AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavMessageFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof FriendsListFragment) {
                        return (ListView) page.getView().findViewById(R.id.swipe_target);
                    }
                }
            }
        }
        throw new AssertionError("no 通讯录 page");
    }

    /** The friends the server holds for the user of this mobile (logs them in). */
    static List<Integer> friendIds(String mobile) throws Exception {
        // Leaves this user logged in, so later service calls use this user's token. The ids keep
        // the server's order.
        int id = TestSupport.logIn(mobile);
        List<Integer> ids = new ArrayList<>();
        for (FriendsList.ResultEntity f : TestSupport.service().getAddressBook(TestSupport.authorization(), id)
                .execute().body().getResult()) {
            ids.add(f.getUserID());
        }
        return ids;
    }

    /** Clicks the view and opens the screen it starts. */
    static Activity open(Activity from, int viewId) {
        // Returns whichever activity the click started next, via TestSupport.next.
        click(from.findViewById(viewId));
        return next(from);
    }
}
