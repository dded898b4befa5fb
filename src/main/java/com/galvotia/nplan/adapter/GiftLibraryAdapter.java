/*
 * Shows a grid of gifts in a RecyclerView, each cell with an image and a count. onCreateViewHolder
 * delegates to createGiftHolder, which inflates a cell and makes the adapter itself the click
 * listener for it. bindGift stores the gift entry in the cell's tag, and onClick reads the tag and
 * passes the entry to the optional GiftClickListener. setData replaces the adapter-owned list and
 * redraws it.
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
import com.galvotia.nplan.beans.MyPresentLibrary;

import java.util.ArrayList;
import java.util.List;

public class GiftLibraryAdapter extends RecyclerView.Adapter<GiftLibraryAdapter.GiftViewHolder> implements View.OnClickListener{

    public interface GiftClickListener{
        public void onItemClick(View v,MyPresentLibrary.ResultEntity item);
    }

    private LayoutInflater inflater;
    private GiftClickListener listener = null;
    /**
     * The adapter owns this list. It starts empty, so the grid shows nothing until setData runs.
     */
    private List<MyPresentLibrary.ResultEntity> gifts = new ArrayList<MyPresentLibrary.ResultEntity>();

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public GiftViewHolder createGiftHolder(ViewGroup parent, int type){
        // The inflater is taken from the parent's context on each creation.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_my_gift_library,parent,false);
        GiftViewHolder holder = new GiftViewHolder(view);
        holder.icon = view.findViewById(R.id.iv_gift);
        holder.count = view.findViewById(R.id.number);
        // One listener, the adapter, is shared by every cell. Which gift was clicked comes from
        // the view tag, not from a captured position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        bindGift(holder,position);
    }

    public void setOnItemClickListener(GiftClickListener listener){
        this.listener = listener;
    }
    public void bindGift(GiftViewHolder holder, int position){

        Picasso picasso = Picasso.with(holder.icon.getContext());
        if (!TextUtils.isEmpty(gifts.get(position).getPicPath())){
            // the first two gifts have their own placeholder images
            if (position == 0){
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha,
                // which halves the bitmap memory.
                picasso.load(gifts.get(position).getPicPath())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.mipmap.heart)
                        .into(holder.icon);
            }else if (position == 1){
                picasso.load(gifts.get(position).getPicPath())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.mipmap.flower)
                        .into(holder.icon);
            }else {
                picasso.load(gifts.get(position).getPicPath())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.mipmap.icon_my_gift_library)
                        .into(holder.icon);
            }
        }else {
            // Cancelling and clearing the image keeps a recycled cell from showing the previous
            // gift.
            picasso.cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        // The tag is reset on every bind so that onClick reports the gift the cell shows now, even
        // after recycling.
        holder.itemView.setTag(gifts.get(position));
        // Concatenating with "" passes a String to setText. If getCount returns an int, passing it
        // directly would be read as a string resource id.
        holder.count.setText(gifts.get(position).getCount() + "");
    }

    public void setData(List<MyPresentLibrary.ResultEntity> data){
        gifts.clear();
        gifts.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftHolder(parent,viewType);
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are ignored.
        if (listener != null){
            listener.onItemClick(v, (MyPresentLibrary.ResultEntity) v.getTag());
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView count;
        public GiftViewHolder(View itemView) {
            super(itemView);
        }
    }

}
