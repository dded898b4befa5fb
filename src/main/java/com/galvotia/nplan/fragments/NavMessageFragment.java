/*
 * Builds a three-page message pager on BaseNavPagerFragment, with MessageFragment,
 * FriendsListFragment and FriendsCircleFragment at positions 0, 1 and 2. It sets the screen title
 * after the view is created. Only the page at position 2 responds to refreshCurrentPage and
 * releaseCurrentPageVideos; on positions 0 and 1 both calls do nothing.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.view.View;

public class NavMessageFragment extends BaseNavPagerFragment {

    public static NavMessageFragment newInstance() {
        NavMessageFragment fragment = new NavMessageFragment();
        return fragment;
    }

    public static final String TAG = NavMessageFragment.class.getSimpleName();


    @Override
    public void selectPage(int position) {
        // Only passes the call on to the base class.
        super.selectPage(position);
    }


    @Override
    protected String[] getPageTitles() {
        return new String[]{"消息", "通讯录", "朋友圈"};
    }

    @Override
    protected BaseFragment createPage(int position) {
        // Stays null for a position outside 0 to 2, and that null is returned.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MessageFragment.newInstance();
                break;
            case 1:
                fragment = FriendsListFragment.newInstance();
                break;
            case 2:
                fragment = FriendsCircleFragment.newInstance();
                break;
        }

        return fragment;
    }


    public void refreshCurrentPage() {
        switch (currentPosition) {
            // Case 2 is the only label, so no break is needed; the cast relies on position 2
            // holding a FriendsCircleFragment.
            case 2:
                ((FriendsCircleFragment)currentFragment).startRefreshing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, so the base class has set up its view before the title is
        // applied.
        setTitle("动态");
    }



    /**
     * Only position 2 releases its videos. The cast relies on currentFragment being a
     * FriendsCircleFragment there.
     */
    public void releaseCurrentPageVideos() {
        switch (currentPosition) {
            case 2:
                ((FriendsCircleFragment)currentFragment).releaseVideos();
                break;
        }
    }
}
