/*
 * Startup screen. On creation it starts analytics; after creation it records the screen size,
 * fetches the latest server info, and stores its key and iv in HttpHelper. If a login id above
 * zero is stored, autoLogin replays the saved phone and password and moves on to MainActivity or
 * LoginActivity. Otherwise, and on most errors, loadinglayout is made visible so the user can
 * choose to log in or register. Each button opens the login or SMS registration screen and
 * finishes this one.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pgyersdk.update.PgyUpdateManager;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.LatestInfoBean;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.utils.ChannelUtils;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.HttpHelper;

import retrofit2.Call;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity {

    private Boolean firstLaunch = true;


    /**
     * Reads the default display's metrics and saves the height and width, in pixels, on App.
     */
    private void saveScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        App.setScreenHeight(dm.heightPixels);
        App.setScreenWidth(dm.widthPixels);
    }

    @BindView(R.id.login)
    Button login;

    @BindView(R.id.dummy_button)
    Button dummyButton;

    @BindView(R.id.register)
    Button register;

    @BindView(R.id.loadinglayout)
    LinearLayout loadinglayout;

    /**
     * Besides returning the layout id, this requests a window feature and makes the window
     * fullscreen.
     */
    @Override
    protected int getLayoutId() {
        supportRequestWindowFeature(1);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_loading;
    }
    @Override
    protected boolean hasToolbar(){
        return false;
    }

    /**
     * Sends the phone, stored password value and location kept on App; LoginActivity saves the MD5
     * hash there, so it goes out unchanged. The call is asynchronous, and its result picks the
     * next screen.
     */
    public void autoLogin() {
        Call<LoginIn> call = apiService.login(apiClient.getAuthorization(1),
                App.getPhone(), App.getPassword(), App.getLatitude(), App.getLongitude());
        call.enqueue(new retrofit2.Callback<LoginIn>() {
            @Override
            public void onResponse(Call<LoginIn> call, Response<LoginIn> response) {
                String errorMsg;
                if (response.isSuccessful()) {
                    LoginIn loginResult = response.body();
                    // Code 200 copies the token, token type, user id, person number and chat token
                    // onto App before MainActivity is opened.
                    if (loginResult.getCode() == 200) {
                        App.setAccessToken(loginResult.getResult().getToken().getAccess_token());
                        App.setTokenType(loginResult.getResult().getToken().getToken_type());
                        App.setUserId(loginResult.getResult().getPerson().getUId());
                        App.setPersonNo(loginResult.getResult().getPerson().getPNo());
                        App.setRongCloudToken(loginResult.getResult().getRongCloudToken());
                        Intent i = new Intent(LoadingActivity.this, MainActivity.class);
                        startActivity(i);

                    } else if (loginResult.getCode() == 202) {
                        Intent i = new Intent(LoadingActivity.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(LoadingActivity.this, LoginActivity.class);
                        startActivity(i);
                    }


                } else {
                    // HTTP 401 opens the login screen and then falls through to finish().
                    if (response.code() == 401) {
                        Intent login = new Intent(LoadingActivity.this,
                                LoginActivity.class);
                        startActivity(login);
                    } else {
                        // Other HTTP errors keep this activity open: a toast, the choice layout
                        // shown, and an early return that skips finish().
                        errorMsg = "服务器正在开小差哦,请稍后重试";
                        CommonUtils.showToast(LoadingActivity.this, errorMsg);
                        loadinglayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached only after another activity was started, so the loading screen leaves
                // the back stack.
                finish();
            }

            @Override
            public void onFailure(Call<LoginIn> call, Throwable t) {
                // A network failure is handled like a server error: the user stays here with the
                // buttons visible.
                CommonUtils.showToast(LoadingActivity.this, "服务器正在开小差哦,请稍后重试");
                loadinglayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * login and dummy_button both open LoginActivity, register opens RegisterSmsActivity, and
     * every case calls finish() so this screen is not returned to.
     */
    @OnClick({R.id.login, R.id.dummy_button, R.id.register})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login:
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.dummy_button:
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register:
                intent.setClass(this,RegisterSmsActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.logMessage("onCreate");
        // Starts analytics configured with the channel name returned by ChannelUtils.
        com.umeng.analytics.MobclickAgent.startWithConfigure(new com.umeng.analytics.MobclickAgent.UMAnalyticsConfig(this, "YOUR_ANALYTICS_APP_KEY", ChannelUtils.getChannel(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the update manager when this activity is destroyed.
        PgyUpdateManager.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CommonUtils.logMessage("onPostCreate");
        saveScreenSize();
        // Auto-login is attempted only after this response succeeds and its key and iv are
        // installed in HttpHelper.
        Call<LatestInfoBean> call = apiService.getLatestInfo(apiClient
                .getPlatform());
        call.enqueue(new retrofit2.Callback<LatestInfoBean>() {
            @Override
            public void onResponse(Call<LatestInfoBean> call,
                                   Response<LatestInfoBean> response) {
                if (response.isSuccessful()) {
                    LatestInfoBean bean = response.body();
                    HttpHelper.getInstance().setKey(bean.getKey());
                    HttpHelper.getInstance().setIv(bean.getIv());
                    CommonUtils.logMessage(bean.toString());
                    // a stored login id means a previous login, so log in again automatically
                    if (App.getLoginId() > 0) {
                        autoLogin();
                    }else {
                        // With no stored login, the choice buttons are shown instead.
                        loadinglayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An unsuccessful response skips auto-login and shows the buttons.
                    loadinglayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<LatestInfoBean> call, Throwable t) {
                // On connection failure a toast appears, and the buttons still become visible so
                // the user is not left on a blank screen.
                CommonUtils.showToast(LoadingActivity.this, "连接服务器失败");
                loadinglayout.setVisibility(View.VISIBLE);
            }
        });

    }

}
