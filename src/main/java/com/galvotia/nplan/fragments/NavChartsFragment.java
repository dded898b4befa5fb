/*
 * Supplies the two pages of a chart pager built on BaseNavPagerFragment and sets the screen title
 * once the view exists. refreshCurrentPage casts currentFragment by currentPosition, so it depends
 * on createPage keeping this page order.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.view.View;

public class NavChartsFragment extends BaseNavPagerFragment {


    public static NavChartsFragment newInstance() {
        NavChartsFragment fragment = new NavChartsFragment();
        return fragment;
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"启明星","神视频"};
    }

    @Override
    protected BaseFragment createPage(int position) {
        // Every position other than 1, including positions out of range, gets a
        // GuidingStarFragment.
        return position == 1 ? MisVideoFragment.newInstance():GuidingStarFragment.newInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("排行");

    }

    public void refreshCurrentPage() {
        switch (currentPosition) {
            case 0:
                ((GuidingStarFragment)currentFragment).startRefresh();
                break;
            case 1:
                ((MisVideoFragment)currentFragment).showRefreshing();
                break;
        }
    }
}
