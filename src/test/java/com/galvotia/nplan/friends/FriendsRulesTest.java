/*
 * Checks the edge rules beneath the friend and chat flows, mostly by building single activities
 * directly with Robolectric.buildActivity instead of navigating to them. It covers duplicate
 * requests, paging of pending requests, a cancelled delete, conversation screens opened by URI,
 * the app's own message type through a parcel, the contact-notice provider, and quiet hours while
 * disconnected. It reuses the 通讯录 helpers of FriendsJobsTest and logs users in through
 * TestSupport, so that screens and service calls act for the intended user.
 */
package com.galvotia.nplan.friends;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.friends.FriendsJobsTest.addressBook;
import static com.galvotia.nplan.friends.FriendsJobsTest.addressBookRow;
import static com.galvotia.nplan.friends.FriendsJobsTest.friendIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.AddNewFriendsActivity;
import com.galvotia.nplan.activitys.ConversationActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.MessageRemindActivity;
import com.galvotia.nplan.activitys.NewFriendsListActivity;
import com.galvotia.nplan.activitys.SubConversationListActivity;
import com.galvotia.nplan.beans.SearchConditionInfo;
import com.galvotia.nplan.message.AgreedFriendRequestMessage;
import com.galvotia.nplan.message.ContactNotificationProvider;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the friend and chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {

    @Test
    public void aRepeatedRequestShowsTheServersReasonAndKeepsTheScreen() throws Exception {
        int other = TestSupport.logIn(TestSupport.register("再请"));
        // The requester is logged in last, so its token is current for both sends.
        int me = TestSupport.logIn(TestSupport.register("请求"));
        for (int i = 0; i < 2; i++) {
            // Each round builds a new add screen with the same sender and target ids, passed as
            // the id and toUserId extras.
            Intent intent = new Intent(App.getInstance(), AddNewFriendsActivity.class).putExtra("id", me).putExtra("toUserId", other);
            final AddNewFriendsActivity add = Robolectric.buildActivity(AddNewFriendsActivity.class, intent).setup().get();
            type(add, R.id.et_add_friend_mark, "第" + i + "次");
            // Clearing the toasts makes idleUntil wait for this round's answer instead of seeing
            // the previous round's toast.
            ShadowToast.reset();
            click(add.findViewById(R.id.btn_send_friend_request));
            idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
            // Only the first send finishes the screen; the repeat leaves it open.
            assertEquals(i == 0, add.isFinishing());
        }
        // The last toast is the server's refusal of the repeated request.
        assertEquals("已经发送过好友请求", ShadowToast.getTextOfLatestToast());
    }

    /** Ten requests a page; pulling up appends the next page; a row's 接受 answers its own requester. */
    @Test
    public void morePendingRequestsLoadOnPullAndEachRowAcceptsItsOwn() throws Exception {
        String mobile = TestSupport.register("多请");
        int me = TestSupport.logIn(mobile);
        int first = 0;
        // Eleven requesters, one more than a page of ten, so the eleventh row can come only from
        // the second page.
        for (int i = 0; i < 11; i++) {
            int asker = TestSupport.logIn(TestSupport.register("请" + i));
            // Keeps the id of the requester made at i = 0, who is expected on the last row.
            first = i == 0 ? asker : first;
            // Each request goes out under the asker's own token, since the asker has just logged
            // in.
            TestSupport.service().addFriend(TestSupport.authorization(), new SearchConditionInfo(asker, me, "")).execute();
        }
        // Logs the recipient back in before the requests screen loads its list.
        TestSupport.logIn(mobile);
        final NewFriendsListActivity requests = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        final ListView list = requests.findViewById(R.id.swipe_target);
        idleUntil("a page", () -> list.getAdapter().getCount() == 10);
        final SwipeToLoadLayout swipe = requests.findViewById(R.id.swipe_to_load_guiding_star);
        // Setting loading-more triggers the same load a pull-up would; the flag clears once the
        // next page has arrived.
        swipe.setLoadingMore(true);
        idleUntil("the next page", () -> !swipe.isLoadingMore());
        assertEquals(11, list.getAdapter().getCount());
        // Row 10 exists only after the second page and must be 请0, the first requester.
        View oldest = list.getAdapter().getView(10, null, list);
        assertEquals("请0", text(oldest, R.id.friendname));
        click(oldest.findViewById(R.id.queren));
        // Accepting starts a screen with the extra type set to addressBook.
        assertEquals("addressBook", shadowOf(requests).getNextStartedActivity().getStringExtra("type"));
        final int oldestId = first;
        // Polls the server until the recipient's only friend is that first requester. Each poll
        // logs the recipient in again through friendIds.
        idleUntil("the acceptance", () -> friendIds(mobile).equals(Collections.singletonList(oldestId)));

        // The back button also goes to MainActivity carrying type addressBook.
        click(requests.findViewById(R.id.back));
        Intent back = shadowOf(requests).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("addressBook", back.getStringExtra("type"));
    }

    @Test
    public void cancellingTheDeleteKeepsTheFriend() throws Exception {
        String mobile = TestSupport.register("留友");
        int friend = TestSupport.befriend(mobile, TestSupport.register("好友"));
        TestSupport.logIn(mobile);
        // The user is logged in and the main screen built directly, instead of going through
        // TestSupport.start.
        final ListView book = addressBook(addressBookRow(Robolectric.buildActivity(MainActivity.class).setup().get()));
        idleUntil("the friend", () -> book.getChildCount() == 1);
        book.getOnItemLongClickListener().onItemLongClick(book, book.getChildAt(0), 0, 0);
        // The delete confirmation is the support-library AlertDialog, unlike the framework dialog
        // of the notice menu below.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Idles long enough that any delete triggered by the click would have reached the list and
        // the server before the checks.
        TestSupport.idleFor(300);
        assertFalse(confirm.isShowing());
        assertEquals(1, book.getAdapter().getCount());
        // The server still lists the friend, so cancelling made no delete call take effect.
        assertEquals(friend, friendIds(mobile).get(0).intValue());
    }

    /** A chat opened without a title is titled by its target; the sub-lists take their title from the type. */
    @Test
    public void conversationScreensOpenedByTheirAddresses() {
        String base = "rong://" + RuntimeEnvironment.getApplication().getPackageName();
        Activity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/conversation/private?targetId=42"))).setup().get();
        // With only a targetId of 42 and no title, the activity title becomes the target id, and
        // the header shows 聊天.
        assertEquals("42", chat.getTitle().toString());
        assertEquals("聊天", text(chat, R.id.user_name));

        // Each conversation type in the sub-list URI maps to its own fixed title.
        String[][] titles = {{"private", "私人会话"}, {"system", "系统会话"}, {"chatroom", "聊天室"}};
        for (String[] t : titles) {
            Activity list = Robolectric.buildActivity(SubConversationListActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/subconversationlist?type=" + t[0]))).setup().get();
            assertEquals(t[1], list.getTitle().toString());
        }
    }

    /** The app's own message type, registered by the main screen, comes back from the chat service and a parcel whole. */
    @Test
    public void theAgreedFriendMessageKeepsItsContentThroughTheChatServiceAndAParcel() throws Exception {
        TestSupport.logIn(TestSupport.register("同意"));
        // Building the main screen is what registers AgreedFriendRequestMessage with the chat
        // library.
        Robolectric.buildActivity(MainActivity.class).setup();
        AgreedFriendRequestMessage sent = new AgreedFriendRequestMessage("77", "我们已经是好友了");
        sent.setUserInfo(new UserInfo("77", "新朋友", Uri.parse("http://127.0.0.1/a.png")));
        Message stored = RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "77", "77", sent);
        // The stored content is a different object from the one sent, so the checks below test
        // content that went through the library's encoding.
        assertNotSame(sent, stored.getContent());
        Parcel parcel = Parcel.obtain();
        stored.getContent().writeToParcel(parcel, 0);
        // Rewinds the parcel to 0; reading from the write position would find no data.
        parcel.setDataPosition(0);
        AgreedFriendRequestMessage back = AgreedFriendRequestMessage.CREATOR.createFromParcel(parcel);
        assertEquals("77", back.getFriendId());
        assertEquals("我们已经是好友了", back.getMessage());
        assertEquals("新朋友", back.getUserInfo().getName());
        assertEquals("http://127.0.0.1/a.png", back.getUserInfo().getPortraitUri().toString());
    }

    /** A contact notice shows through the app's provider; its long-press menu deletes it. */
    @Test
    public void aContactNoticeShowsThroughTheAppsProviderAndItsMenuDeletesIt() throws Exception {
        TestSupport.logIn(TestSupport.register("通知"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Message notice = RongIM.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, "10000", "10000",
                ContactNotificationMessage.obtain("Request", "10000", App.getLoginId() + "", "有人请求添加你为好友"));
        ContactNotificationProvider provider = (ContactNotificationProvider) RongContext.getInstance()
                .getMessageTemplate(ContactNotificationMessage.class);
        View view = provider.newView(main, null);
        // Binding with position 0 and the stored message must put the notice text into rc_msg; the
        // summary uses the same text.
        provider.bindView(view, 0, notice.getContent(), UIMessage.obtain(notice));
        assertEquals("有人请求添加你为好友", text(view, R.id.rc_msg));
        assertEquals("有人请求添加你为好友", provider.getContentSummary(notice.getContent()).toString());

        // A long press opens a framework list dialog, whose first item deletes the message.
        provider.onItemLongClick(view, 0, notice.getContent(), UIMessage.obtain(notice));
        TestSupport.idleFor(100);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        // The notice is the only message, so once it is deleted the first conversation has no
        // latest message.
        assertNull(RongIM.getInstance().getConversationList().get(0).getLatestMessage());
    }

    @Test
    public void quietHoursCannotBeSetWhileTheChatIsDisconnected() throws Exception {
        TestSupport.logIn(TestSupport.register("断开"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Disconnecting before the reminder screen opens makes it refuse any setting.
        RongIM.getInstance().disconnect();
        MessageRemindActivity remind = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        TestSupport.idleFor(100);
        assertEquals("融云处于断开状态，无法进行设置", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the switch row is made unclickable and cb_gift stays shown, as in the
        // off state.
        assertFalse(remind.findViewById(R.id.ll_open_or_close).isClickable());
        assertTrue(remind.findViewById(R.id.cb_gift).isShown());
    }
}
