/*
 * Lists activities found by a search, one row per bean, showing a cover image, the add time and
 * the title. The list is held by reference and can be swapped through the constructor or setData,
 * and a null list shows no rows. onCreateViewHolder and onBindViewHolder pass straight through to
 * the public createHolder and bindViewHolder, which inflate the row and look up its three views,
 * then fill them from the bean at that position.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.ActivityDetail;

import java.util.List;

public class SearchActivityAdapter extends RecyclerView.Adapter {

    List<ActivityDetail.ResultBean.ActivityBean> activities;
    private LayoutInflater inflater;

    public SearchActivityAdapter(Context context, List<ActivityDetail.ResultBean.ActivityBean> commentBeanList) {
        inflater = LayoutInflater.from(context);
        // Kept by reference, so changes the caller makes to the list show after the next notify.
        this.activities = commentBeanList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list by the given one (null shows no rows) and redraws.
     */
    public void setData(List<ActivityDetail.ResultBean.ActivityBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return activities!= null?activities.size():0;
    }

    public static class SearchActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImg;
        TextView title;
        TextView time;

        public SearchActivityViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up here once and stored in the holder, so binding does no view searches.
     */
    public SearchActivityViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_commom, parent, false);
        SearchActivityViewHolder holder = new SearchActivityViewHolder(view);
        holder.bgImg = view.findViewById(R.id.bg_img);
        holder.time = view.findViewById(R.id.time);
        holder.title = view.findViewById(R.id.title);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindViewHolder((SearchActivityViewHolder) viewHolder, position);
    }

    public void bindViewHolder(SearchActivityViewHolder holder, int position) {
        String videoImg = activities.get(position).getVideoImg();
        // A blank or whitespace-only URL is passed as null, so Picasso shows only the placeholder
        // and makes no request. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha
        // channel.
        Picasso.with(App.getInstance()).load(videoImg == null || videoImg.trim().length() == 0 ? null : videoImg).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(holder.bgImg);
        holder.time.setText(activities.get(position).getAddTime());
        holder.title.setText(activities.get(position).getTitle());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
