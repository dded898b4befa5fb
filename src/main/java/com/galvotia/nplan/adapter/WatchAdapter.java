/*
 * Shows the users someone follows in a RecyclerView as rows with a round avatar and a name.
 * createItemHolder inflates item_focus, caches the two views and registers the adapter as each
 * row's click listener. bindItem fills the views and stores the followed user's object in the row
 * tag. onClick casts that tag back and hands it to the OnWatchClickListener if one is registered,
 * and setWatches replaces all rows and redraws.
 */
package com.galvotia.nplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.UserWatchBean;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Starts empty and is only cleared or appended to by setWatches, never reassigned.
     */
    private List<UserWatchBean.ResultBean> watches = new ArrayList<>();

    private OnWatchClickListener listener = null;

    public class WatchViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        
        public WatchViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return watches != null ? watches.size() : 0;
    }

    public WatchViewHolder createItemHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_focus, parent, false);
        WatchViewHolder holder = new WatchViewHolder(view);
        holder.avatarView = view.findViewById(R.id.iv_head);
        holder.nameView = view.findViewById(R.id.tv_userName);
        // The adapter is the single click listener for every row, and the clicked entry is read
        // from the row's tag rather than from a captured position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((WatchViewHolder) viewHolder, position);
    }

    public void setOnWatchClickListener(OnWatchClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(WatchViewHolder holder, final int position) {
        Picasso mPicasso = Picasso.with(holder.avatarView.getContext());
        // With an avatar URL, zwt_porital1 shows while loading and on failure, and
        // CircleTransformation crops the picture round before display.
        if (!TextUtils.isEmpty(watches.get(position).getPerImg())) {
            mPicasso.load(watches.get(position).getPerImg())
                    //默认显示的图片
                    .placeholder(R.drawable.zwt_porital1)
                    //加载错误时候显示
                    .error(R.drawable.zwt_porital1)
                    //显示前做的处理
                    .transform(new CircleTransformation())
                    .into(holder.avatarView);
        } else {
            // With no URL, any pending load for this view is cancelled so a recycled row cannot
            // later show another user's avatar, and the default picture is set instead.
            mPicasso.cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(holder.avatarView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }
        holder.nameView.setText(watches.get(position).getPerName());

        // onClick depends on this tag, so it must be refreshed on every bind to match the row's
        // current entry.
        holder.itemView.setTag(watches.get(position));
    }

    /**
     * The entries are copied into the adapter's own list and every row is redrawn, so later
     * changes to the caller's list are not shown.
     */
    public void setWatches(List<UserWatchBean.ResultBean> list) {
        watches.clear();
        watches.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        listener.onWatchClick(view, (UserWatchBean.ResultBean) view.getTag());
    }

    public interface OnWatchClickListener {
        void onWatchClick(View view, UserWatchBean.ResultBean watch);
    }
}
