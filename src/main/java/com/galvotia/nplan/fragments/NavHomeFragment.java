/*
 * Fills a HomeNavPagerFragment with two pages, a HomeFragment at position 0 and a
 * DevelopmentFragment at every other position. It refreshes whichever page is selected.
 * refreshCurrentPage switches on selectedPosition and casts currentFragment to the type created at
 * that index.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class NavHomeFragment extends HomeNavPagerFragment {

    public static NavHomeFragment newInstance() {
        NavHomeFragment fragment = new NavHomeFragment();
        return fragment;
    }

    @Override
    protected Fragment createFragment(int position) {
        // Any position other than 0 yields a DevelopmentFragment.
        return position == 0 ? HomeFragment.newInstance(0) : DevelopmentFragment.newInstance(2);
    }


    @Override
    protected String[] getTitles() {
        return new String[]{"热门活动", "成长计划"};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void refreshCurrentPage() {
        // A position with no matching case leaves the pages untouched.
        switch (selectedPosition) {
            case 0:
                ((HomeFragment)currentFragment).showRefreshing();
                break;
            case 1:
                ((DevelopmentFragment)currentFragment).showRefreshing();
                break;
        }
    }
}
