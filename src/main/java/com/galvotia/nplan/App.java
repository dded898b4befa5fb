package com.galvotia.nplan;

import android.app.Application;

import com.galvotia.nplan.message.AgreedFriendRequestMessage;
import com.galvotia.nplan.message.ContactNotificationProvider;
import com.galvotia.nplan.utils.PreferenceUtil;

import io.rong.imkit.RongIM;

/**
 * The application. It keeps the logged-in user's session in SharedPreferences (through
 * PreferenceUtil), so that a stored login survives a restart, and the screen size. It registers
 * the app's chat message types once.
 */
public class App extends Application {

    private static App instance;
    private static int screenWidth;
    private static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app's own chat message type, and the template that shows contact notifications.
        RongIM.registerMessageType(AgreedFriendRequestMessage.class);
        RongIM.registerMessageTemplate(new ContactNotificationProvider());
    }

    public static App getInstance() {
        return instance;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    /**
     * -1 when nobody has logged in.
     */
    public static int getLoginId() {
        return PreferenceUtil.getInt("userId", -1);
    }

    public static void setUserId(int userId) {
        PreferenceUtil.putInt("userId", userId);
    }

    public static String getPersonNo() {
        return PreferenceUtil.getString("personNo", null);
    }

    public static void setPersonNo(String personNo) {
        PreferenceUtil.putString("personNo", personNo);
    }

    public static String getPhone() {
        return PreferenceUtil.getString("phone", null);
    }

    public static void setPhone(String phone) {
        PreferenceUtil.putString("phone", phone);
    }

    /**
     * The md5 of the password, as the login call sends it.
     */
    public static String getPassword() {
        return PreferenceUtil.getString("password", null);
    }

    public static void setPassword(String password) {
        PreferenceUtil.putString("password", password);
    }

    public static String getTokenType() {
        return PreferenceUtil.getString("tokenType", null);
    }

    public static void setTokenType(String tokenType) {
        PreferenceUtil.putString("tokenType", tokenType);
    }

    public static String getAccessToken() {
        return PreferenceUtil.getString("accessToken", null);
    }

    public static void setAccessToken(String accessToken) {
        PreferenceUtil.putString("accessToken", accessToken);
    }

    public static String getRongCloudToken() {
        return PreferenceUtil.getString("rongCloudToken", null);
    }

    public static void setRongCloudToken(String token) {
        PreferenceUtil.putString("rongCloudToken", token);
    }

    /**
     * The app has no location service: the login calls send 0.
     */
    public static double getLatitude() {
        return PreferenceUtil.getDouble("latitude", 0);
    }

    public static double getLongitude() {
        return PreferenceUtil.getDouble("longitude", 0);
    }

    /**
     * Forgets the logged-in user, so the next start shows the login and register buttons.
     */
    public static void clearUserInfo() {
        PreferenceUtil.getPreferences().edit().clear().commit();
    }
}
