package com.galvotia.nplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvotia.nplan.activitys.LoadingActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.AgreeFriends;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.beans.SearchConditionInfo;
import com.galvotia.nplan.server.BackendServer;
import com.galvotia.nplan.utils.CommonUtils;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: the backend replacement, started once for the sandbox and pointed to
 * by nplan.api before ApiClient is first used, waiting on the main looper while the app's calls
 * run, accounts made through the app's own ApiService, and the way from one screen to the next.
 */
public final class TestSupport {

    public static final String PASSWORD = "secret1";
    private static final AtomicInteger MOBILES = new AtomicInteger(100);
    private static String api;

    private TestSupport() {
    }

    /** Starts the backend replacement once and points the app at it. */
    public static synchronized String server() {
        if (api == null) {
            api = BackendServer.start();
            System.setProperty("nplan.api", api);
        }
        return api;
    }

    public static ApiService service() {
        server();
        return ApiClient.getInstance().getService();
    }

    /** The Authorization the app sends for the user logged in now. */
    public static String authorization() {
        return ApiClient.getInstance().getTokenAuthorization();
    }

    /** Runs the main looper (real time passing) until the condition holds, or fails. */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's calls in flight finish, for a while of real time. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets the click's work (and ButterKnife's debounce reset) run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newMobile() {
        return "139" + String.format("%08d", MOBILES.incrementAndGet() + (System.nanoTime() % 1000) * 10000);
    }

    /** Registers an account through the app's ApiService; returns its mobile. */
    public static String register(String name) throws Exception {
        ApiService s = service();
        ApiClient client = ApiClient.getInstance();
        String mobile = newMobile();
        assertEquals(200, s.requestRegisterCode(client.getAuthorization(4), mobile).execute().body().getCode());
        String code = BackendServer.smsCode(mobile);
        MediaType text = MediaType.parse("text/plain");
        LoginIn in = s.register(client.getAuthorization(2), RequestBody.create(text, mobile),
                RequestBody.create(text, CommonUtils.md5(PASSWORD)), RequestBody.create(text, "1"),
                RequestBody.create(text, "1"), RequestBody.create(text, name), RequestBody.create(text, "0"),
                RequestBody.create(text, code)).execute().body();
        assertEquals(200, in.getCode());
        return mobile;
    }

    /** Logs in through the app's ApiService and keeps the session in App, as LoginActivity does. */
    public static int logIn(String mobile) throws Exception {
        LoginIn in = service().login(ApiClient.getInstance().getAuthorization(1), mobile,
                CommonUtils.md5(PASSWORD), App.getLatitude(), App.getLongitude()).execute().body();
        assertEquals(200, in.getCode());
        App.setAccessToken(in.getResult().getToken().getAccess_token());
        App.setTokenType(in.getResult().getToken().getToken_type());
        App.setUserId(in.getResult().getPerson().getUId());
        App.setPersonNo(in.getResult().getPerson().getPNo());
        App.setPhone(mobile);
        App.setPassword(CommonUtils.md5(PASSWORD));
        App.setRongCloudToken(in.getResult().getRongCloudToken());
        return App.getLoginId();
    }

    /** Logs in (the login stays stored) and runs the start: LoadingActivity logs in again by itself and opens MainActivity. */
    public static MainActivity start(String mobile) throws Exception {
        logIn(mobile);
        return next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), MainActivity.class);
    }

    /**
     * Makes the two users friends through the app's ApiService: the friend asks, the user of mobile
     * accepts and stays logged in. Returns the friend's id.
     */
    public static int befriend(String mobile, String friend) throws Exception {
        int me = logIn(mobile);
        int friendId = logIn(friend);
        service().addFriend(authorization(), new SearchConditionInfo(friendId, me, "")).execute();
        logIn(mobile);
        assertEquals(200, service().respondFriendRequest(authorization(), new AgreeFriends(me, friendId, 1)).execute().code());
        return friendId;
    }

    /**
     * Makes the two users friends through the app's ApiService by each asking the other: the second
     * request meets the first. The user of b stays logged in.
     */
    public static void befriendByAskingEachOther(String a, String b) throws Exception {
        int idB = logIn(b);
        int idA = logIn(a);
        service().addFriend(authorization(), new SearchConditionInfo(idA, idB, "")).execute();
        logIn(b);
        service().addFriend(authorization(), new SearchConditionInfo(idB, idA, "")).execute();
    }

    /**
     * The Intent of the next screen started, waited for, which must open cls. Robolectric keeps one
     * list of started screens, so a start made through the Application (FLAG_ACTIVITY_NEW_TASK) counts too.
     */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the screen that from started, checks that it is cls and opens it from that Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /**
     * Opens the next screen started, whatever its class: from its component or, for an Intent
     * without one (a rong:// link), the activity the package manager resolves it to.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = started(from);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen started by from (or through the Application) and takes its Intent. */
    private static Intent started(Activity from) {
        final Intent[] started = new Intent[1];
        idleUntil("a screen started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The text a TextView under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Puts the text into an EditText under root, as typing it does. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Puts the text into an EditText of the screen, as typing it does. */
    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }
}
