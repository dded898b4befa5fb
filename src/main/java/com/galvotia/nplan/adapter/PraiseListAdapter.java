/*
 * Lists the users who praised an activity, one row each with a name and a round avatar. Tapping
 * the avatar opens that user's profile by uid. setItems copies the given entries into the
 * adapter's own list and refreshes it. Rows are inflated from item_message_view, and each row
 * keeps its entry in the view tag.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the entries; only setItems replaces its contents.
     */
    List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each praise row reuses the message row layout.
        View itemView = inflateView(parent, R.layout.item_message_view);
        return new PraiseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PraiseViewHolder viewHolder = (PraiseViewHolder) holder;
        final ActivityDetail.ResultBean.ActivityBean.PraiseListBean bean = items.get(position);
        viewHolder.usernameView.setText(bean.getPerName());
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(viewHolder.userImageView.getContext());
        if (!TextUtils.isEmpty(bean.getPerImg())) {
            // Requests are tagged "ZanListAdapter", so Picasso can pause or cancel all of them by
            // that tag.
            picasso.load(bean.getPerImg()).transform(new CircleTransformation()).tag("ZanListAdapter").placeholder(R.drawable.zwt_porital1).into(viewHolder.userImageView);
        } else {
            // The pending load is cancelled before the view is cleared, so a recycled row does not
            // later get another user's avatar.
            picasso.cancelRequest(viewHolder.userImageView);
            viewHolder.userImageView.setImageDrawable(null);
            // With no avatar URL, the placeholder drawable is set as the background.
            viewHolder.userImageView.setBackgroundDrawable(viewHolder.userImageView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }
        // Set again on every bind, so a recycled row opens the profile of the user it shows now.
        viewHolder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), PersonActivity.class);
                intent.putExtra("id", bean.getUId());
                v.getContext().startActivity(intent);
            }
        });
        // Stores the bound entry on the row view.
        holder.itemView.setTag(items.get(position));
    }

    public void setItems(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> dataList) {
        // dataList must not be null; its elements are copied, so changes to the caller's list show
        // only after the next setItems.
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    /**
     * Looks up the row's views once when the holder is created.
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder {
        public PraiseViewHolder(View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.username);
            timeView = itemView.findViewById(R.id.time);
            messageView = itemView.findViewById(R.id.message);
            userImageView = itemView.findViewById(R.id.userimg);
        }

        TextView usernameView;
        TextView timeView;
        TextView messageView;
        ImageView userImageView;
    }
    private View inflateView(ViewGroup viewGroup, int layout) {
        // Passes the parent so layout params resolve, but leaves adding the view to RecyclerView.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
    }

}
