/*
 * Shows one header row followed by tiles of completed activities. The header shows the content,
 * image and person count from resultEntity, plus a row of round portraits of joined users. Tapping
 * a portrait opens PersonActivity with that user's id. Item rows start at position 1, so the act
 * for a position is at index position - 1. setRecords feeds the header, setCompletedActs replaces
 * the act list, and addCompletedActs appends to it. Each of these three refreshes the whole list.
 * A tile click passes the act stored in its view tag to the OnItemClickListener.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.SecondsRecords;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class SecondsRecordsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView itemContentView;
        private ImageView bgView;
        private ImageView symbolView;
        private ImageView itemPortraitView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.wenzi);
            itemContentView = itemView.findViewById(R.id.item_content );
            bgView = itemView.findViewById(R.id.img_bg);
            symbolView = itemView.findViewById(R.id.symbol);
            itemPortraitView = itemView.findViewById(R.id.protrait_view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView joinNumView;
        private ImageView imageView;
        private ImageView portraitView;
        private LinearLayout portraitLayout;
        public HeaderViewHolder(View headerView) {
            super(headerView);
            contentView = headerView.findViewById(R.id.seconds_records_content);
            joinNumView = headerView.findViewById(R.id.join_num);
            imageView = headerView.findViewById(R.id.seconds_records_img);
            portraitView = headerView.findViewById(R.id.portrait);
            portraitLayout = headerView.findViewById(R.id.portrait_layout);
        }
    }
    /**
     * getItemCount and getItemViewType read this value. Item binding, however, subtracts a fixed
     * 1, so positions and acts line up only while this stays 1.
     */
    private int headerCount = 1;
    final float density = App.getInstance().getResources().getDisplayMetrics().density;
    private LayoutInflater inflater;
    private OnItemClickListener listener = null;
    /**
     * Portrait size: 40 dp converted to pixels and rounded. At density 2.0 this gives (int) 80.5 =
     * 80 px; at density 1.5 it gives (int) 60.5 = 60 px.
     */
    int imageSize = (int) (40 * density + 0.5f);
    private List<CompletedActList.CompletedAct> completedActs = new ArrayList<>();
    private List<SecondsRecords.ResultEntity.JoinUserModelEntity> joinUsers = new ArrayList<>();
    /**
     * Starts as an empty entity, so the header can bind before setRecords is first called.
     */
    private SecondsRecords.ResultEntity resultEntity = new SecondsRecords.ResultEntity();

    public SecondsRecordsAdapter2() {
        inflater = LayoutInflater.from(App.getInstance());
    }

    @Override
    public int getItemCount() {
        // One row per act plus the header. An empty act list still shows the header.
        return completedActs.size() + headerCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header branch: its values are turned into strings with + "" before being shown.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).contentView.setText(resultEntity.getContent() + "");
            Picasso picasso = Picasso.with(App.getInstance());
            if (!TextUtils.isEmpty(resultEntity.getImg())) {
                picasso.load(resultEntity.getImg())
                        .error(R.mipmap.zwt)
                        .into(((HeaderViewHolder) holder).imageView);
            } else {
                ((HeaderViewHolder) holder).imageView.setImageDrawable(((HeaderViewHolder) holder).imageView
                        .getContext().getResources().getDrawable(R.mipmap.zwt));

            }
            ((HeaderViewHolder) holder).joinNumView.setText(resultEntity.getStrPersonCount() + "");

            ((HeaderViewHolder) holder).portraitLayout.removeAllViews();
            // The portrait row is emptied first and then rebuilt on every bind. This keeps a
            // rebind from adding duplicate portraits.
            if (joinUsers != null && joinUsers.size() > 0 ){
                for (int i = 0; i < joinUsers.size(); i++) {
                    ImageView imageView = new ImageView(App.getInstance());
                    imageView.setPadding(10, 10, 10, 10);// 设置内边距
                    // The index is stored in the tag. The click listener reads it back, through
                    // String.valueOf and parseInt, to find the user in joinUsers.
                    imageView.setTag(i);
                    // Each portrait is a square imageSize by imageSize, with 10 px padding inside.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // With no user image, nothing is loaded. The view is newly created, so it
                    // cannot show a stale image.
                    if (!TextUtils.isEmpty(joinUsers.get(i).getUserImg())) {
                        picasso.load(joinUsers.get(i).getUserImg())
                                .error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(imageView);
                    }
                    ((HeaderViewHolder) holder).portraitLayout.addView(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("id", joinUsers.get(Integer.parseInt(String.valueOf(v.getTag()))).getUserId());
                            intent.setClass(v.getContext(), PersonActivity.class);
                            // The ImageView was built with the application context, so
                            // v.getContext() is not an Activity. Starting an activity from such a
                            // context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof ItemViewHolder) {
            // Each tile is square, half the screen wide. Position 0 is the header, so odd
            // positions hold the acts at indexes 0, 2, 4 and so on. Those tiles get a 10 px right
            // margin, while even positions get none; every tile gets a 10 px bottom margin.
            RecyclerView.MarginLayoutParams marginLayoutParams = new RecyclerView.MarginLayoutParams(ScreenSize.screenWidth / 2, ScreenSize.screenWidth / 2);
            if (position % 2 == 1)
                marginLayoutParams.setMargins(0, 0, 10, 10);
            else
                marginLayoutParams.setMargins(0, 0, 0, 10);
            ((ItemViewHolder) holder).itemView.setLayoutParams(marginLayoutParams);
            ((ItemViewHolder) holder).titleView.setText(Html.fromHtml(completedActs.get(position - 1).getTitle()));
            ((ItemViewHolder) holder).itemContentView.setText(Html.fromHtml(completedActs.get(position -1).getUserName()));
            ((ItemViewHolder) holder).itemView.setTag(completedActs.get(position -1));
            // Images are chosen from the act at position - 1, which skips the header row.
            Picasso picasso = Picasso.with(App.getInstance());
            if (!TextUtils.isEmpty(completedActs.get(position -1).getImgPath())) {
                picasso.load(completedActs.get(position -1).getImgPath())
                        .error(R.mipmap.zwt1)
                        .into(((ItemViewHolder) holder).bgView);
            } else {
                // The pending load is cancelled before the placeholder is set. Otherwise a load
                // started for an earlier act on this recycled view could finish and replace the
                // placeholder.
                picasso.cancelRequest(((ItemViewHolder) holder).bgView);
                ((ItemViewHolder) holder).bgView.setImageDrawable(((ItemViewHolder) holder).bgView
                        .getContext().getResources().getDrawable(R.mipmap.zwt1));

            }
            if (!TextUtils.isEmpty(completedActs.get(position -1).getUserImg())) {
                picasso.load(completedActs.get(position -1).getUserImg())
                        .transform(new CircleTransformation())
                        .error(R.drawable.zwt_porital1)
                        .into(((ItemViewHolder) holder).itemPortraitView);
            } else {
                // The same cancel-then-placeholder step, this time for the round portrait.
                picasso.cancelRequest(((ItemViewHolder) holder).itemPortraitView);
                ((ItemViewHolder) holder).itemPortraitView.setImageDrawable(((ItemViewHolder) holder).itemPortraitView
                        .getContext().getResources().getDrawable(R.drawable.zwt_porital1));

            }
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Replaces the header entity and copies the users into the adapter's own list. Then the whole
     * list is refreshed, item rows included.
     */
    public void setRecords(SecondsRecords.ResultEntity resultEntity, List<SecondsRecords.ResultEntity.JoinUserModelEntity> users) {
        this.resultEntity = resultEntity;
        joinUsers.clear();
        joinUsers.addAll(users);
        notifyDataSetChanged();
    }
    /**
     * Replaces all acts. addCompletedActs below appends instead, which suits loading later pages.
     */
    public void setCompletedActs(List<CompletedActList.CompletedAct> acts) {
        completedActs.clear();
        completedActs.addAll(acts);
        notifyDataSetChanged();
    }
    /**
     * Counts acts only, without the header, unlike getItemCount.
     */
    public int getActCount() {
        return completedActs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is an act tile. onCreateViewHolder switches on these
        // same two values.
        if(headerCount != 0 && position < headerCount){  //第一行header
            return 0;
        }
        return 1;//普通布局
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seconds_records_header, parent, false);
            HeaderViewHolder vh = new HeaderViewHolder(v);
            return vh;
        } else {
            // Tiles are sized as half-width squares here. onBindViewHolder later swaps in margin
            // layout params of the same size. Only tiles get the adapter as click listener, so
            // header taps never reach onClick.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seconds_records, parent, false);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = ScreenSize.screenWidth / 2;
            params.height = ScreenSize.screenWidth / 2;
            v.setLayoutParams(params);
            ItemViewHolder vh = new ItemViewHolder(v);
            v.setOnClickListener(this);
            return vh;
        }
    }

    public void addCompletedActs(List<CompletedActList.CompletedAct> acts) {
        completedActs.addAll(acts);
        notifyDataSetChanged();
    }

    /**
     * Uses the same test as getItemViewType, so callers can tell the header row apart from act
     * tiles.
     */
    public boolean isHeaderPosition(int position){
        return headerCount != 0 && position < headerCount   ? true : false;
    }
    @Override
    public void onClick(View v) {
        // The tag is the CompletedAct set during binding. Clicks are ignored while no listener is
        // set.
        if (listener != null) {
            listener.onItemClick(v, (CompletedActList.CompletedAct) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CompletedActList.CompletedAct activity);
    }
}
