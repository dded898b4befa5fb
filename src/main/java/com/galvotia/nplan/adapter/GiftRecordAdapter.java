/*
 * Shows gift-flow records in a RecyclerView. onCreateViewHolder delegates to createGiftViewHolder,
 * which inflates the row, caches its child views in a GiftViewHolder and makes the adapter the
 * row's click listener. bindGiftItem fills the row from the record at that position and stores the
 * record in the row's tag, which onClick hands to the GiftItemClickListener when one is present.
 * replaceRecords swaps the whole list, addRecords appends to it, and both redraw every row.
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
import com.galvotia.nplan.beans.AllPresentFlowRecordBean;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private GiftItemClickListener listener = null;
    /**
     * The viewer's own id, compared with each record's sender id to choose the label for gifts
     * from other users.
     */
    private int userId;

    private List<AllPresentFlowRecordBean.ResultBean> records;

    public GiftRecordAdapter(int userId) {
        this.userId = userId;
        records = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View giftView = inflater.inflate(R.layout.item_gift, parent, false);
        GiftViewHolder holder = new GiftViewHolder(giftView);

        holder.timeText = giftView.findViewById(R.id.tv_time);
        holder.headImage = giftView.findViewById(R.id.iv_gifi_list_head);
        holder.senderName = giftView.findViewById(R.id.tv_userName_send_gift);
        holder.countText = giftView.findViewById(R.id.tv_send_gifts_number);
        holder.sourceTypeText = giftView.findViewById(R.id.tv_present_type);
        holder.giftImage = giftView.findViewById(R.id.iv_gift_send);

        // One adapter instance listens for every row and tells rows apart only by the record
        // stored in the row's tag.
        giftView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftItem((GiftViewHolder) holder, position);
    }

    public void bindGiftItem(GiftViewHolder holder, int position) {

        // Avatars load as circles, with the same default portrait shown while loading and on
        // error.
        Picasso picasso = Picasso.with(holder.headImage.getContext());
        if (!TextUtils.isEmpty(records.get(position).getSendPerImg())) {
            picasso.load(records.get(position).getSendPerImg())
                    .placeholder(R.drawable.zwt_porital1)
                    .error(R.drawable.zwt_porital1)
                    .transform(new CircleTransformation())
                    .into(holder.headImage);
        } else {
            // Cancelling first stops a request still pending from the view's earlier binding from
            // replacing the default avatar after the view is reused.
            picasso.cancelRequest(holder.headImage);
            holder.headImage.setImageDrawable(holder.headImage.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }

        Picasso picasso2 = Picasso.with(holder.giftImage.getContext());
        if (!TextUtils.isEmpty(records.get(position).getPicPath())) {
            picasso2.load(records.get(position).getPicPath())
                    .error(R.mipmap.icon_my_gift_library)
                    .into(holder.giftImage);
        } else {
            // Same reason as the avatar: a pending load for a reused view must not overwrite the
            // default gift icon.
            picasso2.cancelRequest(holder.giftImage);
            holder.giftImage.setImageResource(R.mipmap.icon_my_gift_library);
        }

        // The label comes from the record's source type; for "他人赠送", a record whose sendUserId
        // equals userId, say both 42, shows "送出", while any other sender shows "赠送".
        switch (records.get(position).getPresentSourceType()) {
            case "系统赠送":
                holder.sourceTypeText.setText("系统赠送");
                break;
            case "自购":
                holder.sourceTypeText.setText("自购");
                break;
            case "他人赠送":
                // gifts sent by the current user are shown as "sent out"
                if (records.get(position).getSendUserId() == userId) {
                    holder.sourceTypeText.setText("送出");
                } else {
                    holder.sourceTypeText.setText("赠送");
                }
                break;
        }
        holder.senderName.setText(records.get(position).getSendPerName());
        // Appending "" turns the count into text, so setText does not take the number as a string
        // resource id.
        holder.countText.setText(records.get(position).getCount() + "");
        holder.timeText.setText(records.get(position).getAddTime());

        // onClick reads this tag back as the record, so every bind must set it for the row's
        // current position.
        holder.itemView.setTag(records.get(position));
    }

    public void replaceRecords(List<AllPresentFlowRecordBean.ResultBean> list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }


    public void addRecords(List<AllPresentFlowRecordBean.ResultBean> list) {
        // Keeps the loaded records and adds the new page after them, for example ten rows plus ten
        // more gives twenty; every row is then redrawn.
        records.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked row view together with the record bound to it.
     */
    public interface GiftItemClickListener {
        void onItemClick(View view, AllPresentFlowRecordBean.ResultBean bean);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (AllPresentFlowRecordBean.ResultBean) v.getTag());
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView timeText;
        TextView senderName;
        TextView countText;
        TextView sourceTypeText;
        ImageView giftImage;

        public GiftViewHolder(View itemView) {
            super(itemView);
        }
    }
}
