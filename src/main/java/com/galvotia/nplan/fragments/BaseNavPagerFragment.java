/*
 * Serves as the base for tabbed screens. A subclass supplies page titles and one page fragment per
 * title, and this class shows them in a ViewPager linked to a TabLayout. onCreate builds the
 * adapter and pages, onViewCreated attaches the adapter and listeners once the views exist, and
 * onActivityCreated resolves the first page. This order matters because viewPager is null before
 * onViewCreated. currentFragment and currentPosition track the selected tab, and each page
 * selection broadcasts a "stopvideo" action.
 */
package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavPagerFragment extends BaseFragment {
    protected BaseFragment currentFragment;
    protected int currentPosition = 0;
    protected TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseNavPagerAdapter pagerAdapter;

    /**
     * The array's length sets the page count. createPage is called once for each index from 0 to
     * length-1.
     */
    protected abstract String[] getPageTitles();

    protected abstract BaseFragment createPage(int position);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so viewPager and pagerAdapter both exist here.
        viewPager.setCurrentItem(0);
        // startUpdate, instantiateItem and finishUpdate form the adapter's required bracket.
        // instantiateItem returns the fragment the child FragmentManager actually holds for page
        // 0, which can be a restored instance rather than the one from createPage. finishUpdate
        // commits the pending transaction.
        pagerAdapter.startUpdate(viewPager);
        currentFragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, 0);
        pagerAdapter.finishUpdate(viewPager);

    }

    protected void selectPage(int num) {
        // Requires onViewCreated to have run, since viewPager is assigned there.
        viewPager.setCurrentItem(num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager, so the page fragments are nested in this fragment and
        // saved with it.
        pagerAdapter = new BaseNavPagerAdapter(getChildFragmentManager());
        String[] titles = getPageTitles();
        // For example, titles {"A","B"} add the page from createPage(0) with "A" and then
        // createPage(1) with "B". Adding in order keeps fragment index i matched to title i.
        for (int i = 0; i < titles.length; i++) {
            pagerAdapter.addPage(createPage(i), titles[i]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_nav_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive. With three pages, all of
        // them stay created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换标签前通知当前页面
                if (currentFragment instanceof TheNewFragment) {
                    ((TheNewFragment) currentFragment).onLeavePage();
                } else if (currentFragment instanceof FantasticFragment) {
                    ((FantasticFragment) currentFragment).onLeavePage();
                } else if (currentFragment instanceof FriendsCircleFragment) {
                    ((FriendsCircleFragment) currentFragment).onLeavePage();
                }
                // currentFragment is replaced only after the old page has been notified that it is
                // being left. getFragment reads the list entry that instantiateItem keeps in step
                // with the manager.
                currentFragment = pagerAdapter.getFragment(tab.getPosition());
                currentPosition = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting only refreshes the tracking fields; the page gets no leave notice.
                currentPosition = tab.getPosition();
                currentFragment = pagerAdapter.getFragment(tab.getPosition());
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面时通知停止视频播放
                Intent intent = new Intent();
                // Sent through the application instance, so any receiver registered for this
                // action gets it whichever page is shown.
                intent.setAction("stopvideo");
                App.getInstance().sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected static class BaseNavPagerAdapter extends FragmentPagerAdapter {
        /**
         * Starts with the instances from createPage. instantiateItem overwrites each entry with
         * the manager's instance, so indexes must stay aligned with titles.
         */
        private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        private List<CharSequence> titles = new ArrayList<CharSequence>();

        public BaseNavPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }



        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager has no fragment for the
            // position yet. In that case the page from createPage is the one added.
            return getFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // set only replaces an existing entry. A page must already have been added at this
            // position, or it throws IndexOutOfBoundsException.
            fragments.set(position, fragment);
            return fragment;
        }

        public void addPage(BaseFragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public BaseFragment getFragment(int pageIndex) {
            return fragments.get(pageIndex);
        }

        @Override
        public int getCount() {
            // Equals the number of addPage calls made in onCreate.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
