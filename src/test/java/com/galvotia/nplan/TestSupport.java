package com.galvotia.nplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.server.BackendServer;
import com.galvotia.nplan.utils.CommonUtils;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * What the job tests share: the backend replacement, started once for the sandbox and pointed to
 * by nplan.api before ApiClient is first used, waiting on the main looper while the app's calls
 * run, and accounts made through the app's own ApiService.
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
}
