/*
 * Covers the refusals the account jobs depend on. Some come from a screen's own field checks,
 * which show a toast and stay on the same screen. Others come from the server, whose refusals are
 * shown the same way. Most screens are built directly with Robolectric and the extras they expect,
 * instead of being reached from the start screen. clickShows is the common step: it clicks, waits
 * for the expected toast and checks that no screen was started. loginCode asks the server directly
 * whether a mobile and password log in.
 */
package com.galvotia.nplan.account;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.account.AccountJobsTest.pick;
import static com.galvotia.nplan.account.AccountJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.ForgotPasswordActivity;
import com.galvotia.nplan.activitys.ForgotPasswordSmsActivity;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.RegisterActivity;
import com.galvotia.nplan.activitys.RegisterSmsActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.server.BackendServer;
import com.galvotia.nplan.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths the account jobs rest on: each screen's own checks and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** Clicks and waits for the toast msg; the screen stays where it is. */
    static void clickShows(Activity a, int id, final String msg) {
        click(a.findViewById(id));
        // Waits on the latest toast's text, so the expected message has to be the one shown most
        // recently.
        idleUntil("the toast " + msg, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity looks without consuming, so a later next could still see a
        // started screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    static int loginCode(String mobile, String password) throws Exception {
        // Logs in through the service without the screens, sending the MD5 of the password as the
        // screens do, and returns the body code. A working login gets 200 in these tests.
        return TestSupport.service().login(ApiClient.getInstance().getAuthorization(1), mobile,
                CommonUtils.md5(password), 0, 0).execute().body().getCode();
    }

    @Test
    public void aStoredLoginThatTheServerRefusesOpensLogin() throws Exception {
        TestSupport.logIn(TestSupport.register("旧密码"));
        // With the stored MD5 replaced, the start screen's automatic login sends a password the
        // server refuses, so the start screen opens LoginActivity.
        App.setPassword(CommonUtils.md5("changed elsewhere"));

        next(start(), LoginActivity.class);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        String mobile = TestSupport.register("登录错");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: empty mobile, then empty password, then the server call.
        clickShows(login, R.id.sign_in_button, "请填写用户名");
        type(login, R.id.phone, mobile);
        clickShows(login, R.id.sign_in_button, "请填写密码");

        type(login, R.id.password, "wrong-password");
        clickShows(login, R.id.sign_in_button, "手机号或密码错误");
        // A refused login leaves no session: the login id stays -1 and there is no token.
        assertEquals(-1, App.getLoginId());
        assertNull(App.getAccessToken());
    }

    @Test
    public void registerStepOneRefusesABadMobileARegisteredMobileAndAWrongCode() throws Exception {
        String registered = TestSupport.register("已注册");
        RegisterSmsActivity sms = Robolectric.buildActivity(RegisterSmsActivity.class).setup().get();
        // A five-digit number fails the screen's own format check.
        type(sms, R.id.phone, "12345");
        clickShows(sms, R.id.get_sms, "请输入正确的手机号码");

        type(sms, R.id.phone, registered);
        // The server refuses a registered mobile. The button keeps its label and stays clickable,
        // so no countdown started.
        clickShows(sms, R.id.get_sms, "该手机号已注册");
        assertTrue(sms.findViewById(R.id.get_sms).isClickable());
        assertEquals("获取验证码", text(sms, R.id.get_sms));

        String mobile = TestSupport.newMobile();
        type(sms, R.id.phone, mobile);
        click(sms.findViewById(R.id.get_sms));
        idleUntil("the code", () -> BackendServer.smsCode(mobile) != null);
        String code = BackendServer.smsCode(mobile);
        // Dropping the first character leaves a code one character short, which the screen rejects
        // without the server.
        type(sms, R.id.sms_code, code.substring(1));
        clickShows(sms, R.id.register_next, "请输入正确的验证码");
        // Chooses a six-digit code that always differs from the issued one: "111111" if the issued
        // code is "000000", otherwise "000000". The server refuses it.
        type(sms, R.id.sms_code, code.equals("000000") ? "111111" : "000000");
        clickShows(sms, R.id.register_next, "验证码错误或已过期");
    }

    @Test
    public void registerStepTwoChecksItsFieldsAndRefusesAnExistingUser() throws Exception {
        String mobile = TestSupport.newMobile();
        // Requests a registration code straight from the service, so the second step can be opened
        // directly with the phone and sms extras it expects.
        TestSupport.service().requestRegisterCode(ApiClient.getInstance().getAuthorization(4), mobile).execute();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()
                .putExtra("phone", mobile).putExtra("sms", BackendServer.smsCode(mobile))).setup().get();
        clickShows(register, R.id.register_button, "请输入用户名");
        type(register, R.id.username, "名字超过八个字的人");
        // The name field keeps only the first eight characters, so the nine typed become
        // "名字超过八个字的".
        assertEquals("名字超过八个字的", text(register, R.id.username));
        type(register, R.id.username, "a b!");
        // The space and the "!" fail the rule that a name holds only text, digits and English
        // letters.
        clickShows(register, R.id.register_button, "昵称只能含有文字数字和英文字母");
        type(register, R.id.username, "小李");
        type(register, R.id.password, "1234");
        // Four characters are below the 6 to 20 allowed.
        clickShows(register, R.id.register_button, "密码长度为6-20位哦");
        type(register, R.id.password, "pass1234");
        // The remaining checks follow in order: sex first, then province.
        clickShows(register, R.id.register_button, "请选择性别");
        click(register.findViewById(R.id.sex));
        pick(0);
        clickShows(register, R.id.register_button, "请选择省");

        String taken = TestSupport.register("抢先");
        register = Robolectric.buildActivity(RegisterActivity.class, new Intent()
                .putExtra("phone", taken).putExtra("sms", "123456")).setup().get();
        type(register, R.id.username, "小李");
        type(register, R.id.password, "pass1234");
        click(register.findViewById(R.id.sex));
        pick(0);
        click(register.findViewById(R.id.textView_province));
        pick(0);
        pick(0);
        clickShows(register, R.id.register_button, "已经存在该用户！");
        assertEquals(-1, App.getLoginId());
        // The refused registration does not log in, and the typed password does not log in for
        // that mobile.
        assertEquals(202, loginCode(taken, "pass1234"));
    }

    @Test
    public void passwordResetRefusesAnUnknownMobileAWrongCodeAndBadPasswords() throws Exception {
        String mobile = TestSupport.register("重置错");
        ForgotPasswordSmsActivity sms = Robolectric.buildActivity(ForgotPasswordSmsActivity.class).setup().get();
        type(sms, R.id.phone, TestSupport.newMobile());
        // The server refuses a code request for a mobile it does not know, and the button stays
        // clickable.
        clickShows(sms, R.id.get_sms, "该手机号尚未注册");
        assertTrue(sms.findViewById(R.id.get_sms).isClickable());
        type(sms, R.id.phone, mobile);
        // A letter in the code fails the screen's own check. The all-digit code typed next reaches
        // the server and is refused.
        type(sms, R.id.sms_code, "12a456");
        clickShows(sms, R.id.updatepassword, "请输入正确的验证码");
        type(sms, R.id.sms_code, "000000");
        clickShows(sms, R.id.updatepassword, "验证码错误或已过期");

        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, new Intent()
                .putExtra("phone", mobile).putExtra("sms", "000000")).setup().get();
        type(reset, R.id.password, "short");
        type(reset, R.id.repassword, "short");
        // The checks run in order: fewer than six characters, then mismatched entries, then the
        // server's code check.
        clickShows(reset, R.id.updatepassword, "密码不能少于6位");
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.repassword, "newpass2");
        clickShows(reset, R.id.updatepassword, "两次密码不一致");
        type(reset, R.id.repassword, "newpass1");
        clickShows(reset, R.id.updatepassword, "验证码错误或已过期");
        // The refused reset leaves the old password working, and the new one is refused.
        assertEquals(200, loginCode(mobile, TestSupport.PASSWORD));
        assertEquals(202, loginCode(mobile, "newpass1"));
    }

    @Test
    public void whenLoggingInAgainFailsTheScreenSendsTheUserToLogin() throws Exception {
        String mobile = TestSupport.register("失效");
        TestSupport.logIn(mobile);
        BackendServer.dropTokens(mobile);
        // Both the tokens and the stored password stop working, so the new login after the refused
        // call fails too.
        App.setPassword(CommonUtils.md5("changed elsewhere"));

        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        // The screen then sends the user to LoginActivity with a toast.
        next(center, LoginActivity.class);
        assertEquals("登录信息改变,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
