/*
 * Shows a user's profile page. onCreate first builds three fragment tabs and reads the profile id
 * from the intent, then requests the profile and fills the counters, name, images and the follow
 * and friend buttons from the response. The collapsing app bar reports its scroll offset; that
 * offset fades the custom title and decides, on each touch, whether the current tab may pull to
 * refresh. Tab fragments report a comment action through the listener interfaces, which opens a
 * reply box whose text is sent to the current tab's fragment. The follow button's label also
 * serves as the follow state that the next click reads.
 */
package com.galvotia.nplan.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.PersonIndexInfobean;
import com.galvotia.nplan.fragments.BaseFragment;
import com.galvotia.nplan.fragments.PersonActivityFragment;
import com.galvotia.nplan.fragments.PersonWorkFragment;
import com.galvotia.nplan.fragments.UserInfoFragment;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 级联 滑动
 */
public class PersonActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        PersonActivityFragment.ItemActionListener, PersonWorkFragment.OnWorkActionListener{
    @BindView(R.id.iv_bg)
    ImageView iv_bg;//大背景
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.charts)
    TextView charts;
    @BindView(R.id.watch)
    Button watch;
    @BindView(R.id.friend)
    Button friend;
    @BindView(R.id.friendcount)
    TextView friendcount;
    @BindView(R.id.watchcount)
    TextView watchcount;
    @BindView(R.id.fanscount)
    TextView fanscount;
    @BindView(R.id.presentcount)
    TextView presentcount;
    @BindView(R.id.tab_layout)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    private PersonIndexInfobean.ResultBean personInfo;
    @BindView(R.id.header)
    ImageView header;
    private TabPagerAdapter pagerAdapter;
    /**
     * Id of the profile being shown, from the "id" intent extra, or -1 if the extra is absent; set
     * in initTabs and sent by every request and navigation intent.
     */
    int personId;
    /**
     * Assigned from the profile response in loadPersonInfo and passed to the fragments that
     * createFragment builds.
     */
    String avatarUrl;
    /**
     * The logged-in user's id, read from App in initTabs; it is sent together with personId to the
     * profile, follow and unfollow requests.
     */
    private int selfId;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;

    @BindView(R.id.reply)
    LinearLayout reply;
    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.mask)
    View mask;

    /**
     * The last offset reported by the app bar: 0 when fully expanded, falling to minus the total
     * scroll range when fully collapsed.
     */
    int verticalOffset = 0;
    /**
     * Starts at 1 to match the page initTabs selects first; tab indices are 0 works, 1 activity, 2
     * info.
     */
    int currentTabIndex = 1;
    String inputText = "";
    protected Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected int getCustomTitleLayoutId() {
        return R.layout.actionbar_custom_user_center;
    }

    /**
     * initTabs must run before loadPersonInfo, because it sets the personId and selfId that the
     * request sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initTabs();
        loadPersonInfo();
    }


    /**
     * Removes the offset listener that initTabs registered, so the app bar stops calling back into
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppBar.removeOnOffsetChangedListener(this);
    }

    public void initTabs() {
        mAppBar.addOnOffsetChangedListener(this);
        // personId is read before the fragments are created, so each fragment gets the real id.
        personId = getIntent().getIntExtra("id", -1);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        String[] tabNames = {"作品", "动态", "资料"};
        for (int i = 0; i < tabNames.length; i++) {
            pagerAdapter.addFragment(createFragment(i), tabNames[i]);
        }
        selfId = App.getLoginId();
        viewPager.setAdapter(pagerAdapter);
        // The screen opens on the middle tab; currentFragment and currentTabIndex start on the
        // same index.
        viewPager.setCurrentItem(1);
        currentFragment = pagerAdapter.getItem(1);
        // Keeps up to two pages alive on each side of the current one; with three tabs, no page is
        // torn down while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabLayout) {
                //tab 切换时 重置状态
                currentFragment = pagerAdapter.getItem(currentTabIndex);
                // currentTabIndex still holds the previous tab at this point, so the fragment
                // being left is reset. For example, moving from tab 1 to tab 0 resets the
                // PersonActivityFragment, while leaving tab 2 resets nothing.
                if (currentTabIndex == 1) {
                    ((PersonActivityFragment)currentFragment).resetState();
                } else if (currentTabIndex == 0) {
                    ((PersonWorkFragment)currentFragment).resetState();
                }
                // Only after the reset does the pager move and the new index get recorded, ready
                // for the next switch.
                viewPager.setCurrentItem(tabLayout.getPosition());
                currentTabIndex = tabLayout.getPosition();
                currentFragment = pagerAdapter.getItem(tabLayout.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabLayout) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabLayout) {

            }
        });
    }

    /**
     * The index order must match the tab names and the casts elsewhere: 0 gives
     * PersonWorkFragment, 1 gives PersonActivityFragment, and any other index gives
     * UserInfoFragment.
     */
    public BaseFragment createFragment(int index) {
        BaseFragment fragment = null;
        if (index == 0) {
            fragment = PersonWorkFragment.newInstance(personId,avatarUrl);
        } else if (index == 1) {
            fragment = PersonActivityFragment.newInstance(personId,avatarUrl);
        } else {
            fragment = UserInfoFragment.newInstance(personId);
        }
        return fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title's opacity rises as the bar collapses. For a total scroll range of 300, an
        // offset of -150 gives alpha 0.5, and -300 gives a fully opaque title.
        titleView.setAlpha(-verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void onItemAction(View view, int position, ActivityDetail.ResultBean.ActivityBean data) {
        // Of the action codes the activity fragment reports, only position 3 opens the reply box;
        // any other code is ignored.
        switch (position) {
            case 3:
                showReplyBox();
                break;
        }
    }

    @Override
    public void onAction(View view, int position, ActivityDetail.ResultBean.ActivityBean data) {
        // Handles the works fragment's actions the same way: only code 3 opens the reply box.
        switch (position) {
            case 3:
                showReplyBox();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every press, release or cancel, pull to refresh on the current tab is enabled only
        // when the app bar is fully expanded. This lets a downward drag collapse or expand the bar
        // first instead of starting a refresh.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The casts below rely on createFragment's order; the info tab at index 2 has no
                // refresh to toggle.
                Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        if (verticalOffset == 0) {
                            ((PersonWorkFragment) currentFragment).enableRefresh(true);
                        } else {
                            ((PersonWorkFragment) currentFragment).enableRefresh(false);
                        }
                        break;
                    case 1:
                        if (verticalOffset == 0) {
                            ((PersonActivityFragment) currentFragment).setRefreshEnabled(true);
                        } else {
                            ((PersonActivityFragment) currentFragment).setRefreshEnabled(false);
                        }
                        break;
                    case 2:
                        break;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.header, R.id.watch, R.id.friend, R.id.friendcount, R.id.watchcount, R.id.fanscount,
            R.id.presentcount, R.id.ll_friend, R.id.ll_focus, R.id.ll_fans, R.id.ll_gift, R.id.send, R.id.mask})
    public void onClick(View view) {
        // header and the counter text views are routed here too, but no case handles them, so
        // tapping them does nothing.
        switch (view.getId()) {
            case R.id.watch://关注人
                // The label is the follow state: "+关注" means not followed and triggers a follow,
                // "已关注" triggers an unfollow, and any other label does nothing.
                if (watch.getText().equals("+关注")) {
                    watchPerson();
                } else if (watch.getText().equals("已关注")) {
                    unwatchPerson();
                }
                break;
            // Opens the add-friend screen with both ids. Once loadPersonInfo finds the users are
            // friends, it replaces this view's listener, so taps open a chat instead and never
            // reach this case.
            case R.id.friend:
                Intent intent = new Intent();
                intent.putExtra("id",selfId);
                intent.putExtra("toUserId", personId);
                intent.setClass(this,AddNewFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.mask:
                // A tap on the dim mask behind an open reply box closes the box.
                if (reply.getVisibility() == View.VISIBLE) {
                    hideReplyBox();
                }
                break;
            case R.id.send:
                // The text is sent to the fragment of the current tab: the activity tab receives a
                // message, the works tab a comment, and the info tab nothing. The box is closed
                // and cleared in every case.
                inputText = editText.getText().toString();
                currentFragment = pagerAdapter.getItem(currentTabIndex);
                if (currentTabIndex == 1) {
                    ((PersonActivityFragment)currentFragment).sendMessage(inputText);
                } else if (currentTabIndex == 0) {
                    ((PersonWorkFragment)currentFragment).sendComment(inputText);
                }
                hideReplyBox();
                editText.setText(null);
                break;
            case R.id.ll_gift:
                Intent intentGift = new Intent(this, ContainerActivity.class);
                intentGift.putExtra("userid", personId);
                intentGift.putExtra("type", "gift");
                intentGift.putExtra("title", "礼物列表");
                startActivity(intentGift);
                break;
            // Opens the address book in MainActivity; loadPersonInfo makes this row unclickable on
            // another user's profile.
            case R.id.ll_friend:
                Intent intentFriend = new Intent(this, MainActivity.class);
                intentFriend.putExtra("type", "addressBook");
                startActivity(intentFriend);
                break;
            // The focus, fans and gift rows each open ContainerActivity for personId, with a type
            // key that chooses the list and a title for the screen.
            case R.id.ll_focus:
                Intent intentFocus = new Intent(this, ContainerActivity.class);
                intentFocus.putExtra("userid", personId);
                intentFocus.putExtra("type", "focus");
                intentFocus.putExtra("title", "关注人员");
                startActivity(intentFocus);
                break;
            case R.id.ll_fans:
                Intent intentFans = new Intent(this, ContainerActivity.class);
                intentFans.putExtra("userid", personId);
                intentFans.putExtra("type", "fans");
                intentFans.putExtra("title", "粉丝");
                startActivity(intentFans);
                break;
        }
    }

    private void setMaskVisible(boolean visible) {
        // Both directions run a 200 ms alpha animation on the mask, which dims the page behind the
        // reply box.
        if (visible) {
            mask.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            mask.startAnimation(animation);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mask.startAnimation(animation);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the profile response. A 200 or 201 code with a result fills the views;
     * a missing result or a 400 code shows a toast and makes the navigation and action controls
     * unclickable. Other body codes change nothing, an HTTP 401 forces logout, and so does a
     * failure whose message is "closed".
     */
    public void loadPersonInfo() {
        apiService.getPersonIndexInfo(apiClient.getTokenAuthorization(), personId, selfId).enqueue(new Callback<PersonIndexInfobean>() {
            @Override
            public void onResponse(Call<PersonIndexInfobean> call, Response<PersonIndexInfobean> response) {
                if (response.isSuccessful()) {
                    PersonIndexInfobean bean = response.body();
                    if (bean.getCode() == 200 || bean.getCode() == 201) {
                        personInfo = bean.getResult();
                        if (personInfo != null) {
                            friendcount.setText(personInfo.getTotalFriend() + "");
                            watchcount.setText(personInfo.getTotalWatch() + "");
                            fanscount.setText(personInfo.getTotalByWatch() + "");
                            presentcount.setText(personInfo.getTotalPresent() + "");
                            titleView.setText(personInfo.getPerName());
                            charts.setText(personInfo.getPopularity());
                            username.setText(personInfo.getPerName());
                            // Stored for later use only; the fragments built in initTabs already
                            // received avatarUrl when they were created.
                            avatarUrl = personInfo.getPerImg();
                            // On another user's profile the friends row is disabled; on the user's
                            // own profile the follow and friend buttons are hidden but still take
                            // up their space.
                            if (!personInfo.isIsSelf()) {
                                llFriend.setClickable(false);
                            } else {
                                watch.setVisibility(View.INVISIBLE);
                                friend.setVisibility(View.INVISIBLE);
                            }

                            if (personInfo.isIsWatch()) {
                                watch.setText("已关注");
                            }
                            // For a friend, the button becomes "聊天" and its listener is swapped
                            // for one that opens a private chat. The chat starts only while a
                            // login id is positive and a chat token exists.
                            if (personInfo.isIsFriend()) {
                                friend.setText("聊天");
                                friend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ( selfId+""!= null && App.getLoginId() > 0 && App.getRongCloudToken() != null ) {
                                            RongIM.getInstance().startPrivateChat(PersonActivity.this, personId+"", personInfo.getPerName());
                                        }
                                    }
                                });
                            }
                            Picasso picasso = Picasso.with(PersonActivity.this);
                            // Images load only when an avatar URL is present. The header gets a
                            // circular crop, with a fallback drawable if loading fails. The
                            // background is decoded as RGB_565, which uses 2 bytes per pixel
                            // instead of 4.
                            if (!TextUtils.isEmpty(personInfo.getPerImg())) {
                                picasso.load(personInfo.getPerImg()).error(R.drawable.zwt_porital1)
                                        .transform(new CircleTransformation()).into(header);
                                picasso.load(personInfo.getPerImg()).config(Bitmap.Config.RGB_565).into(iv_bg);
                            }
                        } else {
                            CommonUtils.showToast(PersonActivity.this, "个人主页无数据，无法点击");
                            llFans.setClickable(false);
                            llFocus.setClickable(false);
                            llFriend.setClickable(false);
                            llGift.setClickable(false);
                            watch.setClickable(false);
                            friend.setClickable(false);
                        }
                    } else if (bean.getCode() == 400) {
                        CommonUtils.showToast(PersonActivity.this, bean.getMsg());
                        llFans.setClickable(false);
                        llFocus.setClickable(false);
                        llFriend.setClickable(false);
                        llGift.setClickable(false);
                        watch.setClickable(false);
                        friend.setClickable(false);
                    }
                } else {
                    if (response.code() == 401) {
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonIndexInfobean> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * The progress dialog is dismissed on every response and failure path. Only a 200 body code
     * changes the label, so a failed follow leaves the button as it was.
     */
    public void watchPerson() {
        showProgress();
        apiService.addWatch(apiClient.getTokenAuthorization(), selfId, personId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeBean bean = response.body();
                    if (bean.getCode() == 200) {
                        watch.setText("已关注");
                    } else if (bean.getCode() == 400) {
                        CommonUtils.showToast(PersonActivity.this, bean.getMsg());
                    }
                } else {
                    if (response.code() == 401) {
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * Mirrors watchPerson: a 200 code restores the "+关注" label, a 400 code shows the server
     * message, and a 401 status or a "closed" failure forces logout.
     */
    public void unwatchPerson() {
        showProgress();
        apiService.deleteWatch(apiClient.getTokenAuthorization(), selfId, personId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeBean bean = response.body();
                    if (bean.getCode() == 200) {
                        watch.setText("+关注");
                    } else if (bean.getCode() == 400) {
                        CommonUtils.showToast(PersonActivity.this, bean.getMsg());
                    }
                } else {
                    if (response.code() == 401) {
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * Shows the mask and the box, focuses the field and raises the keyboard. The key listener is
     * installed again on each call, replacing the previous one.
     */
    public void showReplyBox() {
        setMaskVisible(true);
        reply.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, 0);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any back-key event reaching the field is consumed; if the box is open, it is
                // closed instead of the activity handling back.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (reply.getVisibility() == View.VISIBLE) {
                        hideReplyBox();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The keyboard is hidden using the edit field's window token before the box is removed from
     * layout.
     */
    public void hideReplyBox() {
        setMaskVisible(false);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }

    /**
     * fragments and titles are parallel lists filled only by addFragment, so getItem(i) and
     * getPageTitle(i) always refer to the same tab.
     */
    protected static class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<Fragment>();
        private List<CharSequence> titles = new ArrayList<CharSequence>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored instance rather than creating one, so repeated calls yield the same
         * fragment; this is why the activity can cast the result and call state methods on it.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back an existing fragment (for example, one restored
            // after recreation). Writing it into the list keeps getItem pointing at the live
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Must be called before the adapter is attached, as initTabs does; getCount reads the list
         * size directly.
         */
        public void addFragment(BaseFragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Left empty, so a page moving out of range is not detached; with three tabs and an
         * offscreen limit of 2, no page leaves range anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
