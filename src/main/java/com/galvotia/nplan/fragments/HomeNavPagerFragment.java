/*
 * Base for a screen of tabbed pages. A subclass supplies the page titles and builds each page's
 * fragment, and this class puts them in a pager joined to a tab strip under a toolbar. onCreate
 * builds the adapter once per fragment instance, so the page fragments outlive the views, and
 * onViewCreated then wires the toolbar, pager and tabs. The tab listener keeps currentFragment and
 * selectedPosition in step with the chosen tab for subclasses to read. The toolbar's home button
 * becomes a search button that opens SearchActivity.
 */
package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeNavPagerFragment extends BaseFragment{
    /**
     * The page fragment for the last selected or reselected tab; it starts as page 0's fragment
     * once the view is created.
     */
    protected Fragment currentFragment;
    protected TabLayout tabLayout;
    private FragmentListPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    /**
     * Index of the last selected or reselected tab; it stays 0 until the user picks a tab.
     */
    protected int selectedPosition = 0;

    /**
     * Called once for each index from 0 to getTitles().length - 1, in order, during onCreate; the
     * result becomes the page at that index.
     */
    protected abstract Fragment createFragment(int position);

    /**
     * Its length sets the page count, and entry i is the tab label of page i.
     */
    protected abstract String[] getTitles();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter=new FragmentListPagerAdapter(getChildFragmentManager());
        String[] titles=getTitles();
        for(int i=0;i<titles.length;i++){
            pagerAdapter.addFragment(createFragment(i),titles[i]);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_nav_pager, container, false);

        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // The home button shows the search icon set in onViewCreated, so a press here opens
            // search instead of navigating up.
            case android.R.id.home:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar= view.findViewById(R.id.toolbar);
        if(toolbar!=null){

            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.mipmap.icon_search);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(true);
        viewPager.setCurrentItem(0);
        // Page 0 is instantiated by hand inside a start/finish update pair so that currentFragment
        // is set at once; finishUpdate commits the transaction the adapter opened.
        pagerAdapter.startUpdate(viewPager);
        currentFragment=(Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        pagerAdapter.finishUpdate(viewPager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getItem returns the list entry, which instantiateItem has replaced with the live
                // fragment once that page was built.
                currentFragment = pagerAdapter.getItem(tab.getPosition());
                selectedPosition = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectedPosition = tab.getPosition();
                currentFragment = pagerAdapter.getItem(tab.getPosition());
            }
        });
    }
    /**
     * Fragments and titles live in two parallel lists. addFragment is the only method that adds
     * entries, so index i in one list matches index i in the other.
     */
    protected static class FragmentListPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titles = new ArrayList<>();

        public FragmentListPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the FragmentManager already holds for this page
            // when there is one, such as after a state restore. The stored entry is replaced so
            // that getItem matches what is on screen. The position must be below the list size, or
            // set throws.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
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
