/*
 * Shows the signed-in user's profile summary and settings rows on a drawer-backed screen and
 * routes their taps to other screens or actions. onCreate starts an asynchronous fetch of the
 * user's basic info, fills the version and cache-size labels, and registers changeReceiver;
 * onDestroy unregisters it. The fetch callback writes names, counts and avatar images into the
 * bound views and keeps the result in basicInfo, which the share action needs later. A changeHead
 * broadcast reloads the avatar images from a local file, while changeName repeats the fetch. One
 * onClick switch serves every clickable row, and an options menu item opens or closes the side
 * drawer.
 */
package com.galvotia.nplan.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.beans.PersonCenterBean;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CacheManager;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ShareUtil;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers the inherited getLayoutId hook and calls the inherited apiService, apiClient and
 * forceLogout; the annotated fields below are assigned from outside by the ButterKnife binder.
 */
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Bound fields are package-private so the binder in this package can assign them directly;
     * they are null before binding and after unbinding.
     */
    @BindView(R.id.message_remind)
    LinearLayout messageRemind;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_friend_number)
    TextView tvFriendNumber;
    @BindView(R.id.tv_focus_number)
    TextView tvFocusNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_gift_number)
    TextView tvGiftNumber;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.jump_to_mine)
    RelativeLayout jumpToMine;
    @BindView(R.id.friend)
    LinearLayout friend;
    @BindView(R.id.focus)
    LinearLayout focus;
    @BindView(R.id.fans)
    LinearLayout fans;
    @BindView(R.id.gift)
    LinearLayout gift;
    @BindView(R.id.become_artist_uer)
    LinearLayout becomeArtistUer;
    @BindView(R.id.clear_cache)
    LinearLayout clearCache;
    @BindView(R.id.service_number)
    LinearLayout serviceNumber;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.serve_agreement)
    LinearLayout serveAgreement;
    @BindView(R.id.about_us)
    LinearLayout aboutUs;
    @BindView(R.id.opinion_feedback)
    LinearLayout opinionFeedback;
    @BindView(R.id.log_off)
    LinearLayout logOff;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_sideslip)
    LinearLayout leftSideslip;
    @BindView(R.id.iv_head2)
    ImageView ivHead2;
    @BindView(R.id.iv_bc)
    ImageView ivBc;
    @BindView(R.id.iv_bg2)
    ImageView ivBg2;
    @BindView(R.id.morning_star)
    LinearLayout morningStar;
    @BindView(R.id.tv_morning_star)
    TextView tvMorningStar;
    @BindView(R.id.tv_gift_library)
    TextView tvGiftLibrary;
    @BindView(R.id.my_gift_library)
    LinearLayout myGiftLibrary;
    @BindView(R.id.tv_become_artist)
    TextView tvBecomeArtist;
    @BindView(R.id.ll_change_personal_info)
    RelativeLayout llChangePersonalInfo;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Both are set in onCreate; packageInfo stays null if the lookup for this package fails.
     */
    private PackageManager packageManager;
    private PackageInfo packageInfo = null;
    /**
     * Holds the last local avatar path received through a changeHead broadcast.
     */
    private String headUrl;
    /**
     * Null until the first successful fetch; the share action checks it before reading the avatar
     * URL.
     */
    PersonCenterBean.ResultBean.BasicInfoBean basicInfo;
    private CacheManager cacheManager;
    /**
     * Read once when the activity is constructed and used for the "jump_to_mine" extra;
     * loadUserInfo reads App.getLoginId() again on every call.
     */
    private int userId = App.getLoginId();

    /**
     * Holds the text of the latest cache-size reading, refreshed in onCreate and after each cache
     * clear.
     */
    String cacheSize;

    @Override
    protected int getLayoutId() {
        // The layout that the base class inflates for this screen.
        return R.layout.activity_personal_center;
    }

    public void loadUserInfo() {
        // Reads the login id again on each call, so a later call fetches whoever is signed in by
        // then. The request is queued and the method returns before any result exists. Retrofit
        // delivers these callbacks on the Android main thread, which is what lets onResponse write
        // to the views.
        final int currentUserId = App.getLoginId();
        Call<PersonCenterBean> call = apiService.getPersonBasicInfo(apiClient.getTokenAuthorization(), currentUserId);
        call.enqueue(new Callback<PersonCenterBean>() {
            @Override
            public void onFailure(Call<PersonCenterBean> call, Throwable t) {
                // Only a failure whose message is exactly closed ends the session; any other
                // failure, or one without a message, leaves the screen as it is.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) forceLogout();
            }

            @Override
            public void onResponse(Call<PersonCenterBean> call, Response<PersonCenterBean> response) {
                if (response.isSuccessful()){
                    PersonCenterBean body = response.body();
                    // A 2xx HTTP response still carries an app-level code in its body; the views
                    // and basicInfo are updated only when that code is 200, and any other code
                    // changes nothing.
                    if (body.getCode() == 200){
                        basicInfo = body.getResult().getBasicInfo();
                        tvUserName.setText(basicInfo.getPerName());
                        // Appending an empty string turns the count into a String, so setText
                        // shows the number; passing the int itself would make TextView treat it as
                        // a string resource id. For example, a total of 12 shows as 12.
                        tvGiftNumber.setText(basicInfo.getTotalPresent() + "");
                        tvFansNumber.setText(basicInfo.getTotalByWatch() + "");
                        tvFriendNumber.setText(basicInfo.getTotalFriend() + "");
                        tvFocusNumber.setText(basicInfo.getTotalWatch() + "");
                        tvMorningStar.setText(basicInfo.getQiMingXing());
                        // The count gets a unit suffix, so a count of 5 shows as 5种.
                        tvGiftLibrary.setText(basicInfo.getPresentCount() + "种");
                        tvBecomeArtist.setText(basicInfo.getRuKu());
                        // An empty image path becomes null because Picasso rejects an empty path
                        // string, while for null it makes no request and only shows the
                        // placeholder. Both network and memory caching are bypassed, so a changed
                        // picture at the same URL is fetched again. The error drawable covers
                        // failed loads, and the circle transform crops the avatar.
                        Picasso.with(PersonalCenterActivity.this).load(android.text.TextUtils.isEmpty(basicInfo.getPerImg()) ? null : basicInfo.getPerImg()).networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.zwt_porital1).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(ivHead);
                        Picasso.with(PersonalCenterActivity.this).load(android.text.TextUtils.isEmpty(basicInfo.getPerImg()) ? null : basicInfo.getPerImg()).networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.zwt_porital1).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(ivHead2);
                        // The background view gets the same image without a placeholder, error
                        // image or circle crop.
                        Picasso.with(PersonalCenterActivity.this).load(android.text.TextUtils.isEmpty(basicInfo.getPerImg()) ? null : basicInfo.getPerImg()).networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                                .into(ivBc);
                    }
                }else {
                    // 401 is the only non-2xx status acted on; any other is ignored.
                    if (response.code() == 401) forceLogout();
                }

            }
        });
    }

    /**
     * Lists the same ids the binder wires. The switch on the clicked view's id decides the action,
     * and an id with no case does nothing.
     */
    @OnClick({R.id.jump_to_mine, R.id.friend, R.id.ll_change_personal_info, R.id.clear_cache, R.id.message_remind,
            R.id.service_number, R.id.share, R.id.serve_agreement, R.id.about_us, R.id.opinion_feedback, R.id.ll_version,
            R.id.log_off, R.id.focus, R.id.fans, R.id.gift, R.id.morning_star, R.id.my_gift_library, R.id.become_artist_uer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_to_mine:
                Intent intent = new Intent(this, PersonActivity.class);
                // Passes userId, which was captured when the activity was constructed, not a fresh
                // App.getLoginId().
                intent.putExtra("id",userId);
                startActivity(intent);
                break;
            case R.id.friend:
                // The friend and morning-star rows both open MainActivity and differ only in the
                // type extra they pass.
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("type", "addressBook");
                startActivity(intent1);
                break;
            case R.id.focus:
                // The focus, fans, gift and gift-library rows share ContainerActivity, each
                // passing its own type key and a title for the screen.
                Intent intent2 = new Intent(this, ContainerActivity.class);
                intent2.putExtra("type", "focus");
                intent2.putExtra("title", "关注人员");
                startActivity(intent2);
                break;
            case R.id.fans:
                Intent intent3 = new Intent(this, ContainerActivity.class);
                intent3.putExtra("type", "fans");
                intent3.putExtra("title", "粉丝");
                startActivity(intent3);
                break;
            case R.id.gift:
                Intent intent4 = new Intent(this, ContainerActivity.class);
                intent4.putExtra("type", "gift");
                intent4.putExtra("title", "礼物列表");
                startActivity(intent4);
                break;
            case R.id.morning_star:
                Intent intent5 = new Intent(this, MainActivity.class);
                intent5.putExtra("type", "GuidingStarFragmnet");
                startActivity(intent5);
                break;
            case R.id.my_gift_library:
                Intent intent6 = new Intent(this, ContainerActivity.class);
                intent6.putExtra("type", "giftLibrary");
                intent6.putExtra("title", "我的礼品库");
                startActivity(intent6);
                break;
            case R.id.become_artist_uer:
                // This row only shows a not-yet-available toast.
                CommonUtils.showToast(this, "暂未开放");
                break;
            case R.id.ll_change_personal_info:
                startActivity(new Intent(this, BasicInfoActivity.class));
                break;
            case R.id.clear_cache:
                CacheManager.clearCache(this);
                try {
                    // The size is read again after clearing so the label shows what is left; if
                    // reading fails, the old text stays.
                    cacheSize = CacheManager.getCacheSize(this);
                    tvCache.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.message_remind:
                startActivity(new Intent(this, MessageRemindActivity.class));
                break;
            case R.id.service_number:
                // ACTION_CALL dials at once and needs CALL_PHONE. Without the grant the tap does
                // nothing, since no permission request is made here.
                Intent intent8 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-12345678"));
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent8);
                }
                break;
            case R.id.share:
                ShareUtil shareUtil = new ShareUtil();
                // Shares only once basicInfo exists. The avatar URL becomes the share image, and
                // the download-URL string resource fills both link arguments.
                if (basicInfo != null && !basicInfo.equals("")) {
                    shareUtil.showShare(this, "才艺秀秀", "才艺秀秀", basicInfo.getPerImg(), getString(R.string.donwload_url), getString(R.string.donwload_url), "");
                }
                break;
            case R.id.serve_agreement:
                startActivity(new Intent(this, ServiceAgreementActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_version:
                final AppBean app = new AppBean();
                // Compares a newly constructed AppBean's version name with the installed version.
                // When that name is null or differs, checkForUpdate asks the update service; a
                // match shows the up-to-date toast without making any request.
                if (app.getVersionName() != null) {
                    if (app.getVersionName().equals(packageInfo.versionName)) {
                        Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
                    } else checkForUpdate();
                } else checkForUpdate();
                break;
            case R.id.opinion_feedback:
                startActivity(new Intent(this, SuggestionFeedBackActivity.class));
                break;
            case R.id.log_off:
                // Clears both the App-level user info and the session singleton before starting
                // the login screen.
                App.clearUserInfo();
                UserSession.getInstance().clear();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 版本更新检查
     */
    private void checkForUpdate() {

        // Registers a listener with the Pgyer update manager, which answers through one of the two
        // callbacks below; each of them shows UI on this activity.
        PgyUpdateManager.register(this, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String s) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(s);

                // The dialog has an empty message. Its negative button, labelled update now,
                // starts the download; its positive button, labelled cancel, only calls
                // dismissProgress.
                new AlertDialog.Builder(PersonalCenterActivity.this)
                        .setTitle("发现新版本")
                        .setMessage("")
                        .setNegativeButton("立即更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(
                                                PersonalCenterActivity.this,
                                                appBean.getDownloadURL());
                                    }
                                })
                        .setPositiveButton("取消更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissProgress();
                                    }
                                }).show();

            }

            @Override
            public void onNoUpdateAvailable() {
                // With no update available, this shows the same up-to-date toast as the local
                // version match in onClick.
                Toast.makeText(PersonalCenterActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人中心");
        // The views must already be bound when super.onCreate returns, because messageRemind is
        // used straight away; the row is hidden but keeps its click handling.
        messageRemind.setVisibility(View.GONE);
        // This is asynchronous, so the version and cache labels below are set before the fetch
        // result arrives.
        loadUserInfo();
        packageManager = getPackageManager();
        try {
            // Flags 0 asks only for basic package info, which includes versionName. A lookup
            // failure is logged and the version label keeps its layout text.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tvVersion.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Measured through the application instance; any failure leaves the cache label
            // unchanged.
            cacheSize = CacheManager.getCacheSize(App.getInstance());
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered last in onCreate and unregistered in onDestroy. The two must stay paired,
        // because unregistering a receiver that was never registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeHead");
        filter.addAction("changeName");
        registerReceiver(changeReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_center, menu);
        // Returning true makes the inflated menu visible; its action_personal_center1 item drives
        // the drawer in onOptionsItemSelected.
        return true;
    }

    /**
     * Receives the two actions from the filter set up in onCreate. A receiver registered this way
     * runs on the main thread, so it may update views directly.
     */
    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "changeHead":
                    // Reads the new avatar as a local file path from the headurl extra and reloads
                    // all three avatar views from it. The memory cache is skipped so that the same
                    // path shows the new picture.
                    headUrl = intent.getStringExtra("headurl");

                    Picasso.with(PersonalCenterActivity.this).load(new File(headUrl)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(ivHead);
                    Picasso.with(PersonalCenterActivity.this).load(new File(headUrl)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.zwt_porital1)
                            .transform(new CircleTransformation()).into(ivHead2);
                    // RGB_565 drops the alpha channel and stores two bytes per pixel, half the
                    // memory of ARGB_8888, for the background image.
                    Picasso.with(PersonalCenterActivity.this).load(new File(headUrl)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.zwt_porital1)
                            .config(Bitmap.Config.RGB_565).into(ivBc);
                    break;
                case "changeName":
                    // A name change refetches all of the basic info rather than reading a name
                    // from the intent.
                    loadUserInfo();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the base class tears the activity down.
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_personal_center1) {
            // Toggles the left panel, closing it if it is open and opening it otherwise, and
            // consumes the menu event.
            if (drawerLayout.isDrawerOpen(leftSideslip)) {
                drawerLayout.closeDrawer(leftSideslip);
            } else {
                drawerLayout.openDrawer(leftSideslip);
            }
            return true;
        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
