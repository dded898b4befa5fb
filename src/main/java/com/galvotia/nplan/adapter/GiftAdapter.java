/*
 * Shows gift library entries in a RecyclerView, each as an image with a remaining count. The
 * constructor keeps the caller's list object without copying it and builds the inflater once from
 * the given context. onCreateViewHolder delegates to createItemHolder and onBindViewHolder
 * delegates to bindItem. bindItem loads the picture and, when a listener is already registered,
 * attaches a click handler that reports the row's position.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.MyPresentLibrary;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * The same reference the caller passed in; when it is null, getItemCount reports 0.
     */
    private List<MyPresentLibrary.ResultEntity> mPresentDatas;//礼物的数据模型

    public GiftAdapter(Context context, List<MyPresentLibrary.ResultEntity> presents) {
        inflater = LayoutInflater.from(context);
        mPresentDatas = presents;
    }

    public interface OnGiftClickListener {
        public void onGiftClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mPresentDatas != null ? mPresentDatas.size() : 0;
    }

    /**
     * Read only inside bindItem, so it must be set before rows are bound for their clicks to be
     * reported.
     */
    private OnGiftClickListener listener;

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;
        TextView countView;
        public GiftViewHolder(View itemView) {
            super(itemView);
        }
    }

    public GiftViewHolder createItemHolder(ViewGroup parent, int viewType) {
        /*加载布局*/
        View view = inflater.inflate(R.layout.item_giftlist, parent, false);
        GiftViewHolder holder = new GiftViewHolder(view);
        holder.giftImage = view.findViewById(R.id.gift_layout);
        holder.countView = view.findViewById(R.id.gift_count);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((GiftViewHolder) viewHolder, position);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final GiftViewHolder holder, final int position) {
        /*取出数据中想要的字段用布局管理器放到布局中*/

        if (!TextUtils.isEmpty(mPresentDatas.get(position).getPicPath())) {
            // Picasso is obtained through the application instance, and icon_my_gift_library shows
            // while loading. An empty path cancels any pending load so a recycled row shows that
            // icon instead of an older picture.
            Picasso.with(App.getInstance())
                    .load(mPresentDatas.get(position).getPicPath())
                    .placeholder(R.mipmap.icon_my_gift_library)
                    .into(holder.giftImage);
        } else {
            Picasso.with(App.getInstance()).cancelRequest(holder.giftImage);
            holder.giftImage.setImageResource(R.mipmap.icon_my_gift_library);
        }
        // The label is 剩余 followed by the count, so a count of 3 gives "剩余3".
        holder.countView.setText("剩余" + mPresentDatas.get(position).getCount());


        // The click handler is attached only during binding, so setOnGiftClickListener must run
        // before the rows are bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item view and the position captured when the row was bound.
                    listener.onGiftClick(holder.itemView, position);
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


}
