/*
 * Supplies the three pages of an event pager on BaseNavPagerFragment and forwards refresh and
 * video-release calls to the page being shown. createPage maps positions 0, 1 and 2 to
 * BestActivityFragment, FantasticFragment and TheNewFragment. Both public methods cast
 * currentFragment according to currentPosition, so that mapping must stay in step with the title
 * order.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.view.View;

public class NavEventFragment extends BaseNavPagerFragment {


    public static NavEventFragment newInstance() {
        NavEventFragment fragment = new NavEventFragment();
        return fragment;
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"活动", "最赞", "最新"};
    }

    @Override
    protected BaseFragment createPage(int position) {
        if (position==0){
            return BestActivityFragment.newInstance();
        }else  if (position == 1) {
            return new FantasticFragment();
        } else {
            return new TheNewFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("活动");
    }

    public void refreshCurrentPage() {
        // A position with no matching case does nothing.
        switch (currentPosition) {
            case 0:
                ((BestActivityFragment)currentFragment).showRefreshing();
                break;
            case 1:
                ((FantasticFragment)currentFragment).showRefreshing();
                break;
            case 2:
                ((TheNewFragment)currentFragment).startRefreshing();
                break;
        }
    }

    /**
     * Position 0 has no videos to release, so nothing happens on that page.
     */
    public void releaseCurrentPageVideos() {
        switch (currentPosition) {
            case 1:
                ((FantasticFragment)currentFragment).releaseVideos();
                break;
            case 2:
                ((TheNewFragment)currentFragment).releaseVideos();
                break;
        }
    }

}
