/*
 * Supplies a RecyclerView with development plan cards that show a title and a banner image.
 * onCreateViewHolder inflates each item view and registers the adapter itself as its click
 * listener. onBindViewHolder fills the views and puts the bound plan in the item view's tag, and
 * onClick reads that tag back and forwards it to the registered OnDevelopmentClickListener.
 * setItems copies the plans into the adapter's own list without notifying the RecyclerView, so the
 * caller refreshes it afterwards.
 */
package com.galvotia.nplan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.DevelopmentPlanBean;
import com.galvotia.nplan.fragments.DevelopmentFragment;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String keyword = "";
    /**
     * Final and never null; setItems only changes its contents.
     */
    private final List<DevelopmentPlanBean.DevelopmentPlan> items = new ArrayList<>();

    private OnDevelopmentClickListener listener = null;

    class DevelopmentViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView bannerView;

        public DevelopmentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvName);
            bannerView = itemView.findViewById(R.id.ivBanner);
        }
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row the parent's layout
     * params without adding it, since RecyclerView attaches rows itself.
     */
    private View inflateItem(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DevelopmentViewHolder holder = (DevelopmentViewHolder) viewHolder;
        holder.titleView.setText(items.get(position).getTitle());
        Picasso mPicasso = Picasso.with(holder.bannerView.getContext());
        // Banners are decoded as RGB_565 and tagged with the fragment's tag so they can be paused
        // or cancelled as a group. An empty path cancels any pending load and clears the image, so
        // a recycled card shows no stale banner.
        if (!TextUtils.isEmpty(items.get(position).getImg())) {
            mPicasso.load(items.get(position).getImg()).config(Bitmap.Config.RGB_565)
                    .tag(DevelopmentFragment.tag)
                    .into(holder.bannerView);
        } else {
            mPicasso.cancelRequest(holder.bannerView);
            holder.bannerView.setImageDrawable(null);
        }
        // onClick casts this tag back to a plan, so it has to be set on every bind.
        holder.itemView.setTag(items.get(position));
    }

    public void setOnDevelopmentClickListener(OnDevelopmentClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DevelopmentPlanBean.DevelopmentPlan> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItem(parent, R.layout.item_develop);
        itemView.setOnClickListener(this);
        return new DevelopmentViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is registered are ignored.
        if (listener != null) {
            listener.onItemClick(view, (DevelopmentPlanBean.DevelopmentPlan) view.getTag());
        }
    }

    public interface OnDevelopmentClickListener {
        void onItemClick(View view, DevelopmentPlanBean.DevelopmentPlan planItem);
    }
}
