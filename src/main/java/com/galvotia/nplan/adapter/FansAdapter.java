/*
 * Shows a user's fans in a RecyclerView as rows with a round avatar and a name. createItemHolder
 * inflates item_focus, caches the two views and registers the adapter as the row's click listener.
 * bindItem fills the views and stores the fan object in the row's tag. onClick casts that tag back
 * and passes it to the OnFanClickListener if one is set, and setFans replaces all rows and
 * redraws.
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
import com.galvotia.nplan.beans.UserFansBean;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Starts empty and is never reassigned, so getItemCount can read its size without a null
     * check.
     */
    private List<UserFansBean.ResultBean> fans = new ArrayList<>();
    public class FansViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        public FansViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public int getItemCount() {
        return fans.size();
    }

    public FansViewHolder createItemHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_focus, parent, false);
        FansAdapter.FansViewHolder holder = new FansViewHolder(view);
        holder.avatarView = view.findViewById(R.id.iv_head);
        holder.nameView = view.findViewById(R.id.tv_userName);
        // The adapter is the single click listener for every row; which fan was clicked comes from
        // the row's tag, not from a captured position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FansViewHolder) viewHolder, position);
    }

    public void bindItem(FansViewHolder holder, final int position) {
        Picasso mPicasso = Picasso.with(holder.avatarView.getContext());
        // With an avatar URL, zwt_porital1 shows while loading and on failure, and
        // CircleTransformation crops the picture round before display.
        if (!TextUtils.isEmpty(fans.get(position).getPerImg())) {
            mPicasso.load(fans.get(position).getPerImg())
                    //默认显示的图片
                    .placeholder(R.drawable.zwt_porital1)
                    //加载错误时候显示
                    .error(R.drawable.zwt_porital1)
                    //显示前做的处理
                    .transform(new CircleTransformation())
                    .into(holder.avatarView);
        } else {
            // With no URL, any pending load for this view is cancelled so a recycled row does not
            // later receive another fan's avatar; the default picture is shown instead.
            mPicasso.cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(holder.avatarView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }
        holder.nameView.setText(fans.get(position).getPerName());

        // onClick reads the fan from this tag, so it must be refreshed on every bind.
        holder.itemView.setTag(fans.get(position));
    }
    /**
     * The entries are copied into the adapter's own list, so the caller's list can change
     * afterwards without affecting the rows.
     */
    public void setFans(List<UserFansBean.ResultBean> list) {
        fans.clear();
        fans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set are ignored.
        if (listener==null) return;
        listener.onFanClick(view, (UserFansBean.ResultBean)view.getTag());
    }
    public void setOnFanClickListener(OnFanClickListener listener) {
        this.listener = listener;
    }
    private OnFanClickListener listener = null;
    public interface OnFanClickListener{
        void onFanClick(View view,UserFansBean.ResultBean data);
    }
}
