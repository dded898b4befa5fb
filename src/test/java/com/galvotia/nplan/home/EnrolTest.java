/*
 * Robolectric tests of the event detail screen's enrol button and its info dialog, run against the
 * backend behind TestSupport.service(). Each test registers and logs in a fresh user. It builds
 * DetailInfoActivity from an Intent that carries id and type extras and waits until the screen
 * shows the server's title before acting. The checks compare what the screen shows with what
 * getDetailInfo returns for the same Intent. After each enrolment attempt, the button label,
 * canJoin and the stored personal values are read back from the server.
 */
package com.galvotia.nplan.home;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.started;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.home.MainNavigationTest.page;
import static com.galvotia.nplan.home.MainNavigationTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.beans.DetailInfoBean;
import com.galvotia.nplan.fragments.HomeFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: view an event and enrol (DetailInfoActivity and its info dialog). */
@RunWith(RobolectricTestRunner.class)
public class EnrolTest {

    @Test
    public void aNewUserEnrolsThroughTheInfoDialogAndTheServerHoldsTheValues() throws Exception {
        // A fresh user is registered and logged in, so the events start without this user's
        // enrolment; the canJoin values checked below depend on that.
        TestSupport.logIn(TestSupport.register("报名"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 of the home tab holds HomeFragment; its swipe_target RecyclerView stays empty
        // until the feed answer arrives, so the wait on the item count must come before the row
        // search.
        final RecyclerView list = page(main, 0, HomeFragment.class).getView().findViewById(R.id.swipe_target);
        idleUntil("the home feed", () -> list.getAdapter().getItemCount() > 0);
        click(row(list, R.id.tv_item_best_title, "校园歌手选拔赛"));
        // started() returns the Intent the click launched, checked to target DetailInfoActivity;
        // the same Intent then builds the screen and is reused to query the server.
        Intent intent = started(main, DetailInfoActivity.class);
        DetailInfoActivity detail = open(intent);
        assertEquals("2026年3月", text(detail, R.id.effectiveMonth));
        assertTrue(text(detail, R.id.content).contains("校园歌手选拔赛（活动）面向所有热爱表演的朋友开放。"));
        // Before this user enrols, the button reads 我要报名.
        assertEquals("我要报名", text(detail, R.id.gogogo));

        // With no stored info for the user, the button opens a MaterialDialog with age, unit and
        // referee fields.
        MaterialDialog dialog = infoDialog(detail);
        assertEquals("年龄:", text(dialog.getView(), R.id.tv_age));
        submit(dialog, "20", "第一中学", "王老师");
        // The enrolment request is asynchronous, so the looper is run until the success toast
        // appears.
        idleUntil("the enrolment", () -> "报名成功，请按时参加".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", text(detail, R.id.gogogo));
        // Read back from the server: canJoin 4 goes with the 已报名 label, and perenInfo holds age,
        // unit and referee in the order the dialog's fields were filled.
        DetailInfoBean.ResultBean held = serverDetail(intent);
        assertEquals(4, held.getCanJoin());
        assertEquals("20", held.getPerenInfo().get(0).getValue());
        assertEquals("第一中学", held.getPerenInfo().get(1).getValue());
        assertEquals("王老师", held.getPerenInfo().get(2).getValue());
    }

    @Test
    public void theInfoDialogRefusesAMissingUnitAndAnAgeOutsideOneTo120() throws Exception {
        TestSupport.logIn(TestSupport.register("年龄"));
        // Event 1 of type 1 shows 我要报名 to a user who has not enrolled, with canJoin 3 on the
        // server.
        Intent intent = event(1, 1);
        DetailInfoActivity detail = open(intent);
        MaterialDialog dialog = infoDialog(detail);
        // A unit of one space counts as missing: the fill-in toast shows and the dialog stays
        // open.
        submit(dialog, "18", " ", "");
        assertEquals("请填写完整,且年龄不为\"0\" ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Age 0 fails the 1 to 120 range check; unlike the missing-field case, the dialog closes,
        // so the next try reopens it through infoDialog.
        submit(dialog, "0", "一中", "");
        assertEquals("年龄范围为1~120", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        submit(infoDialog(detail), "121", "一中", "");
        assertEquals("年龄范围为1~120", ShadowToast.getTextOfLatestToast());
        // No success toast is awaited here, so a fixed idle gives any request that was sent time
        // to reach the server before canJoin is checked, still at 3.
        TestSupport.idleFor(300);
        assertEquals(3, serverDetail(intent).getCanJoin());
        assertEquals("我要报名", text(detail, R.id.gogogo));
    }

    @Test
    public void theButtonFollowsCanJoinAndStoredInfoEnrolsAtOnce() throws Exception {
        TestSupport.logIn(TestSupport.register("资料"));
        // Enrols this user in event 1 directly, with stored age, unit and referee; event 1 then
        // reads 已报名 below, and the server holds info for the detail screen to send on a later
        // click.
        Map<String, Object> stored = new HashMap<>();
        stored.put("id", 1);
        stored.put("uid", App.getLoginId());
        stored.put("type", 1);
        stored.put("age", 30);
        stored.put("workAdd", "歌舞团");
        stored.put("recPerson", "李老师");
        assertEquals(200, TestSupport.service().enrollUser(TestSupport.authorization(), stored).execute().code());

        // canJoin 1: the stored info is sent without a dialog.
        Intent intent = event(2, 1);
        DetailInfoActivity detail = open(intent);
        click(detail.findViewById(R.id.gogogo));
        idleUntil("the enrolment", () -> "报名成功，请按时参加".equals(ShadowToast.getTextOfLatestToast()));
        // With stored info, the click enrols at once and no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已报名", text(detail, R.id.gogogo));
        assertEquals(4, serverDetail(intent).getCanJoin());
        // The age sent is the stored 30, held by the server as the string value "30".
        assertEquals("30", serverDetail(intent).getPerenInfo().get(0).getValue());
        // A second click on an enrolled event only shows the already-enrolled toast.
        click(detail.findViewById(R.id.gogogo));
        assertEquals("已经报名了哦", ShadowToast.getTextOfLatestToast());

        // canJoin 4, 0 and 2 as the server answers them.
        assertEquals("已报名", text(open(event(1, 1)), R.id.gogogo));
        // Event 3 answers canJoin 0: its button reads 已过期, and a click shows no toast and opens no
        // dialog, which the toast count taken before the click proves.
        DetailInfoActivity closed = open(event(3, 1));
        assertEquals("已过期", text(closed, R.id.gogogo));
        int toasts = ShadowToast.shownToastCount();
        click(closed.findViewById(R.id.gogogo));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Event 4 with type 2 answers canJoin 2, shown as 不可参与.
        assertEquals("不可参与", text(open(event(4, 2)), R.id.gogogo));
    }

    @Test
    public void anUnknownEventShowsNoDataAndItsButtonDoesNothing() throws Exception {
        TestSupport.logIn(TestSupport.register("未知"));
        // Built directly rather than through open(), which waits for a server title; for id 999
        // the screen toasts 没有数据 instead.
        DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, event(999, 1)).setup().get();
        idleUntil("the answer", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.gogogo));
        // With no detail loaded, the button opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The same id and type extras are later read back by serverDetail, so the screen and the
     * server query always name the same event.
     */
    private static Intent event(int id, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailInfoActivity.class).putExtra("id", id).putExtra("type", type);
    }

    /**
     * setup() runs create, start and resume. The wait ends when the title view equals the server's
     * title for the same extras, so callers get a loaded screen. It needs the server to return a
     * title for the event.
     */
    private static DetailInfoActivity open(Intent intent) throws Exception {
        final DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
        final String title = serverDetail(intent).getTitle();
        idleUntil("the event", () -> title.equals(text(detail, R.id.title)));
        return detail;
    }

    /**
     * Synchronous Retrofit call with the Intent's type and id, or -1 when an extra is absent, and
     * the logged-in user id; returns the result the screen renders.
     */
    private static DetailInfoBean.ResultBean serverDetail(Intent intent) throws Exception {
        return TestSupport.service().getDetailInfo(TestSupport.authorization(), intent.getIntExtra("type", -1),
                intent.getIntExtra("id", -1), App.getLoginId()).execute().body().getResult();
    }

    /**
     * Clicks the enrol button and returns the latest dialog, failing if it is not showing, as
     * happens when the click enrols at once.
     */
    private static MaterialDialog infoDialog(DetailInfoActivity detail) {
        click(detail.findViewById(R.id.gogogo));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Fills the three fields in order, then presses the positive action, which runs the dialog's
     * checks and enrols when they pass.
     */
    private static void submit(MaterialDialog dialog, String age, String unit, String referee) {
        type(dialog.getView(), R.id.et_age, age);
        type(dialog.getView(), R.id.et_unit_or_school, unit);
        type(dialog.getView(), R.id.et_referee, referee);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }
}
