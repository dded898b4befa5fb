/*
 * Binds a list of activity entries into RecyclerView rows, each showing a coloured title, time,
 * text, three counters and a row of praise avatars, plus an image gallery, a single cover image or
 * a video player chosen by the entry's type. inflateViewHolder registers the adapter itself as
 * click listener on the gift, praise and discuss views and on the row root. bindViewHolder stores
 * the row's position as each of those views' tag, and onClick reads that tag, saves it in
 * selectedPosition and forwards the entry to the OnActionListener with a code. updateMessages,
 * updatePraises and updatePresentCount later write into the entry at selectedPosition and patch
 * the visible row whose root tag matches, so they depend on onClick having set that position
 * first.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ImagePagerActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.WorkZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;
import com.galvotia.nplan.utils.ShareUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Position of the last row handled by onClick; every update method writes into this entry and
     * looks for the row with this tag. Starts at 0.
     */
    int selectedPosition;
    private OnActionListener actionListener = null;
    final float density = App.getInstance().getResources().getDisplayMetrics().density;
    List<ActivityDetail.ResultBean.ActivityBean> activities;
    /**
     * Overwritten with the row's image list each time a gallery image is tapped, just before the
     * pager opens.
     */
    List<String> imageUrls = new ArrayList<>();
    int currentIndex = 0;
    String listTag;
    /**
     * Type of the row bound most recently; it is set and read within one bindViewHolder call.
     */
    int rType;
    /**
     * Application context, used for string resources, the toast in onClick and the avatar views
     * built in updatePraises.
     */
    Context context = App.getInstance();
    private LayoutInflater inflater;
    /**
     * Scanned by the update methods to find the on-screen child whose tag equals selectedPosition.
     */
    RecyclerView recyclerView;

    /**
     * The context is used only to get the inflater. The list starts empty, so getItemCount returns
     * 0 until addActivities or replaceActivities is called.
     */
    public ActivityAdapter(Context context, RecyclerView recyclerView) {
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        activities = new ArrayList<>();
    }



    /**
     * Starts the pager from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is added. The list must be an ArrayList at runtime for the cast to
     * succeed.
     */
    private void openImagePager(int position, List<String> imgs) {
        Intent intent = new Intent(App.getInstance(), ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgs);
        intent.putExtra("image_index",position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return activities != null ? activities.size() : 0;
    }



    /**
     * The constructor looks nothing up; inflateViewHolder fills every field after building the
     * holder.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        ImageView discussIcon, giftIcon, portraitView, moreButton;
        LinearLayout shareLayout, praiseLayout, discussLayout, wellDoneLayout, giftLayout;
        TextView topicView,timeView;
        TextView contentView;
        TextView wellDoneNumView, discussNumView, giftNumView;
        ImageButton wellDoneButton;
        LinearLayout gallery;
        HorizontalScrollView imageScroll;

        JCVideoPlayerStandard videoPlayer;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Called only when a listener has been set; the entity is the entry at the clicked view's tag.
     */
    public interface OnActionListener {
        // what: 0 item, 1 gift, 2 praise, 3 discuss
        void onItemAction(View view, int what, ActivityDetail.ResultBean.ActivityBean entity);
    }

    /**
     * Click listeners are attached once per holder here, not on each bind, so onClick learns the
     * row only from the tags bindViewHolder sets. The more button, share layout and avatars get
     * their listeners during bind instead.
     */
    public ActivityViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {

        View viewItem;
        viewItem = inflater.inflate(R.layout.item_fragment_activity, viewGroup, false);
        ActivityViewHolder holder = new ActivityViewHolder(viewItem);
        holder.giftIcon =  viewItem.findViewById(R.id.gift);
        holder.discussIcon = viewItem.findViewById(R.id.discuss);
        holder.portraitView = viewItem.findViewById(R.id.portrait);
        holder.shareLayout = viewItem.findViewById(R.id.share);
        holder.wellDoneButton = viewItem.findViewById(R.id.well_done);
        holder.topicView = viewItem.findViewById(R.id.topic);
        holder.giftNumView = viewItem.findViewById(R.id.gift_num);
        holder.wellDoneNumView = viewItem.findViewById(R.id.well_done_num);
        holder.discussNumView = viewItem.findViewById(R.id.discuss_num);
        holder.contentView = viewItem.findViewById(R.id.vwContent);
        holder.gallery = viewItem.findViewById(R.id.gallery);
        holder.imageScroll = viewItem.findViewById(R.id.imageview);
        holder.timeView = viewItem.findViewById(R.id.time);
        holder.praiseLayout = viewItem.findViewById(R.id.ll);
        holder.videoPlayer = viewItem.findViewById(R.id.videocontroller1);
        holder.moreButton = viewItem.findViewById(R.id.more);
        holder.discussLayout = viewItem.findViewById(R.id.ll_disscuss);
        holder.wellDoneLayout = viewItem.findViewById(R.id.ll_well);
        holder.giftLayout = viewItem.findViewById(R.id.ll_gift);
        holder.discussLayout.setOnClickListener(this);
        holder.discussIcon.setOnClickListener(this);
        holder.discussNumView.setOnClickListener(this);
        holder.wellDoneLayout.setOnClickListener(this);
        holder.wellDoneButton.setOnClickListener(this);
        holder.wellDoneNumView.setOnClickListener(this);
        holder.giftIcon.setOnClickListener(this);
        holder.giftNumView.setOnClickListener(this);
        holder.giftLayout.setOnClickListener(this);
        // The row root has no case of its own in onClick, so a tap on it falls to the default
        // branch and reports code 0.
        viewItem .setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((ActivityViewHolder) holder, position);
    }
    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * Views are recycled, so every piece of per-row state (tags, icons, gallery children, avatars,
     * listeners) is set again here for the new position.
     */
    public void bindViewHolder(ActivityViewHolder holder, final int position) {

        // onClick casts these tags to int, so each clickable view must carry the Integer position
        // before it can be tapped.
        holder.discussIcon.setTag(position);
        holder.discussNumView.setTag(position);
        holder.discussLayout.setTag(position);
        holder.wellDoneLayout.setTag(position);
        holder.wellDoneButton.setTag(position);
        holder.wellDoneNumView .setTag(position);
        holder.giftIcon.setTag(position);
        holder.giftNumView.setTag(position);
        holder.giftLayout.setTag(position);
        // The root tag is what updateMessages, updatePraises and updatePresentCount compare with
        // selectedPosition.
        holder.itemView.setTag(position);
        final Picasso picasso = Picasso.with(App.getInstance());

        rType = activities.get(position).getRType();
        // Opens WorkZanListActivity with the entry's id; the listener captures this bind's
        // position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), WorkZanListActivity.class);
                intent.putExtra("id", activities.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });

        // Set on both branches so a recycled row never keeps the previous entry's icon.
        if (activities.get(position).isDianZaned()) {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan_red);
        } else {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan);
        }


        // Type 4 shows one cover image, 2 a scrollable gallery, 3 the video player; any other type
        // hides both the gallery and the player.
        switch (rType) {
            case 4:
                // The gallery container is reused across binds, so old images are removed before
                // the new one is added.
                holder.gallery.removeAllViews();
                ImageView image = new ImageView(App.getInstance());
                // Full screen width and parent height.
                image.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth, FrameLayout.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setTag(position);
                // With no cover URL the image gets the placeholder as background and no click
                // listener.
                if (!TextUtils.isEmpty(activities.get(position).getVideoImg())) {
                    picasso.load(activities.get(position).getVideoImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> tmp = new ArrayList<>();
                            tmp.add(activities.get(position).getVideoImg());
                            // A one-item list opened at index 0.
                            openImagePager(0, tmp);
                        }
                    });
                } else {

                    image.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
                }
                holder.gallery.addView(image);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.imageScroll.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.imageScroll.setVisibility(View.VISIBLE);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.gallery.removeAllViews();
                if (activities.get(position).getImgList() != null && activities.get(position).getImgList().size() > 0) {
                    // With more than one image each view is 50 px narrower than the screen so the
                    // next one shows at the edge, e.g. screen 1080 gives 1030 per image with
                    // CENTER_CROP; a single image takes the full width with FIT_CENTER.
                    int delta = 0;
                    if (activities.get(position).getImgList().size() > 1) {
                        delta = 50;
                    }
                    for (int i = 0; i < activities.get(position).getImgList().size(); i++) {
                        ImageView imageView = new ImageView(App.getInstance());
                        imageView.setTag(activities.get(position).getImgList().get(i));
                        // This second call replaces the URL tag, so the tag ends as the index i,
                        // which the click handler casts to int to open the pager at that image.
                        imageView.setTag(i);
                        if (delta == 50) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth - delta, FrameLayout.LayoutParams.MATCH_PARENT));
                        // An empty URL is skipped and its view never added, so gallery child order
                        // can differ from list index while the tag keeps the list index.
                        if (!TextUtils.isEmpty(activities.get(position).getImgList().get(i))) {
                            picasso.load(activities.get(position).getImgList().get(i)).config(Bitmap.Config.RGB_565).placeholder(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(imageView);
                            holder.gallery.addView(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imageUrls = activities.get(position).getImgList();
                                    openImagePager((int) v.getTag(), imageUrls);
                                }
                            });
                        }
                    }
                }
                break;
            case 3:
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.imageScroll.setVisibility(View.GONE);
                // The player is set up with the entry's video path and its title.
                holder.videoPlayer.setUp(activities.get(position).getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, activities.get(position).getTitle());
                String videoImg = activities.get(position).getVideoImg();
                // A null, empty or whitespace-only cover passes null to load instead of the
                // string.
                Picasso.with(App.getInstance()).load(videoImg != null && videoImg.trim().length() > 0 ? videoImg : null).into(holder.videoPlayer.thumbImageView);
                break;
            default:
                holder.videoPlayer.setVisibility(View.GONE);
                holder.imageScroll.setVisibility(View.GONE);
                break;
        }
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtil shareUtil = new ShareUtil();
                if ((activities != null) | (!activities.equals(""))) {
                    // What is shared depends on the row type: 2 shares the first image, if there is
                    // one, 3 the video path and cover, 4 the font content, 5 the
                    // audio path. Other types share nothing.
                    switch (activities.get(position).getRType()) {
                        case 2:
                            // The image argument falls back to an empty string when the entry has
                            // no images; the text is the title followed by a fixed suffix.
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), activities.get(position).getTitle() + "图片", (activities.get(position).getImgList() != null && !activities.get(position).getImgList().isEmpty()) ? activities.get(position).getImgList().get(0) : "", context.getString(R.string.donwload_url), context.getString(R.string.donwload_url), "");
                            break;
                        case 3:
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), activities.get(position).getVideoPath(), activities.get(position).getVideoImg(), activities.get(position).getVideoPath(), activities.get(position).getVideoPath(), "");
                            break;
                        case 4:
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), activities.get(position).getFontContent(), "", context.getString(R.string.donwload_url), context.getString(R.string.donwload_url), "");
                            break;
                        case 5:

                            // For audio the path is passed both as the fourth argument and as the
                            // last one.
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), "音频", "", activities.get(position).getAudioPath(), context.getString(R.string.donwload_url),activities.get(position).getAudioPath());
                            break;

                    }
                }
            }
        });
        holder.timeView.setText(activities.get(position).getAddTime());
        // No event info gives an empty topic; event info with an empty title gives the trimmed
        // entry title in grey; otherwise the event title is wrapped as a tag in red in front of
        // the entry title.
        if (activities.get(position).getHuoDongInfo() != null) {
            if (TextUtils.isEmpty(activities.get(position).getHuoDongInfo().getTitle())) {
                if(!TextUtils.isEmpty(activities.get(position).getTitle()) && activities.get(position).getTitle().trim().length() > 0){
                    String title =  activities.get(position).getTitle().trim();
                    SpannableStringBuilder builder = new SpannableStringBuilder(title.trim());
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                    builder.setSpan(greySpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.topicView.setText(builder);

                }else{
                    holder.topicView.setText("");
                }

            }else {

                String eventTitle = activities.get(position).getHuoDongInfo().getTitle();
                String eventTag = "# " + eventTitle + " #";
                // The red span covers just the tag, e.g. event title "Run" gives "# Run #", start
                // 7, so characters 0 to 7 are red.
                int start = eventTag.length();
                String title = eventTag+activities.get(position).getTitle();
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(210, 75, 72));
                builder.setSpan(redSpan, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The grey span over the row title is only added when the row has font content,
                // and it runs to the end of the text.
                if (!TextUtils.isEmpty(activities.get(position).getFontContent())) {
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                    builder.setSpan(greySpan, start, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                //把这个变成带颜色的字符串赋值给textview
                holder.topicView.setText(builder);
            }
        }else{
            holder.topicView.setText("");
        }

        // The three counters are shown through string concatenation so the int values are not
        // taken as resource ids by setText.
        holder.contentView.setText(activities.get(position).getVwContent());
        holder.giftNumView.setText("" + activities.get(position).getPresentCount());
        holder.wellDoneNumView.setText("" + activities.get(position).getPraiseCount());
        holder.discussNumView.setText("" + activities.get(position).getMessageCount());
        // Grows by dp2px(24) + 5 px for each avatar added, to decide when to stop.
        final int[] wellWidth = {0};
        // Width kept free for the praise layout's other children when deciding how many avatars
        // fit.
        int moreWidth = CommonUtils.dp2px(67);
        int count = holder.praiseLayout.getChildCount();
        // drop the avatars added before, keeping the first and the last child
        if (count > 2) {
            // Each pass removes index 1, so count - 2 views go, e.g. count 5 removes three and
            // leaves the first and last children.
            for (int i = 3; i <= count; i++) {
                holder.praiseLayout.removeViewAt(1);
            }
        }

        if (activities!=null && activities.get(position).getPraiseList() != null && activities.get(position).getPraiseList().size() > 0) {
            for (int i = 0; i < activities.get(position).getPraiseList().size(); i++) {
                // The avatar is built with the video player's context, so it shares the row's
                // context.
                final ImageView avatar = new ImageView(holder.videoPlayer.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24), CommonUtils.dp2px(24));
                // The margin is 15 raw pixels, not dp.
                params.leftMargin = 15;
                wellWidth[0] = wellWidth[0] + CommonUtils.dp2px(24) + 5;
                // The tag holds the user id, which the click handler casts back to Integer for
                // PersonActivity.
                avatar.setTag((activities.get(position).getPraiseList().get(i)).getUId());
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("id", ((Integer) avatar.getTag()).intValue());
                        intent.setClass(v.getContext(), PersonActivity.class);
                        v.getContext().startActivity(intent);
                    }
                });
                if (!TextUtils.isEmpty((activities.get(position).getPraiseList().get(i)).getPerImg())) {
                    picasso.load((activities.get(position).getPraiseList().get(i)).getPerImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(avatar);
                } else {
                    avatar.setImageDrawable(avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                }
                // Inserting at i + 1 keeps the avatars between the layout's first and last
                // children.
                holder.praiseLayout.addView(avatar, i + 1, params);

                // stop once the row of avatars would fill the screen width
                if (wellWidth[0] + moreWidth + CommonUtils.dp2px(24) + 15 >= ScreenSize.screenWidth) {
                    // Example, if dp2px(24) is 72 and dp2px(67) is 201 on a 1080 px screen: after
                    // n avatars wellWidth is 77n and the test is 77n + 288 >= 1080, first true at
                    // n = 11, so at most 11 avatars are shown.
                    break;
                }
            }
        }

    }

    /**
     * Appends to the current list and refreshes every row.
     */
    public void addActivities(List<ActivityDetail.ResultBean.ActivityBean> list) {
        activities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the new message list and count on the selected entry, then updates only the count
     * text of the matching visible row; a row off screen shows the stored count when it is next
     * bound.
     */
    public void updateMessages(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList, int messages) {
        activities.get(selectedPosition).setPresentMessageList(presentMessageList);
        activities.get(selectedPosition).setMessageCount(messages);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Each row root carries an Integer tag from bindViewHolder, which is unboxed here for
            // the comparison.
            if ((int) recyclerView.getChildAt(i).getTag() == selectedPosition) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                TextView messageCountView = viewGroup.findViewById(R.id.discuss_num);
                messageCountView.setText("" + messages);
                break;
            }
        }
    }

    /**
     * Stores the praise list, count and praised flag on the selected entry, then redraws the
     * count, icon and avatars of the matching visible row the way bindViewHolder does.
     */
    public void updatePraises(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praises, int praiseCount, boolean isPraised) {
        activities.get(selectedPosition).setPraiseList(praises);
        activities.get(selectedPosition).setPraiseCount(praiseCount);
        activities.get(selectedPosition).setDianZaned(isPraised);

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if ((int) recyclerView.getChildAt(i).getTag() == selectedPosition) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                ImageButton praiseButton = viewGroup.findViewById(R.id.well_done);
                TextView praiseCountView = viewGroup.findViewById(R.id.well_done_num);
                if (isPraised) {
                    praiseButton.setImageResource(R.mipmap.icon_zan_red);
                }
                praiseCountView.setText("" + praiseCount);

                int width = 0;
                // Here the budget counts one fixed avatar slot plus dp2px(64), and width grows by
                // dp2px(24) + 15 per avatar. Example with 72 px and 192 px on a 1080 px screen: 87
                // + 192 + 87n >= 1080 is first true at n = 10, so at most 10 avatars.
                int wellWidth = CommonUtils.dp2px(24) + 15;
                int moreWidth = CommonUtils.dp2px(64);
                LinearLayout praiseLayout = viewGroup.findViewById(R.id.ll);
                int count = praiseLayout.getChildCount();
                // Same removal as in bind: count - 2 views at index 1, keeping the first and last
                // children.
                if (count > 2) {
                    for (int j = 3; j <= count; j++) {
                        praiseLayout.removeViewAt(1);
                    }
                }
                if (praises != null && praises.size() > 0) {
                    // The entry's list was set to praises above, so this bound matches
                    // praises.size().
                    for (int k = 0; k < activities.get(selectedPosition).getPraiseList().size(); k++) {
                        ImageView avatar = new ImageView(context);
                        avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24), CommonUtils.dp2px(24));
                        params.leftMargin = 15;
                        width = width + CommonUtils.dp2px(24) + 15;
                        avatar.setTag(praises.get(k).getUId());
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("id", (int) v.getTag());
                                intent.setClass(v.getContext(), PersonActivity.class);
                                // Needed because the avatar was built with the application
                                // context, which is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);
                            }
                        });
                        Picasso picasso = Picasso.with(avatar.getContext());
                        if (!TextUtils.isEmpty(praises.get(k).getPerImg())) {
                            picasso.load(praises.get(k).getPerImg()).transform(new CircleTransformation()).error(R.drawable.zwt_porital1).into(avatar);
                        } else {
                            avatar.setImageDrawable(avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                        }
                        praiseLayout.addView(avatar, k + 1, params);

                        if (wellWidth + moreWidth + width >= ScreenSize.screenWidth) {
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list,
     * and stores the tag.
     */
    public void replaceActivities(List<ActivityDetail.ResultBean.ActivityBean> activities, String listTag) {
        this.activities.clear();
        this.activities.addAll(activities);
        this.listTag = listTag;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }



    /**
     * Releases the video library's shared media player; it is not tied to any row.
     */
    public void releaseVideo() {
        fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().releaseMediaPlayer();
    }

    /**
     * Stores the gift count on the selected entry and updates only the count text of the matching
     * visible row.
     */
    public void updatePresentCount(int count) {
        activities.get(selectedPosition).setPresentCount(count);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if ((int) recyclerView.getChildAt(i).getTag() == selectedPosition) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                TextView giftCountView = viewGroup.findViewById(R.id.gift_num);
                giftCountView.setText("" + count);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            switch (v.getId()) {
                case R.id.gift_num:
                case R.id.ll_gift:
                case R.id.gift:
                case R.id.send_gift:
                    selectedPosition = (int) v.getTag();
                    actionListener.onItemAction(v, 1,  activities.get((int) v.getTag()));
                    break;
                case R.id.well_done_num:
                case R.id.well_done:
                case R.id.ll_well:
                    selectedPosition = (int) v.getTag();

                    // For an entry already praised, selectedPosition still moves to this row, but
                    // a toast is shown and the listener is not called.
                    if (activities.get((int) v.getTag()).isDianZaned()) {
                        //已经赞了
                        CommonUtils.showToast(context, "已经点过赞了哦");
                    } else {
                        actionListener.onItemAction(v, 2, activities.get((int) v.getTag()));
                    }

                    break;
                case R.id.discuss_num:
                case R.id.discuss:
                case R.id.ll_disscuss:
                    selectedPosition = (int) v.getTag();
                    actionListener.onItemAction(v, 3,  activities.get((int) v.getTag()));
                    break;
                default:
                    // Reached by the row root and any other view using this adapter as its
                    // listener; it reports code 0 with the row's entry.
                    selectedPosition = (int) v.getTag();
                    actionListener.onItemAction(v, 0, activities.get((int) v.getTag()));
                    break;
            }
        }
    }
}
