/*
 * Shows two tabs in a ViewPager, each an ActivitiesTypeFragment for the logged-in user, and closes
 * when the back text is tapped. onCreate reads the login id first and builds one fragment per
 * label through createFragment. It registers each fragment and its label together in
 * TabPagerAdapter, then attaches the adapter to the pager and the tabs to the pager.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.fragments.ActivitiesTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectActivitiesDialogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab_layout_select1)
    TabLayout tabLayoutSelect1;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.back)
    TextView back;
    private TabPagerAdapter pagerAdapter;
    int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_activities_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before the loop, since createFragment passes it to every fragment.
        userId = App.getLoginId();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        String[] labels = new String[]{"秒拍活动", "精彩桥段"};
        for (int i = 0; i < labels.length; ++i) {
            Fragment fragment = createFragment(i);
            pagerAdapter.addFragment(fragment, labels[i]);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still created.
        viewPager.setOffscreenPageLimit(0);
        tabLayoutSelect1.setupWithViewPager(viewPager);
        back.setOnClickListener(this);
    }

    /**
     * Position 0 gets type 3 and position 1 gets type 2; any other position also falls back to
     * type 2.
     */
    public Fragment createFragment(int position) {
        if (position == 1) {
            return ActivitiesTypeFragment.newInstance(userId, 2);
        } else if (position == 0) {
            return ActivitiesTypeFragment.newInstance(userId, 3);
        } else {
            return ActivitiesTypeFragment.newInstance(userId, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only writer and grows
     * both together, so the title at position i belongs to fragment i and getCount bounds both
     * lists.
     */
    protected static class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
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

    }
}
