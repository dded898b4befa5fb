/*
 * Shows a seconds-records page as one header row followed by a grid of completed acts. Position 0
 * is the header, bound from resultEntity and the joinUsers list, and position p ≥ 1 shows
 * completedActs[p−1]. setHeaderData and setCompletedActs replace data and appendCompletedActs adds
 * more, and each of them redraws the whole list. Act tiles are half the screen width square and
 * send taps through onClick to the OnRecordClickListener, passing the act that bind stored in the
 * tile's tag. Tapping a header avatar opens PersonActivity for that join user.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class SecondsRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    Context context;
    private OnRecordClickListener listener = null;
    private LayoutInflater inflater;
    private SecondsRecords.ResultEntity resultEntity;
    private List<CompletedActList.CompletedAct> completedActs;
    private List<SecondsRecords.ResultEntity.JoinUserModelEntity> joinUsers;
    /**
     * Screen density, used to turn dp into pixels for header avatar sizes.
     */
    final float density = App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * 40dp rounded to the nearest pixel: at density 2 this gives 80.5, cut to 80; at density 1.5,
     * 60.5 becomes 60.
     */
    int itemSize  = (int) (40 * density + 0.5f);
    /**
     * Number of rows ahead of the acts; every act index is the adapter position minus this.
     */
    private int headerCount = 1;

    public SecondsRecordsAdapter(Context context) {
        this.context = context;
        this.completedActs = new ArrayList<>();
        this.joinUsers = new ArrayList<>();
        // Empty defaults let the header bind before any data arrive without meeting null lists or
        // a null entity.
        this.resultEntity = new SecondsRecords.ResultEntity();
        inflater = LayoutInflater.from(App.getInstance());
    }

    @Override
    public int getItemCount() {
        // Acts plus the header row, so even with no acts there is one row.
        return completedActs.size() + headerCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Header binding sets text, the cover image, the person count, lyric and a tiny-window
        // video player, then rebuilds the avatar row.
        if(viewHolder instanceof RecordHeaderViewHolder){
            ((RecordHeaderViewHolder) viewHolder).content.setText(resultEntity.getContent());
            // One Picasso instance serves the cover and every join-user avatar in this bind.
            Picasso picasso =  Picasso.with(App.getInstance());
            // With no cover URL, the default image is set directly; on load failure, the same
            // resource is shown.
            if(!TextUtils.isEmpty(resultEntity.getImg())){
                picasso.load(resultEntity.getImg()).error(R.mipmap.zwt).into(((RecordHeaderViewHolder) viewHolder).img);
            }else{
                ((RecordHeaderViewHolder) viewHolder).img.setImageDrawable(((RecordHeaderViewHolder) viewHolder).img.getContext().getResources().getDrawable(R.mipmap.zwt));
            }
            ((RecordHeaderViewHolder) viewHolder).joinNum.setText(""+resultEntity.getStrPersonCount());
            ((RecordHeaderViewHolder) viewHolder).lyric.setText(resultEntity.getLyric());
            ((RecordHeaderViewHolder) viewHolder).videoView.setUp(resultEntity.getVideo(), JCVideoPlayer.SCREEN_WINDOW_TINY, "");

            // Header avatars are rebuilt on each bind, and removeAllViews stops rebinding from
            // duplicating them. With no join users, no avatars are shown.
            ((RecordHeaderViewHolder) viewHolder).portraitLayout.removeAllViews();
            if(joinUsers!=null&&joinUsers.size()>0){
                for (int i=0; i<joinUsers.size();i++){
                    // A new ImageView for each join user, sized itemSize square with 10px padding
                    // on every side.
                    ImageView imageView = new ImageView(App.getInstance());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
                    imageView.setLayoutParams(params);
                    imageView.setPadding(10, 10, 10, 10);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The tag stores the index into joinUsers, which the click handler uses to
                    // look up the user.
                    imageView.setTag(i);
                    if(!TextUtils.isEmpty(joinUsers.get(i).getUserImg())) {
                        picasso.load(joinUsers.get(i).getUserImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(imageView);
                    }else {
                        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                    }
                    ((RecordHeaderViewHolder) viewHolder).portraitLayout.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // The tag is turned back into an int via its string form. The user is
                            // read from joinUsers at click time, so it reflects the list as it is
                            // then.
                            intent.putExtra("id",joinUsers.get(Integer.parseInt(String.valueOf(view.getTag()))).getUserId());
                            intent.setClass(view.getContext(), PersonActivity.class);
                            // The avatar was built with the application context, so the new
                            // activity needs FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                    });

                }
            }
        }else if(viewHolder instanceof RecordItemViewHolder){
            // Each tile is square at half the screen width, so on a 1080px screen that is 540 by
            // 540.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ScreenSize.screenWidth / 2, ScreenSize.screenWidth / 2);
            // Odd positions, which are acts 0, 2, 4…, also get a 10px right margin; every tile
            // gets a 10px bottom margin.
            if (position %2 == 1) {
                marginLayoutParams.setMargins(0,0,10,10);
            } else {
                marginLayoutParams.setMargins(0,0,0,10);
            }
            ((RecordItemViewHolder) viewHolder).itemView.setLayoutParams(marginLayoutParams);
            ((RecordItemViewHolder) viewHolder).wenzi.setText(completedActs.get(position-1).getTitle());
            ((RecordItemViewHolder) viewHolder).itemContent.setText(completedActs.get(position-1).getUserName());
            ((RecordItemViewHolder) viewHolder).itemView.setTag(completedActs.get(position-1));
            // Tiles load a background image and a round user avatar, each with its own default.
            Picasso picasso = Picasso.with(App.getInstance());
            if(!TextUtils.isEmpty(completedActs.get(position-1).getImgPath())){
                picasso.load(completedActs.get(position-1).getImgPath()).error(R.mipmap.zwt1).into(((RecordItemViewHolder) viewHolder).imgBg);
            }else{
                // Cancelling keeps an earlier tile's pending load from covering the default in a
                // recycled view.
                picasso.cancelRequest(((RecordItemViewHolder) viewHolder).imgBg);
                ((RecordItemViewHolder) viewHolder).imgBg.setImageDrawable(((RecordItemViewHolder) viewHolder).imgBg.getContext().getResources().getDrawable(R.mipmap.zwt1));
            }
            if(!TextUtils.isEmpty(completedActs.get(position-1).getUserImg())){
                picasso.load(completedActs.get(position-1).getUserImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(((RecordItemViewHolder) viewHolder).protraitView);
            }else {
                // Same for the avatar: cancel any pending load before setting the default
                // portrait.
                picasso.cancelRequest(((RecordItemViewHolder) viewHolder).protraitView);
                ((RecordItemViewHolder) viewHolder).protraitView.setImageDrawable(((RecordItemViewHolder) viewHolder).protraitView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
            }
        }
    }

    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Join users replace those already held, so a reload does not show them twice.
     */
    public void setHeaderData(SecondsRecords.ResultEntity resultEntity, List<SecondsRecords.ResultEntity.JoinUserModelEntity> joinUserModels) {
        // The entity is held by reference, while the join users are copied into the adapter's own
        // list.
        this.resultEntity = resultEntity;
        this.joinUsers.clear();
        this.joinUsers.addAll(joinUserModels);
        notifyDataSetChanged();
    }

    public void setCompletedActs(List<CompletedActList.CompletedAct> completedActs) {
        // Clearing first makes this a full replace, unlike appendCompletedActs.
        this.completedActs.clear();
        this.completedActs.addAll(completedActs);
        notifyDataSetChanged();
    }

    /**
     * Counts acts only, without the header.
     */
    public int getActCount() {
        return completedActs.size();
    }

    @Override
    public int getItemViewType(int position) {
        getActCount();
        // Type 0 is the header, position 0 while headerCount is 1; every other position is type 1.
        return headerCount != 0 && position < headerCount ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiaoduan_header, parent, false);
            viewHolder = new RecordHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seconds_records, parent, false);
            // Inflating with a parent but without attaching gives the view layout params from that
            // parent, so they are non-null here and can be resized.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ScreenSize.screenWidth / 2;
            layoutParams.height = ScreenSize.screenWidth / 2;
            view.setLayoutParams(layoutParams);
            viewHolder = new RecordItemViewHolder(view);
            // Only act tiles get the adapter as click listener, so onClick always sees an act bean
            // in the tag.
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    public void appendCompletedActs(List<CompletedActList.CompletedAct> completedActs) {
        // Adds more acts behind those held without clearing, for loading further pages.
        this.completedActs.addAll(completedActs);
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        // Uses the same rule as getItemViewType.
        return headerCount != 0 && position < headerCount;
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            // Does nothing until setListener supplies a listener.
            listener.onRecordClick(view,(CompletedActList.CompletedAct)view.getTag());
        }
    }

    public interface OnRecordClickListener{
        void onRecordClick(View view, CompletedActList.CompletedAct completedAct);
    }

    public static class RecordHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView joinNum;
        private ImageView img;
        private ImageView portrait;
        private LinearLayout portraitLayout;
        private TextView lyric;
        private JCVideoPlayerStandard videoView;

        public RecordHeaderViewHolder(View itemView) {
            super (itemView);
            content = itemView.findViewById(R.id.seconds_records_content);
            joinNum = itemView.findViewById(R.id.join_num);
            img = itemView.findViewById(R.id.seconds_records_img);
            portrait = itemView.findViewById(R.id.portrait);
            portraitLayout = itemView.findViewById(R.id.portrait_layout);
            lyric = itemView.findViewById(R.id.lyric);
            videoView = itemView.findViewById(R.id.videoview);
        }
    }

    public static class RecordItemViewHolder extends RecyclerView.ViewHolder {
        private TextView wenzi;
        private TextView itemContent;
        private ImageView imgBg;
        private ImageView symbol;
        private ImageView protraitView;

        public RecordItemViewHolder(View itemView) {
            super(itemView);
            wenzi = itemView.findViewById(R.id.wenzi);
            itemContent = itemView.findViewById(R.id.item_content);
            imgBg = itemView.findViewById(R.id.img_bg);
            symbol = itemView.findViewById(R.id.symbol);
            protraitView = itemView.findViewById(R.id.protrait_view);
        }
    }
}
