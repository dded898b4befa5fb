package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.NavPagerAdapter;
import com.galvotia.nplan.fragments.NavChartsFragment;
import com.galvotia.nplan.fragments.NavEventFragment;
import com.galvotia.nplan.fragments.NavHomeFragment;
import com.galvotia.nplan.fragments.NavMessageFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页. A bottom bar of the five tabs of NavPagerAdapter (首页, 动态, 快捷, 活动, 排行) over one
 * container: each tab's fragment is made once and then shown or hidden by its tag. 快捷 has no
 * fragment and opens the publish chooser (UploadActivity) instead. Tapping the tab already shown
 * refreshes its current page. The String extra "type" picks the tab to start on: "addressBook" opens
 * 动态 on its page 通讯录, "GuidingStarFragmnet" opens 排行 on its page 启明星; the manifest makes it
 * singleTask, so such an Intent brings the one main screen back through onNewIntent. The toolbar item
 * "我的" opens the personal centre.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int TAB_HOME = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_EVENT = 3;
    private static final int TAB_CHARTS = 4;
    /**
     * Page 通讯录 of NavMessageFragment.
     */
    private static final int PAGE_ADDRESS_BOOK = 1;
    private static final String KEY_CURRENT_TAB = "currentTab";

    private final FragmentNavigatorAdapter navigatorAdapter = new NavPagerAdapter();
    /**
     * The bottom bar items, one per tab position.
     */
    private TextView[] tabViews;
    private int currentTab = -1;
    /**
     * Page of 动态 to select once its pager exists, or -1.
     */
    private int pendingMessagePage = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasToolbar() {
        // Every tab brings its own toolbar; 首页's becomes the action bar.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabViews = new TextView[]{
                findViewById(R.id.tab_home),
                findViewById(R.id.tab_message),
                findViewById(R.id.tab_quick),
                findViewById(R.id.tab_event),
                findViewById(R.id.tab_charts)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        connectChat();
        if (savedInstanceState != null) {
            // The fragments come back by themselves; only the one shown has to be picked again.
            showTab(savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_HOME));
        } else {
            showTab(tabOf(getIntent()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(tabOf(intent));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The pages of 动态 live in its pager, which exists only once its view has been made.
        if (pendingMessagePage >= 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(navigatorAdapter.getTag(TAB_MESSAGE));
            if (fragment instanceof NavMessageFragment && fragment.getView() != null) {
                ((NavMessageFragment) fragment).selectPage(pendingMessagePage);
                pendingMessagePage = -1;
            }
        }
    }

    /**
     * The tab the "type" extra asks for; remembers the page of 动态 it asks for too.
     */
    private int tabOf(Intent intent) {
        String type = intent.getStringExtra("type");
        if ("addressBook".equals(type)) {
            pendingMessagePage = PAGE_ADDRESS_BOOK;
            return TAB_MESSAGE;
        } else if ("GuidingStarFragmnet".equals(type)) {
            // 启明星 is the first page of 排行.
            return TAB_CHARTS;
        }
        return TAB_HOME;
    }

    @Override
    public void onClick(View v) {
        for (int position = 0; position < tabViews.length; position++) {
            if (tabViews[position] == v) {
                if (position == currentTab) {
                    refreshTab(position);
                } else {
                    showTab(position);
                }
                return;
            }
        }
    }

    /**
     * Shows the fragment of this tab, making it on first use, and hides the others. A tab without a
     * fragment (快捷) opens UploadActivity and leaves the shown tab as it is.
     */
    private void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = navigatorAdapter.getTag(position);
        Fragment target = fragmentManager.findFragmentByTag(tag);
        boolean isNew = target == null;
        if (isNew) {
            target = navigatorAdapter.onCreateFragment(position);
            if (target == null) {
                startActivity(new Intent(this, UploadActivity.class));
                return;
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < navigatorAdapter.getCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(navigatorAdapter.getTag(i));
            if (fragment != null && fragment != target) {
                transaction.hide(fragment);
            }
        }
        if (isNew) {
            transaction.add(R.id.main_container, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitNow();
        currentTab = position;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.colorPrimary : R.color.group_list_gray));
        }
    }

    /**
     * Reloads the page shown inside the tab.
     */
    private void refreshTab(int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(navigatorAdapter.getTag(position));
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        switch (position) {
            case TAB_HOME:
                ((NavHomeFragment) fragment).refreshCurrentPage();
                break;
            case TAB_MESSAGE:
                ((NavMessageFragment) fragment).refreshCurrentPage();
                break;
            case TAB_EVENT:
                ((NavEventFragment) fragment).refreshCurrentPage();
                break;
            case TAB_CHARTS:
                ((NavChartsFragment) fragment).refreshCurrentPage();
                break;
        }
    }

    /**
     * Connects the chat service with the token saved at login.
     */
    private void connectChat() {
        String token = App.getRongCloudToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "chat connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "chat connection failed: " + errorCode.getValue());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mine) {
            startActivity(new Intent(this, PersonalCenterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
