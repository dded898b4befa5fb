/*
 * Supplies the fragments and tags for a fragment navigator with five tabs, building a new fragment
 * instance for each position it maps.
 */
package com.galvotia.nplan.adapter;

import android.support.v4.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.galvotia.nplan.fragments.NavChartsFragment;
import com.galvotia.nplan.fragments.NavEventFragment;
import com.galvotia.nplan.fragments.NavHomeFragment;
import com.galvotia.nplan.fragments.NavMessageFragment;

public class NavPagerAdapter implements FragmentNavigatorAdapter {
    /**
     * Only the array's length is used in this class, as the tab count.
     */
    private static final String[] TITLES = new String[]{"首页", "动态", "快捷", "活动", "排行"};

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment onCreateFragment(int position) {
        // Positions 0, 1, 3 and 4 get a fragment; position 2 and any other value fall through to
        // null.
        if (position == 0) {
            return NavHomeFragment.newInstance();
        } else if (position == 1) {
            return NavMessageFragment.newInstance();
        } else if (position == 3) {
            return NavEventFragment.newInstance();
        } else if (position == 4) {
            return NavChartsFragment.newInstance();
        }

        return null;
    }

    @Override
    public String getTag(int position) {
        // The tag is the position as a string, e.g. "3" for position 3.
        return String.valueOf(position);
    }

}
