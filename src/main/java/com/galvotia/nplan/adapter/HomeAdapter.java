/*
 * Builds the 首页 rows from two event lists that setData replaces together: a banner row only when
 * there are hot events, a header row only when there are bottom events, then one card per bottom
 * event. Positions of cards are therefore offset by zero, one or two rows. The banner row owns the
 * single BannerAdapter, made with its holder. pause() and resume() switch its automatic turning,
 * and the paused flag carries that choice across rebinds, so the host should call both along with
 * its own lifecycle. Cards show title, image and type icon, and open a screen chosen by the
 * event's type.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.QiaoDuanActivity;
import com.galvotia.nplan.activitys.SecondsRecordsActivity;
import com.galvotia.nplan.beans.HomeBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 list. Row 0 is the banner of hot events (BannerAdapter on a looping ViewPager, turning by
 * itself until pause()); below it, under the header 精彩活动, come the events that HomeBean's
 * indexBottom lists, one card each, in the same {id, img, title, type} form as the banner's. A card
 * opens its event like a banner page does: type 1 and 4 the detail screen, 2 the plot screen, 3 the
 * seconds-shot screen.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds in their fixed order; each of the first two kinds appears at most once.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EVENT = 2;

    /**
     * The adapter keeps its own lists, so later changes to the caller's lists reach the rows only
     * through another setData.
     */
    private final List<HomeBean.ResultBean.HotEventListBean> hotEvents = new ArrayList<>();
    private final List<HomeBean.ResultBean.HotEventListBean> events = new ArrayList<>();
    /**
     * Null until a banner row has been created; only the newest banner row's adapter is kept here.
     */
    private BannerAdapter bannerAdapter;
    private boolean paused;

    /**
     * Replaces both parts of the list; either may be null.
     */
    public void setData(List<HomeBean.ResultBean.HotEventListBean> hotActivityList, List<HomeBean.ResultBean.HotEventListBean> indexBottom) {
        hotEvents.clear();
        if (hotActivityList != null) {
            hotEvents.addAll(hotActivityList);
        }
        events.clear();
        if (indexBottom != null) {
            events.addAll(indexBottom);
        }
        // A full refresh is needed because banner and header rows can appear or vanish, shifting
        // every card position.
        notifyDataSetChanged();
    }

    /**
     * Stops the banner from turning, e.g. while the page is not in the foreground.
     */
    public void pause() {
        paused = true;
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
    }

    public void resume() {
        paused = false;
        // Turning starts only with more than one real page; a single page or none has nothing to
        // turn to.
        if (bannerAdapter != null && bannerAdapter.getRealCount() > 1) {
            bannerAdapter.startAutoScroll();
        }
    }

    private int bannerCount() {
        return hotEvents.isEmpty() ? 0 : 1;
    }

    private int headerCount() {
        return events.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: 3 hot events and 5 bottom events give 1 + 1 + 5 = 7 rows; with no hot events
        // the same 5 give 0 + 1 + 5 = 6.
        return bannerCount() + headerCount() + events.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < bannerCount()) {
            return TYPE_BANNER;
        }
        // With both parts present, position 0 is the banner, 1 the header and 2 onward the cards;
        // without hot events, position 0 is the header.
        return position < bannerCount() + headerCount() ? TYPE_HEADER : TYPE_EVENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                BannerViewHolder bannerHolder = new BannerViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
                // A banner row made anew replaces the old one, whose timer must not go on.
                if (bannerAdapter != null) {
                    bannerAdapter.stopAutoScroll();
                }
                bannerAdapter = new BannerAdapter(bannerHolder.pager, bannerHolder.indicator);
                bannerHolder.pager.setAdapter(bannerAdapter);
                bannerHolder.pager.addOnPageChangeListener(bannerAdapter);
                return bannerHolder;
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_home_section, parent, false));
            default:
                return new EventViewHolder(inflater.inflate(R.layout.item_best_activities, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind hands the banner the current hot events; while paused, turning is stopped
        // again after that, so a rebind leaves the banner still.
        if (holder instanceof BannerViewHolder) {
            bannerAdapter.setHotEvents(hotEvents);
            if (paused) {
                bannerAdapter.stopAutoScroll();
            }
        } else if (holder instanceof EventViewHolder) {
            // Card index is the position less the rows above it; with banner and header present,
            // position 2 maps to events[0].
            bindEvent((EventViewHolder) holder, events.get(position - bannerCount() - headerCount()));
        }
    }

    private void bindEvent(EventViewHolder holder, final HomeBean.ResultBean.HotEventListBean event) {
        holder.title.setText(event.getTitle());
        // For a card without an image, any Picasso load still pending on this recycled view is
        // cancelled so it cannot land later over the placeholder.
        if (!TextUtils.isEmpty(event.getImg())) {
            Picasso.with(holder.image.getContext())
                    .load(event.getImg())
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.zwt)
                    .into(holder.image);
        } else {
            Picasso.with(holder.image.getContext()).cancelRequest(holder.image);
            holder.image.setImageResource(R.mipmap.zwt);
        }
        // Types outside 1 to 4 get no icon, and their click does nothing.
        switch (event.getType()) {
            case 1:
                holder.typeIcon.setImageResource(R.mipmap.baoming);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.mipmap.qiaoduan);
                break;
            case 3:
                holder.typeIcon.setImageResource(R.mipmap.miaopai);
                break;
            case 4:
                holder.typeIcon.setImageResource(R.mipmap.chengzhang);
                break;
            default:
                holder.typeIcon.setImageDrawable(null);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card passes id and type; the plot and seconds-shot screens also receive
                // the title.
                Intent intent = new Intent();
                intent.putExtra("id", event.getId());
                intent.putExtra("type", event.getType());
                switch (event.getType()) {
                    case 1:
                    case 4:
                        intent.setClass(v.getContext(), DetailInfoActivity.class);
                        break;
                    case 2:
                        intent.putExtra("title", event.getTitle());
                        intent.setClass(v.getContext(), QiaoDuanActivity.class);
                        break;
                    case 3:
                        intent.putExtra("title", event.getTitle());
                        intent.setClass(v.getContext(), SecondsRecordsActivity.class);
                        break;
                    // Unknown type: no screen is started.
                    default:
                        return;
                }
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Holds the banner's pager and indicator, which onCreateViewHolder hands to the new
     * BannerAdapter.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ViewPager pager;
        ViewGroup indicator;

        BannerViewHolder(View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.home_banner_pager);
            indicator = itemView.findViewById(R.id.home_banner_indicator);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the card's image, type icon and title views, filled in by bindEvent.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView typeIcon;
        TextView title;

        EventViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_best_image);
            typeIcon = itemView.findViewById(R.id.tv_item_best_name);
            title = itemView.findViewById(R.id.tv_item_best_title);
        }
    }
}
