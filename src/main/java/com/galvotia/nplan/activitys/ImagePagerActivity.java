/*
 * Shows a swipeable pager of images whose URLs and starting index come from the intent extras
 * "image_urls" and "image_index". Each page is an ImageDetailFragment made from its URL. An
 * indicator text is built from the page number and page count and is updated on every page change.
 * After recreation, the position saved in the bundle replaces the intent's index.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.fragments.ImageDetailFragment;
import com.galvotia.nplan.widget.photo.RViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

    private RViewPager viewPager;
    private int currentPosition;
    private TextView indicatorView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);

        // Without the extra, the pager starts at the first image.
        currentPosition = getIntent().getIntExtra("image_index", 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");

        viewPager = findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(adapter);

        indicatorView = findViewById(R.id.indicator);
        // The first text always says page 1. setCurrentItem below fires onPageSelected if it moves
        // to another page, and that rewrites the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorView.setText(text);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 shows as 1.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                indicatorView.setText(text);
            }
        });
        // A restored position takes priority over the intent index, so rotation keeps the page the
        // user was viewing.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This key is read back in onCreate when the activity is recreated.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state, so
     * long image lists do not keep every page in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing image_urls extra gives an empty pager, so getItem() is never called with a null
            // list.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each requested position, holding only that position's
            // URL.
            return ImageDetailFragment.newInstance(imageUrls.get(position));
        }

    }
}
