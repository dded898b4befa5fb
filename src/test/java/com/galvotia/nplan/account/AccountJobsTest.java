/*
 * Runs each account job through the real screens under Robolectric: the start screen's stored
 * login, login with mobile and password, two-step registration with its agreement dialog and
 * avatar, password reset by SMS code, a new login after a dropped token, and log-off. The tests
 * type and click through TestSupport helpers and follow each started screen with next. They then
 * check the session App stores, what the server returns through the app's own service, or what a
 * dialog shows. The helpers start and pick are shared with AccountRulesTest, which imports them.
 */
package com.galvotia.nplan.account;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ForgotPasswordActivity;
import com.galvotia.nplan.activitys.ForgotPasswordSmsActivity;
import com.galvotia.nplan.activitys.LoadingActivity;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.RegisterActivity;
import com.galvotia.nplan.activitys.RegisterSmsActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.beans.PersonInfoBean;
import com.galvotia.nplan.server.BackendServer;
import com.galvotia.nplan.utils.CommonUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, each through its screens as a user goes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Each flow that begins at the start screen goes through here. TestSupport.server() is called
     * before LoadingActivity is built, and its return value is ignored here; status uses that
     * value as the URL base. setup() takes the activity through create, start and resume.
     */
    static LoadingActivity start() {
        TestSupport.server();
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /** RegisterSmsActivity as the start's register button opens it, through to RegisterActivity. */
    static RegisterActivity registerStepOne(String mobile) {
        final LoadingActivity loading = start();
        // Waits until loadinglayout, which holds the login and register buttons, is shown before
        // clicking one of them.
        idleUntil("the buttons", () -> loading.findViewById(R.id.loadinglayout).isShown());
        click(loading.findViewById(R.id.register));
        final RegisterSmsActivity sms = next(loading, RegisterSmsActivity.class);
        type(sms, R.id.phone, mobile);
        click(sms.findViewById(R.id.get_sms));
        // After the code request the button's label turns into digits. The regex matches only an
        // all-digit label, so the wait ends once the countdown shows. While it counts the button
        // is not clickable, which the next line checks.
        idleUntil("the countdown", () -> text(sms, R.id.get_sms).matches("\\d+"));
        assertFalse(sms.findViewById(R.id.get_sms).isClickable());
        // BackendServer.smsCode returns the code the backend replacement issued for this mobile,
        // so the typed code is one the server accepts.
        type(sms, R.id.sms_code, BackendServer.smsCode(mobile));
        click(sms.findViewById(R.id.register_next));
        // The second step's intent carries the phone and sms extras that the registration test
        // checks.
        return next(sms, RegisterActivity.class);
    }

    /** Picks item position of the list in the latest dialog (a MaterialDialog list or its custom list). */
    static void pick(int position) {
        // Acts on the most recent dialog. In a chain such as province then city, each call
        // therefore acts on the dialog the previous pick opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A plain MaterialDialog list has an adapter. A dialog that puts its own list in a custom
        // view leaves getListView without one, and the list is then looked up as R.id.listView.
        ListView list = dialog.getListView() != null && dialog.getListView().getAdapter() != null
                ? dialog.getListView() : (ListView) dialog.getCustomView().findViewById(R.id.listView);
        // The click passes a null row view and id 0, with position as the chosen index.
        list.performItemClick(null, position, 0);
        // Runs the work the click posted, such as closing this dialog and opening the next one,
        // before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads the profile through the app's own service with the current authorization. It shows
     * what the server stored, not what a screen displays.
     */
    static PersonInfoBean.ResultBean userInfo(int uId) throws Exception {
        return TestSupport.service().getUserInfo(TestSupport.authorization(), uId).execute().body().getResult();
    }

    @Test
    public void theStartLogsAStoredLoginInAgainAndOpensMain() throws Exception {
        // register and logIn leave a stored login behind. The start screen then has to log in
        // again by itself.
        int uId = TestSupport.logIn(TestSupport.register("自动"));
        String oldToken = App.getAccessToken();

        LoadingActivity loading = start();

        next(loading, MainActivity.class);
        assertTrue(loading.isFinishing());
        // A token different from the stored one shows that the start screen logged in afresh
        // instead of reusing the old session.
        assertNotEquals(oldToken, App.getAccessToken());
        assertEquals("自动", userInfo(uId).getName());
    }

    @Test
    public void logInWithMobileAndPasswordStoresTheSessionAndOpensMain() throws Exception {
        String mobile = TestSupport.register("登录者");
        final LoadingActivity loading = start();
        idleUntil("the buttons", () -> loading.findViewById(R.id.loadinglayout).isShown());
        click(loading.findViewById(R.id.login));
        LoginActivity login = next(loading, LoginActivity.class);

        type(login, R.id.phone, mobile);
        type(login, R.id.password, TestSupport.PASSWORD);
        click(login.findViewById(R.id.sign_in_button));

        next(login, MainActivity.class);
        assertEquals(mobile, App.getPhone());
        // App keeps the MD5 of the password, not the typed text.
        assertEquals(CommonUtils.md5(TestSupport.PASSWORD), App.getPassword());
        assertEquals("Bearer", App.getTokenType());
        assertTrue(App.getRongCloudToken().startsWith("rong-" + App.getLoginId()));
        // The person number is 100000 plus the login id, so login id 7 gives "100007".
        assertEquals(String.valueOf(100000 + App.getLoginId()), App.getPersonNo());
        assertEquals("登录者", userInfo(App.getLoginId()).getName());
    }

    @Test
    public void registerStepOneShowsTheServiceAgreement() {
        final LoadingActivity loading = start();
        idleUntil("the buttons", () -> loading.findViewById(R.id.loadinglayout).isShown());
        click(loading.findViewById(R.id.register));
        RegisterSmsActivity sms = next(loading, RegisterSmsActivity.class);

        // The notice link opens a MaterialDialog whose custom view holds a WebView. The
        // Robolectric shadow records the URL it was asked to load, and that URL is compared with
        // service_agreement_url.
        click(sms.findViewById(R.id.register_notice));

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.getCustomView().findViewById(R.id.webView_dialog);
        assertEquals(sms.getString(R.string.service_agreement_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void registerStepTwoCreatesTheAccountWithItsAvatarAndLogsIn() throws Exception {
        String mobile = TestSupport.newMobile();
        RegisterActivity register = registerStepOne(mobile);
        // The first step passes the mobile and the code it verified to the second step as the
        // phone and sms extras.
        assertEquals(mobile, register.getIntent().getStringExtra("phone"));
        assertEquals(BackendServer.smsCode(mobile), register.getIntent().getStringExtra("sms"));
        type(register, R.id.username, "新人小王");
        type(register, R.id.password, "pass1234");
        click(register.findViewById(R.id.sex));
        // Position 1 of the sex list gives "女", as the check below shows.
        pick(1);
        click(register.findViewById(R.id.textView_province));
        // The province pick opens the city dialog. Positions 2 then 1 show "广东省/深圳市" on screen,
        // and the server stores this as "广东省 深圳市".
        pick(2);
        pick(1);
        assertEquals("女", text(register, R.id.sex));
        assertEquals("广东省/深圳市", text(register, R.id.textView_province));
        // the avatar from the gallery, through the system crop
        click(register.findViewById(R.id.iv_header1));
        // Choosing the album starts an ACTION_GET_CONTENT intent. getNextStartedActivity reads it
        // back and consumes it, so the next call returns the crop intent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.from_photo_album));
        ShadowActivity shadow = shadowOf(register);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answering the gallery with a content URI makes the screen start the crop intent next.
        // Answering the crop with a 320x320 bitmap in the "data" extra puts that bitmap into the
        // header ImageView.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        assertTrue(((ImageView) register.findViewById(R.id.iv_header1)).getDrawable() instanceof BitmapDrawable);

        click(register.findViewById(R.id.register_button));

        next(register, MainActivity.class);
        assertEquals(mobile, App.getPhone());
        PersonInfoBean.ResultBean info = userInfo(App.getLoginId());
        assertEquals("新人小王", info.getName());
        assertEquals("女", info.getSex());
        assertEquals("广东省 深圳市", info.getProvinceCity());
        String avatar = TestSupport.service().getPersonBasicInfo(TestSupport.authorization(), App.getLoginId())
                .execute().body().getResult().getBasicInfo().getPerImg();
        // The stored avatar is not the seed default, which shows the cropped image was uploaded
        // with the account.
        assertFalse(avatar, avatar.endsWith("seed/avatar.png"));
        // A direct login with the MD5 of the chosen password gets 200, so the account holds the
        // password typed on the screen.
        assertEquals(200, TestSupport.service().login(ApiClient.getInstance().getAuthorization(1), mobile,
                CommonUtils.md5("pass1234"), 0, 0).execute().body().getCode());
    }

    @Test
    public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        final String mobile = TestSupport.register("健忘");
        // Registration already left a code for this mobile. Keeping that code lets the wait below
        // tell the reset code apart from it.
        final String regCode = BackendServer.smsCode(mobile);
        // This flow starts from a LoginActivity built directly, not from the start screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_password));
        ForgotPasswordSmsActivity sms = next(login, ForgotPasswordSmsActivity.class);
        type(sms, R.id.phone, mobile);
        click(sms.findViewById(R.id.get_sms));
        // Waits until the backend holds a new code for the mobile, so the code typed next is the
        // reset code.
        idleUntil("the code", () -> !regCode.equals(BackendServer.smsCode(mobile)));
        type(sms, R.id.sms_code, BackendServer.smsCode(mobile));
        click(sms.findViewById(R.id.updatepassword));
        ForgotPasswordActivity reset = next(sms, ForgotPasswordActivity.class);

        type(reset, R.id.password, "newpass9");
        type(reset, R.id.repassword, "newpass9");
        click(reset.findViewById(R.id.updatepassword));

        LoginActivity again = next(reset, LoginActivity.class);
        // The old password now gets 202 instead of the 200 a working login gets.
        assertEquals(202, TestSupport.service().login(ApiClient.getInstance().getAuthorization(1), mobile,
                CommonUtils.md5(TestSupport.PASSWORD), 0, 0).execute().body().getCode());
        type(again, R.id.phone, mobile);
        type(again, R.id.password, "newpass9");
        click(again.findViewById(R.id.sign_in_button));
        next(again, MainActivity.class);
        assertEquals(CommonUtils.md5("newpass9"), App.getPassword());
    }

    @Test
    public void aCallWithADroppedTokenLogsInAgainAndIsRetried() throws Exception {
        String mobile = TestSupport.register("常在");
        TestSupport.logIn(mobile);
        String oldToken = App.getAccessToken();
        // dropTokens makes the server forget this mobile's tokens while App still holds oldToken,
        // so the personal center's first call is refused.
        BackendServer.dropTokens(mobile);

        final PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        // The name appears only once the refused call has been followed by a new login and a
        // retry.
        idleUntil("the name", () -> text(center, R.id.tv_user_name).equals("常在"));
        assertNotEquals(oldToken, App.getAccessToken());
        // The old token gets 401 and the new one 200. These calls go through status, so the app's
        // own new login cannot hide a refusal.
        assertEquals(401, status("Bearer " + oldToken));
        assertEquals(200, status(TestSupport.authorization()));
    }

    /** The HTTP status of a call with this Authorization, sent past the app's TokenAuthenticator. */
    static int status(String authorization) throws Exception {
        // A new OkHttpClient carries none of the app's interceptors or its authenticator, so a 401
        // comes back unchanged. The path is appended to the base that TestSupport.server()
        // returns, with the logged-in id as uId.
        return new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server()
                + "PersonCenter/BasicInfo?uId=" + App.getLoginId()).header("Authorization", authorization).build())
                .execute().code();
    }

    @Test
    public void logOffClearsTheSessionAndTheNextStartShowsTheButtons() throws Exception {
        TestSupport.logIn(TestSupport.register("离开"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The action_mine menu item opens the personal center from the main screen.
        shadowOf(main).clickMenuItem(R.id.action_mine);
        PersonalCenterActivity center = next(main, PersonalCenterActivity.class);

        click(center.findViewById(R.id.log_off));

        next(center, LoginActivity.class);
        // Logging off also finishes the main screen, sets the login id to -1 and sets the stored
        // password to null.
        assertTrue(main.isFinishing());
        assertEquals(-1, App.getLoginId());
        assertEquals(null, App.getPassword());
        final LoadingActivity loading = start();
        // With no stored login, the next start shows its buttons and starts no other screen.
        idleUntil("the buttons", () -> loading.findViewById(R.id.loadinglayout).getVisibility() == View.VISIBLE);
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }
}
