/*
 * Renders a feed of video posts: each row shows the author's avatar, name and time, a coloured
 * title and text, a video player with a thumbnail, gift, praise and comment counts, and a strip of
 * avatars of the users who praised it. setData replaces the list and addItems appends to it, and
 * bindItem fills a recycled row from the item at its position. Clicks on the gift, praise and
 * comment areas store the row's position in selectedPosition and pass the item to
 * OnItemActionListener with a type code. The caller then reports results through
 * updateMessageList, updatePraise or updatePresentCount, which change the item at selectedPosition
 * and patch the visible row whose root tag equals that position, so each of these calls needs a
 * prior click on the target row.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.TheNewBean;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;
import com.galvotia.nplan.utils.ShareUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the shared click listener for the count areas and row roots, and it tells them
 * apart by view id in onClick.
 */
public class TheNewAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Built from the application context here, then replaced in createHolder with an inflater from
     * the parent's context.
     */
    private LayoutInflater inflater = LayoutInflater.from(App.getInstance());
    final float density = App.getInstance().getResources().getDisplayMetrics().density;
    private OnItemActionListener listener = null;
    private List<ActivityDetail.ResultBean.ActivityBean> items;
    /**
     * Position of the row last clicked through onClick; it starts at 0 and is the only way the
     * update methods know which item to change.
     */
    int selectedPosition;
    int selectMode = 0;
    /**
     * 35dp rounded to pixels, e.g. density 2.0 gives 70 + 0.5 = 70.5, truncated to 70.
     */
    int iconSizePx = (int) (35 * density + 0.5f);
    Context context;
    TheNewBean.ResultTheNewBean.BasicInfoTheNewBean basicInfo;
    RecyclerView recyclerView ;
    int currentId ;
    public TheNewAdapter(Context context,RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView ;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's views once and registers this adapter on every gift, praise and comment
     * view and on the root, so any click on those reaches onClick; the more button and share area
     * get their own listeners in bindItem.
     */
    public TheNewViewHolder createHolder(ViewGroup viewGroup, int i) {
        inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_the_new, viewGroup, false);
        TheNewViewHolder holder = new TheNewViewHolder(v);
        holder.giftIcon = v.findViewById(R.id.gift);
        holder.discussIcon = v.findViewById(R.id.discuss);
        holder.portraitImage = v.findViewById(R.id.portrait);
        holder.shareLayout = v.findViewById(R.id.share);
        holder.wellDoneButton = v.findViewById(R.id.well_done);
        holder.topicText = v.findViewById(R.id.topic);
        holder.giftNumText = v.findViewById(R.id.gift_num);
        holder.wellDoneNumText = v.findViewById(R.id.well_done_num);
        holder.discussNumText = v.findViewById(R.id.discuss_num);
        holder.userNameText = v.findViewById(R.id.user_name);
        holder.timeText = v.findViewById(R.id.time);
        holder.praiseContainer = v.findViewById(R.id.ll);
        holder.videoPlayer = v.findViewById(R.id.videocontroller1);
        holder.userPortrait = v.findViewById(R.id.user_protrail);
        holder.moreButton = v.findViewById(R.id.more);
        holder.discussLayout = v.findViewById(R.id.ll_disscuss);
        holder.wellLayout = v.findViewById(R.id.ll_well);
        holder.giftLayout = v.findViewById(R.id.ll_gift);
        holder.discussLayout.setOnClickListener(this);
        holder.discussIcon.setOnClickListener(this);
        holder.discussNumText.setOnClickListener(this);
        holder.wellLayout.setOnClickListener(this);
        holder.wellDoneButton.setOnClickListener(this);
        holder.wellDoneNumText.setOnClickListener(this);
        holder.giftIcon.setOnClickListener(this);
        holder.giftNumText.setOnClickListener(this);
        holder.giftLayout.setOnClickListener(this);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((TheNewViewHolder) holder, position);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Tags every clickable view and the root with the adapter position, which onClick uses to find
     * the item and the update methods use to find the visible row, then redraws each part of the
     * row because a recycled view still holds an earlier item's state.
     */
    public void bindItem(final TheNewViewHolder holder, final int position) {
        holder.discussIcon.setTag(position);
        holder.discussNumText.setTag(position);
        holder.discussLayout.setTag(position);
        holder.wellLayout.setTag(position);
        holder.wellDoneButton.setTag(position);
        holder.wellDoneNumText.setTag(position);
        holder.giftIcon.setTag(position);
        holder.giftNumText.setTag(position);
        holder.giftLayout.setTag(position);
        holder.itemView.setTag(position);
        currentId = items.get(position).getId() ;
        // The listener keeps the position captured at bind time and opens ZanListActivity with
        // that item's id.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                intent.setClass(v.getContext() , ZanListActivity.class);
                intent.putExtra("id",items.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });

        // The praise icon is set both ways because a recycled row may still show the other state.
        if (!items.get(position).isDianZaned())
        {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan);
        }else {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan_red);
        }
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil share = new ShareUtil();
                if (items != null | !items.equals("")){
                    share.showShare(App.getInstance(),items.get(position).getTitle(),items.get(position).getVideoPath()
                            ,items.get(position).getVideoImg(),items.get(position).getVideoPath()
                            ,items.get(position).getVideoPath(),"");
                }
            }

        });
        // With no avatar URL the pending request is cancelled so an earlier load for this recycled
        // view cannot replace the placeholder set below.
        Picasso picasso = Picasso.with(holder.userPortrait.getContext());
        if (!TextUtils.isEmpty(items.get(position).getUserImg())) {
            picasso.load(items.get(position).getUserImg())
                    .error(R.drawable.zwt_porital1)
                    .transform(new CircleTransformation())
                    .into(holder.userPortrait);
        }else{
            picasso.cancelRequest(holder.userPortrait);
            holder.userPortrait.setImageDrawable(
                    holder.userPortrait.getContext().getResources().getDrawable(R.drawable.zwt_porital1));

        }
        holder.userNameText.setText(items.get(position).getUserName());
        holder.timeText.setText(items.get(position).getAddTime());
        // Without a title only the trimmed text is shown in grey; with neither, the text is
        // cleared so a recycled row doesn't keep the previous post's text.
        if (TextUtils.isEmpty(items.get(position).getTitle())){
            if (!TextUtils.isEmpty(items.get(position).getFontContent())){
                String content = items.get(position).getFontContent().trim();
                SpannableStringBuilder s = new SpannableStringBuilder(content.trim());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                s.setSpan(foregroundColorSpan, 0, content.length() , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.topicText.setText(s);
            }else{
                holder.topicText.setText("");
            }

        }else{
            // tempPosition is where the title ends: for the title "Run", "# Run #" has length 7,
            // so characters 0 to 7 turn red and the text after them turns grey.
            int tempPosition = ("# "+items.get(position).getTitle()+" #").length();
            // A null text becomes an empty string so the concatenation never shows the word
            // "null".
            String content = "# "+items.get(position).getTitle()+" #"+(items.get(position).getFontContent() == null ? "" : items.get(position).getFontContent()) ;

            SpannableStringBuilder s = new SpannableStringBuilder(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(210, 75, 72));
            s.setSpan(foregroundColorSpan, 0, tempPosition , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!TextUtils.isEmpty(items.get(position).getFontContent())){
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                s.setSpan(foregroundColorSpan1, tempPosition , content.length() , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.topicText.setText(s);
        }

        holder.videoPlayer.setUp(items.get(position).getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, items.get(position).getTitle());
        // An empty thumbnail URL is passed to Picasso as null instead of an empty string.
        Picasso.with(App.getInstance()).load(TextUtils.isEmpty(items.get(position).getVideoImg()) ? null : items.get(position).getVideoImg()).into(holder.videoPlayer.thumbImageView);
        // Each count is joined with an empty string so setText receives text, not an int that
        // TextView would read as a resource id.
        holder.giftNumText.setText(items.get(position).getPresentCount()+"");
        holder.wellDoneNumText.setText(items.get(position).getPraiseCount()+"");
        holder.discussNumText.setText(items.get(position).getMessageCount()+"");

        // Space kept back for the first and last children of the avatar strip when checking
        // whether another avatar fits.
        int headWidth = CommonUtils.dp2px(64);
        int usedWidth = 0 ;
        // keep the first and the last child, drop the praise avatars added before
        int childCount = holder.praiseContainer.getChildCount();
        if(childCount > 2)
        {
            // Runs childCount - 2 times, always removing index 1. With 5 children it removes 3,
            // leaving the first and last.
            for(int i = 3 ; i<=childCount ;i++)
            {
                holder.praiseContainer.removeViewAt(1);
            }
        }

            // Avatars are inserted at s + 1, so they sit after the first child in list order and
            // before the last one.
            if (items != null&&items.get(position).getPraiseList() != null && items.get(position).getPraiseList().size() > 0)
            for (int s = 0; s < items.get(position).getPraiseList().size(); s++) {
                ImageView img = new ImageView(holder.videoPlayer.getContext());
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Each avatar is 24dp square with a 15px left margin (raw pixels, not dp).
                // usedWidth sums the width used so far.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24), CommonUtils.dp2px(24));
                params.leftMargin = 15 ;
                usedWidth += CommonUtils.dp2px(24) + 15;
                Picasso picasso2 = Picasso.with(img.getContext());
                if (!TextUtils.isEmpty(items.get(position).getPraiseList().get(s).getPerImg())) {
                    picasso2.load(items.get(position).getPraiseList().get(s).getPerImg())
                            .transform(new CircleTransformation())
                            .error(R.drawable.zwt_porital1)
                            .into(img);
                }else{
                    img.setImageDrawable(
                            img.getContext().getResources().getDrawable(R.drawable.zwt_porital1));

                }

                holder.praiseContainer.addView(img, s + 1, params);
                // stop once the next avatar would not fit on the screen
                if (usedWidth + headWidth + CommonUtils.dp2px(24) + 15 >= ScreenSize.screenWidth) {
                    // Ends bindItem, which has no steps after the loop, so only the remaining
                    // avatars are skipped; for example, with a 1080px screen, dp2px(24) = 72 and
                    // dp2px(64) = 192, each avatar adds 87, and the check 87n + 279 >= 1080 first
                    // holds at n = 10, so ten avatars are shown.
                    return;
                }
            }

    }

    /**
     * append data
     *
     * @param items activity detail list
     */
    public void addItems(List<ActivityDetail.ResultBean.ActivityBean> items) {
        // Appends to the current list and redraws every row, not only the new ones.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Stores the new comment list and count on the selected item, then updates only the comment
     * count of its row if that row is on screen; rows off screen take the new values when rebound.
     */
    public void updateMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> messageList, int messageSize){
        items.get(selectedPosition).setPresentMessageList(messageList);
        items.get(selectedPosition).setMessageCount(messageSize);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Every root was tagged with its position in bindItem, which this cast relies on.
            int index = (int) recyclerView.getChildAt(i).getTag();
            if (index == selectedPosition) {
                TextView textView = ((ViewGroup) recyclerView.getChildAt(i)).findViewById(R.id.discuss_num);
                textView.setText(messageSize+"");
                break;
            }
        }

    }

    /**
     * Stores the praise list, count and flag on the selected item, then rebuilds the avatar strip
     * of its visible row the same way bindItem does.
     */
    public void updatePraise( List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praises, int praiseSize, boolean isPraised){
        items.get(selectedPosition).setPraiseList(praises);
        items.get(selectedPosition).setPraiseCount(praiseSize);
        items.get(selectedPosition).setDianZaned(isPraised);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int index = (int) recyclerView.getChildAt(i).getTag();
            if (index == selectedPosition) {
                ViewGroup view = ((ViewGroup) recyclerView.getChildAt(i));
                ImageButton wellBtn = view.findViewById(R.id.well_done);
                if (isPraised){
                    wellBtn.setImageResource(R.mipmap.icon_zan_red);
                }

                TextView textView = view.findViewById(R.id.well_done_num);
                textView.setText(praiseSize+"");
                LinearLayout headers = view.findViewById(R.id.ll);
                int headWidth = CommonUtils.dp2px(64);
                int usedWidth = 0 ;
                int childCount = headers.getChildCount();
                if(childCount > 2)
                {
                    for(int j = 3 ; j<=childCount ;j++)
                    {
                        headers.removeViewAt(1);
                    }
                }

                // The loop walks the item's praise list, which is the praises list stored a few
                // lines above.
                if(praises != null && praises.size()>0)
                     for(int s = 0 ; s < items.get(selectedPosition).getPraiseList().size() ;s++)
                {
                    ImageView img = new ImageView(context);
                    img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24),CommonUtils.dp2px(24));
                    params.leftMargin = 15 ;
                    usedWidth += CommonUtils.dp2px(24)+15;
                    Picasso picasso = Picasso.with(img.getContext());
                    if (!TextUtils.isEmpty(praises.get(s).getPerImg())) {
                        picasso.load(praises.get(s).getPerImg())
                                .transform(new CircleTransformation())
                                .error(R.drawable.zwt_porital1)
                                .into(img);
                    }else{
                        img.setImageDrawable(
                                img.getContext().getResources().getDrawable(R.drawable.zwt_porital1));

                    }
                    headers.addView(img,s+1 ,params);
                    if (usedWidth+headWidth + CommonUtils.dp2px(24)+15 >= ScreenSize.screenWidth) {
                        // Returns from the whole method, so the break below is skipped once the
                        // strip is full.
                        return;
                    }

                }
                // Only one row can carry the selected position, so the search ends after the first
                // match.
                break;
            }
        }

    }

    /**
     * Replaces the list contents instead of the list, so items is never null after construction.
     */
    public void setData(List<ActivityDetail.ResultBean.ActivityBean> activityList, TheNewBean.ResultTheNewBean.BasicInfoTheNewBean basicInfo) {
        this.items.clear();
        this.items.addAll(activityList);
        this.basicInfo = basicInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Stops and releases every player of the video library, not only those in this list.
     */
    public void stopVideo() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Stores the gift count on the selected item and rewrites the gift count of its row if that
     * row is visible.
     */
    public void updatePresentCount(int presentCount) {
        items.get(selectedPosition).setPresentCount(presentCount);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int index = (int) recyclerView.getChildAt(i).getTag();
            if (index == selectedPosition) {
                TextView textView = ((ViewGroup) recyclerView.getChildAt(i)).findViewById(R.id.gift_num);
                textView.setText(presentCount+"");
                break;
            }
        }
    }

    /**
     * Clicks do nothing without a listener, and selectedPosition is not changed either; otherwise
     * it is set before the callback so later update calls refer to this row.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.gift_num:
                case R.id.ll_gift:
                case R.id.gift:
                case R.id.send_gift:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 1, items.get((int) v.getTag()));
                    break;
                case R.id.discuss:
                case R.id.discuss_num:
                case R.id.ll_disscuss:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 3, items.get((int) v.getTag()));
                    break;            case R.id.well_done:
                case R.id.well_done_num:
                case R.id.ll_well:
                    selectedPosition = (int) v.getTag();
                    // An item already praised gets a toast instead of a callback, but
                    // selectedPosition still moves to it.
                    if (!items.get((int) v.getTag()).isDianZaned()){
                        listener.onItemAction(v, 2, items.get((int) v.getTag()));
                    } else {
                        CommonUtils.showToast(context,"已经点过赞了哦");
                    }
                    break;

                // Any other id, such as the row's root view, reports the whole item.
                default:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 0, items.get((int) v.getTag()));
                    break;
            }
        }
    }

    public interface OnItemActionListener {
        /**
         * 按钮事件
         * @param view
         * @param btnType
         *                  0 整体item事件
         *                  1 赠送按钮事件
         *                  2 点赞按钮事件
         *                  3 评论按钮事件
         */
        void onItemAction(View view, int btnType, ActivityDetail.ResultBean.ActivityBean item);
    }

    /**
     * Plain holder with view fields filled by createHolder; it looks up no views itself.
     */
    public static class TheNewViewHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandard videoPlayer;
        ImageView giftIcon, discussIcon;
        LinearLayout giftLayout, wellLayout, shareLayout, discussLayout, praiseContainer;
        ImageButton wellDoneButton;
        TextView topicText;
        TextView giftNumText;
        TextView wellDoneNumText;
        TextView discussNumText;
        ImageView portraitImage;
        TextView userNameText;
        TextView timeText;
        ImageView userPortrait ;
        ImageView moreButton;

        public TheNewViewHolder(View itemView) {
            super(itemView);
        }
    }
}
