/*
 * Feeds a looping banner pager with hot-event items and keeps a row of indicator dots in step with
 * it. setHotEvents replaces the list and calls notifyDataSetChanged, which rebuilds the dots
 * before passing the change on to the base pager. getView inflates or reuses a page, loads its
 * image with Picasso and attaches a click handler that opens a screen chosen by the event's type.
 * onRealPageSelected moves the activated state from the previously selected dot, tracked in
 * currentIndex, to the new one.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.QiaoDuanActivity;
import com.galvotia.nplan.activitys.SecondsRecordsActivity;
import com.galvotia.nplan.beans.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    /**
     * Holds one indicator ImageView per item, in item order, so a real page position is also a
     * child index in this container.
     */
    private final ViewGroup indicatorContainer;

    /**
     * Created once and owned by this adapter; setHotEvents changes its contents in place and never
     * swaps the reference.
     */
    private final List<HomeBean.ResultBean.HotEventListBean> hotEvents;

    public BannerAdapter(ViewPager viewPager, ViewGroup indicatorContainer) {
        super(viewPager);
        this.indicatorContainer = indicatorContainer;
        hotEvents = new ArrayList<>();
    }

    // Rebuilds the indicator dots when their count no longer matches the items
    private void scheduleNext() {
        int childCount = indicatorContainer.getChildCount();
        if (childCount == hotEvents.size()) {
            return;
        }

        // Dots are built only for two or more items, so a single banner gets no indicator row.
        if (hotEvents.size() > 1) {
            indicatorContainer.removeAllViews();
            Resources resources = indicatorContainer.getResources();
            int size = resources.getDimensionPixelOffset(R.dimen.indicator_size);
            int margin = resources.getDimensionPixelOffset(R.dimen.indicator_margin);

            // getRealCount is hotEvents.size(), so five events give five dots, each size pixels
            // square with margin pixels on its left side.
            for (int index = 0; index < getRealCount(); index++) {
                ImageView indicator = new ImageView(indicatorContainer.getContext());
                indicator.setAlpha(180);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, 0, 0, 0);
                params.gravity = Gravity.CENTER;
                indicator.setLayoutParams(params);
                // The selector drawable is the one whose look depends on the activated state that
                // onRealPageSelected sets.
                indicator.setImageDrawable(resources.getDrawable(R.drawable.selector_indicator));

                indicatorContainer.addView(indicator);
            }
        }
    }

    @Override
    public int getRealCount() {
        return hotEvents.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A reused page carries its holder in the view tag, so findViewById runs only once per
        // inflated page.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewpager, parent, false);
            holder = new BannerViewHolder();
            holder.bannerImage = convertView.findViewById(R.id.ivBanner);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        final HomeBean.ResultBean.HotEventListBean hotEvent = hotEvents.get(position);
        // An empty image string is passed to Picasso as null instead of as an empty path.
        Picasso.with(parent.getContext())
                .load(android.text.TextUtils.isEmpty(hotEvent.getImg()) ? null : hotEvent.getImg())
                .into(holder.bannerImage);


        // The listener is replaced on every bind, so a reused page always opens the event it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the detail screen with id and type; types 2 and 3 open their own
                // screens with id and title; any other type does nothing when clicked.
                switch (hotEvent.getType()) {
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("id", hotEvent.getId());
                        intent.putExtra("type", hotEvent.getType());
                        intent.setClass(v.getContext(), DetailInfoActivity.class);

                        v.getContext().startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.putExtra("id", hotEvent.getId());
                        intent.putExtra("title", hotEvent.getTitle());
                        intent.setClass(v.getContext(), QiaoDuanActivity.class);
                        v.getContext().startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent();
                        intent.putExtra("id", hotEvent.getId());
                        intent.putExtra("title", hotEvent.getTitle());
                        intent.setClass(v.getContext(), SecondsRecordsActivity.class);
                        v.getContext().startActivity(intent);
                        break;
                }

            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getHotEvent(position);
    }

    public void setHotEvents(List<HomeBean.ResultBean.HotEventListBean> list) {
        hotEvents.clear();
        hotEvents.addAll(list);
        notifyDataSetChanged();
    }

    private int currentIndex; // 当前页

    @Override
    public void onRealPageSelected(int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // currentIndex starts at 0, so the first selection clears dot 0; the null checks cover
            // positions with no dot, for example when only one item exists and no dots were built.
            View previous = indicatorContainer.getChildAt(currentIndex);
            if (previous != null) {
                previous.setActivated(false);
            }
            View selected = indicatorContainer.getChildAt(position);
            if (selected != null) {
                selected.setActivated(true);
            }
        }
        currentIndex = position;
    }

    public HomeBean.ResultBean.HotEventListBean getHotEvent(int position) {
        return hotEvents.get(position);
    }

    public static class BannerViewHolder {
        ImageView bannerImage;
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs on every data change, so replacing the list through setHotEvents also brings the
        // dot count in line with the new item count.
        scheduleNext();
        super.notifyDataSetChanged();
    }
}
