/*
 * Feeds a RecyclerView with activity cards, each showing a banner image, a title and an icon
 * chosen by the activity type. onCreateViewHolder delegates to createItemHolder, which inflates
 * the card and caches its three views in the holder. onBindViewHolder delegates to bindItem, which
 * fills those views from the list entry at that position and wires the banner click. The adapter
 * owns its list: setBestActivities replaces the contents, addBestActivities appends, and both
 * redraw everything. Clicking the banner either shows a closed notice or opens a screen chosen by
 * the type.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.activitys.QiaoDuanActivity;
import com.galvotia.nplan.activitys.SecondsRecordsActivity;
import com.galvotia.nplan.beans.BestActivityBean;
import com.galvotia.nplan.fragments.BestActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class BestActivityAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    /**
     * Starts empty and is only cleared or appended to, never reassigned, so it is never null here.
     */
    private List<BestActivityBean.ResultBestActivity> bestActivities = new ArrayList<>();//精彩活动的数据模型

    @Override
    public int getItemCount() {
        return bestActivities != null ? bestActivities.size() : 0;
    }

    public BestActivityViewHolder createItemHolder(ViewGroup parent, int viewType) {
        /*加载布局*/
        inflater = LayoutInflater.from(parent.getContext());
        View view =inflater.inflate(R.layout.item_best_activities,parent,false);
        BestActivityViewHolder holder =new BestActivityViewHolder(view);
        holder.bestImage = view.findViewById(R.id.iv_item_best_image);
        holder.titleView = view.findViewById(R.id.tv_item_best_title);
        holder.typeIcon = view.findViewById(R.id.tv_item_best_name);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((BestActivityViewHolder) viewHolder, position);
    }

    /**
     * The position is final so the click listener below reads the same entry this row was bound
     * to.
     */
    public void bindItem(final BestActivityViewHolder holder, final int position) {
        /*取出数据中想要的字段用布局管理器放到布局中*/
        if (bestActivities!=null){
            Picasso mPicasso = Picasso.with(holder.bestImage.getContext());
            if (!TextUtils.isEmpty(bestActivities.get(position).getImg())){
                String path = bestActivities.get(position).getImg();
                // The image view's tag remembers the path last requested for it, so rebinding a
                // row to the same path skips a new load, while a different path replaces the tag
                // and starts one.
                if (!path.equals(holder.bestImage.getTag())) {
                    holder.bestImage.setTag(path);
                    // Loads are decoded as RGB_565 (two bytes per pixel) and resized to the screen
                    // width by 160 pixels. They are grouped under the fragment's tag so Picasso
                    // can pause or cancel them together, and a failed load shows the zwt image.
                    mPicasso.load(bestActivities.get(position).getImg())
                            .config(Bitmap.Config.RGB_565)
                            .tag(BestActivityFragment.TAG)
                            .resize(App.getScreenWidth(),160)
                            .error(R.mipmap.zwt).into(holder.bestImage);
                }
            }else {
                // With no image path, clearing the tag and cancelling any pending request keeps a
                // recycled view from later receiving the previous row's picture; the zwt image is
                // shown instead.
                holder.bestImage.setTag(null);
                mPicasso.cancelRequest(holder.bestImage);
                holder.bestImage.setImageDrawable(holder.bestImage.getContext().getResources().getDrawable(R.mipmap.zwt));
            }
            holder.titleView.setText(bestActivities.get(position).getTitle());
        }
        /*根据数据中的字段选择显示图片*/
        switch (bestActivities.get(position).getType()){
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
        }
        /*
        * 把数据对象设为item的tag*/
        holder.itemView.setTag(bestActivities.get(position));

        holder.bestImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isUse of 0 only shows a toast saying the activity has ended. A value of 1
                // builds an intent carrying id and type, and any other value does nothing.
                if (bestActivities.get(position).getIsUse() == 0){
                    Toast.makeText(v.getContext(),"活动已截止",Toast.LENGTH_SHORT).show();
                }else if (bestActivities.get(position).getIsUse() == 1){
                    Intent intent =new Intent();
                    intent.putExtra("id",bestActivities.get(position).getId());
                    intent.putExtra("type",bestActivities.get(position).getType());
                    // Types 1 and 4 both open DetailInfoActivity. Types 2 and 3 also pass the
                    // title and open QiaoDuanActivity and SecondsRecordsActivity respectively.
                    if (bestActivities.get(position).getType() == 1){
                        intent.setClass(v.getContext(),DetailInfoActivity.class);
                    }else if (bestActivities.get(position).getType() == 2){
                        intent.putExtra("title",bestActivities.get(position).getTitle());
                        intent.setClass(v.getContext(),QiaoDuanActivity.class);
                    }else if (bestActivities.get(position).getType() == 3){
                        intent.putExtra("title",bestActivities.get(position).getTitle());
                        intent.setClass(v.getContext(),SecondsRecordsActivity.class);
                    }else if (bestActivities.get(position).getType() == 4){
                        intent.setClass(v.getContext(),DetailInfoActivity.class);
                    }

                    v.getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * Entries are copied into the adapter's own list, so later additions to the caller's list do
     * not appear until this is called again.
     */
    public void setBestActivities(List<BestActivityBean.ResultBestActivity> list){
        bestActivities.clear();
        bestActivities.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * New entries go after the existing rows; for example, 10 rows plus 5 gives 15. Every row is
     * then redrawn, not only the new ones.
     */
    public void addBestActivities(List<BestActivityBean.ResultBestActivity> list){
        bestActivities.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public class BestActivityViewHolder extends RecyclerView.ViewHolder{
        ImageView bestImage;
        TextView titleView;
        ImageView typeIcon;

        public BestActivityViewHolder(View itemView) {
            super(itemView);
        }
    }
}
