/*
 * Turns a list of activity feed entries into RecyclerView rows, each with a colored topic line,
 * gift, praise and message counts, a media area chosen by content type, and a strip of praise
 * avatars. Taps on the gift, well-done and discuss controls come back to the adapter's own
 * onClick. It reads the row position from the view's tag, stores it in clickedPosition and
 * forwards an action code with the entry to the registered OnActionListener. When that action
 * finishes, the host calls updateGiftCount, updatePraise or updateMessages, which change the entry
 * at clickedPosition and patch the matching on-screen row in place. Those update calls therefore
 * rely on a prior click having set the position. New data comes in through addActivities, which
 * appends, or replaceActivities, which clears first; both rebind every row.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.galvotia.nplan.activitys.ZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;
import com.galvotia.nplan.utils.ShareUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the click listener for the count and icon views of every row, and it
 * tells rows apart only by the integer position stored in each view's tag.
 */
public class ActivityAdapter2 extends RecyclerView.Adapter<ActivityAdapter2.ActivityViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Created empty in the constructor and changed in place by addActivities and
     * replaceActivities, never swapped for another list.
     */
    List<ActivityDetail.ResultBean.ActivityBean> activities;
    Context context;
    /**
     * contentType and activityId are overwritten on every bind, so they hold the values of
     * whichever row was bound last.
     */
    int contentType;
    int activityId;
    final float density = App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * Stays null until setOnActionListener is called; while it is null, onClick ignores every tap.
     */
    private OnActionListener listener = null;
    int pendingCount = 0;
    List<String> imageUrls = new ArrayList<>();
    String query;
    RecyclerView recyclerView;
    /**
     * Set by onClick before the listener runs and read by all three update methods; it defaults to
     * 0, the first entry, until a tap occurs.
     */
    int clickedPosition;

    /**
     * recyclerView must be the list this adapter is attached to, because the update methods find
     * row views by scanning its children.
     */
    public ActivityAdapter2(Context context, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        activities = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Starts the pager from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added;
     * starting an activity from a non-activity context without it throws. The cast needs urls to
     * be an ArrayList instance.
     */
    private void openImagePager(int index, List<String> urls) {
        Intent intent = new Intent(App.getInstance(), ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
        intent.putExtra("image_index", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    @Override
    public ActivityAdapter2.ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return activities != null ? activities.size() : 0;
    }

    /**
     * The fields are filled by createHolder after construction, not by this constructor.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout giftLayout;
        JCVideoPlayerStandard videoPlayer;
        HorizontalScrollView imageScroll;
        LinearLayout galleryLayout;
        LinearLayout videoLayout;
        ImageView giftIcon;
        ImageView discussIcon;
        ImageView portrait;
        ImageView moreIcon;
        ImageButton wellDoneButton;
        LinearLayout shareLayout;
        TextView topicText;
        TextView giftCountText;
        TextView wellDoneCountText;
        TextView discussCountText;
        TextView contentText;
        TextView timeText;
        LinearLayout praiseAvatarsLayout;
        LinearLayout discussLayout;
        LinearLayout wellDoneLayout;

        public ActivityViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Every row uses the same layout whatever the viewType. The adapter is registered here once
     * per holder, while the position tags it reads are set later by bindItem on each bind.
     */
    public ActivityViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fragment_activity, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(view);
        holder.giftIcon = view.findViewById(R.id.gift);
        holder.discussIcon = view.findViewById(R.id.discuss);
        holder.portrait = view.findViewById(R.id.portrait);
        holder.shareLayout = view.findViewById(R.id.share);
        holder.wellDoneButton = view.findViewById(R.id.well_done);
        holder.topicText = view.findViewById(R.id.topic);
        holder.contentText = view.findViewById(R.id.vwContent);
        holder.giftCountText = view.findViewById(R.id.gift_num);
        holder.wellDoneCountText = view.findViewById(R.id.well_done_num);
        holder.discussCountText = view.findViewById(R.id.discuss_num);
        holder.galleryLayout = view.findViewById(R.id.gallery);
        holder.videoLayout = view.findViewById(R.id.gallery1);
        holder.imageScroll = view.findViewById(R.id.imageview);
        holder.timeText = view.findViewById(R.id.time);
        holder.praiseAvatarsLayout = view.findViewById(R.id.ll);
        holder.videoPlayer = view.findViewById(R.id.videocontroller1);
        holder.moreIcon = view.findViewById(R.id.more);
        holder.discussLayout = view.findViewById(R.id.ll_disscuss);
        holder.wellDoneLayout = view.findViewById(R.id.ll_well);
        holder.giftLayout = view.findViewById(R.id.ll_gift);
        holder.discussLayout.setOnClickListener(this);
        holder.discussIcon.setOnClickListener(this);
        holder.discussCountText.setOnClickListener(this);
        holder.wellDoneLayout.setOnClickListener(this);
        holder.wellDoneButton.setOnClickListener(this);
        holder.wellDoneCountText.setOnClickListener(this);
        holder.giftIcon.setOnClickListener(this);
        holder.giftCountText.setOnClickListener(this);
        holder.giftLayout.setOnClickListener(this);
        // The row root routes here too, and its taps fall to the default branch of onClick with
        // action 0.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder activityViewHolder, int position) {
        bindItem(activityViewHolder, position);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }


    /**
     * Fills a possibly recycled holder for the entry at position. Every container that can hold
     * leftovers from an earlier row is reset first: the gallery, the cover image and the extra
     * avatars. Anonymous listeners capture this bind's position, so they are replaced on every
     * bind.
     */
    public void bindItem(ActivityViewHolder holder, final int position) {
        // Tags are rewritten on every bind because holders are recycled; onClick and the update
        // methods treat them as the current adapter position.
        holder.discussIcon.setTag(position);
        holder.discussCountText.setTag(position);
        holder.discussLayout.setTag(position);
        holder.itemView.setTag(position);
        holder.wellDoneLayout.setTag(position);
        holder.wellDoneButton.setTag(position);
        holder.wellDoneCountText.setTag(position);
        holder.giftIcon.setTag(position);
        holder.giftCountText.setTag(position);
        holder.giftLayout.setTag(position);
        activityId = activities.get(position).getId();
        Picasso picasso = Picasso.with(App.getInstance());
        contentType = activities.get(position).getRType();
        // The listener is replaced on each bind so the id sent to ZanListActivity is that of the
        // row now shown.
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), ZanListActivity.class);
                intent.putExtra("id", activities.get(position).getId());
                v.getContext().startActivity(intent);
            }
        });
        holder.contentText.setVisibility(View.GONE);
        // The well-done icon is red only while the entry's isDianZaned flag is true.
        if (!activities.get(position).isDianZaned()) {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan);
        } else {
            holder.wellDoneButton.setImageResource(R.mipmap.icon_zan_red);
        }
        // 2 shows a horizontal image strip, 3 the video player, 4 a single cover image. Other
        // types hide all three containers.
        switch (contentType) {
            case 2:
                holder.videoLayout.setVisibility(View.GONE);
                holder.imageScroll.setVisibility(View.VISIBLE);
                holder.videoPlayer.setVisibility(View.GONE);
                // A recycled holder may still carry another row's images, so the strip is emptied
                // before it is refilled.
                holder.galleryLayout.removeAllViews();
                if (activities.get(position).getImgList() != null && activities.get(position).getImgList().size() > 0) {
                    // With several images, each is screenWidth minus 50 px wide and
                    // center-cropped, so part of the next one shows in the scroll. For example, a
                    // 1080 px screen gives 1030 px images. A single image takes the full width and
                    // is fitted.
                    int padding = 0;
                    if (activities.get(position).getImgList().size() > 1) {
                        padding = 50;
                    } else {
                        padding = 0;
                    }
                    for (int i = 0; i < activities.get(position).getImgList().size(); i++) {
                        ImageView imageView = new ImageView(App.getInstance());
                        imageView.setTag(activities.get(position).getImgList().get(i));
                        // This second setTag replaces the URL tag with the index i, which the
                        // click handler reads as the pager's start index.
                        imageView.setTag(i);
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth - padding, FrameLayout.LayoutParams.MATCH_PARENT));
                        if (padding == 50) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // An empty URL gets the placeholder drawable and no click listener, so
                        // that slot cannot open the pager.
                        if (!TextUtils.isEmpty(activities.get(position).getImgList().get(i))) {
                            picasso.load(activities.get(position).getImgList().get(i)).config(Bitmap.Config.RGB_565).error(R.mipmap.zwt).into(imageView);
                            holder.galleryLayout.addView(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The pager receives the row's whole image list and opens at
                                    // the tapped image's index.
                                    imageUrls = activities.get(position).getImgList();
                                    openImagePager((int) v.getTag(), imageUrls);
                                }
                            });
                        } else {
                            picasso.load(R.mipmap.zwt).config(Bitmap.Config.RGB_565).error(R.mipmap.zwt).into(imageView);
                            holder.galleryLayout.addView(imageView);
                        }
                    }
                }
                break;
            case 3:
                holder.videoLayout.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.imageScroll.setVisibility(View.GONE);
                holder.videoPlayer.setUp(activities.get(position).getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, activities.get(position).getTitle());
                // An empty thumbnail URL is passed as null, because Picasso rejects an empty path
                // string but accepts null without loading anything.
                Picasso.with(App.getInstance()).load(TextUtils.isEmpty(activities.get(position).getVideoImg()) ? null : activities.get(position).getVideoImg()).into(holder.videoPlayer.thumbImageView);
                break;
            case 4:
                holder.videoPlayer.setVisibility(View.GONE);
                holder.imageScroll.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                // Type 4 shows one full-width image from getVideoImg; tapping it opens the pager
                // with a one-item list at index 0.
                ImageView imageView = new ImageView(App.getInstance());
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth, FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setTag(0);
                if (!TextUtils.isEmpty(activities.get(position).getVideoImg())) {
                    picasso.load(activities.get(position).getVideoImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> list = new ArrayList<String>();
                            list.add(activities.get(position).getVideoImg());
                            openImagePager((int) v.getTag(), list);
                        }
                    });
                } else {
                    // With no cover URL, the placeholder is set as the background and no click
                    // listener is attached.
                    imageView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
                }
                // The container is cleared before the new image is added so recycled rows do not
                // stack cover images.
                holder.videoLayout.removeAllViews();
                holder.videoLayout.addView(imageView);
                break;
            default:
                holder.videoLayout.setVisibility(View.GONE);
                holder.imageScroll.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                break;
        }
        // The share payload is chosen by the entry's type when the share is tapped; types other
        // than 2 to 5 share nothing.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil();
                boolean b = activities != null | !activities.equals("");
                if (b) {
                    switch (activities.get(position).getRType()) {
                        case 2:
                            // For image posts, the first image URL is shared when there is one,
                            // else an empty string; the link is the download_url string resource.
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle() + "图片", activities.get(position).getTitle(),
                                    activities.get(position).getImgList() != null && !activities.get(position).getImgList().isEmpty() ? activities.get(position).getImgList().get(0) : "", context.getString(R.string.donwload_url),
                                    context.getString(R.string.donwload_url), "");
                            break;
                        case 3:
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), activities.get(position).getVideoPath(),
                                    activities.get(position).getVideoImg(), activities.get(position).getVideoPath(),
                                    activities.get(position).getVideoPath(), "");
                            break;
                        case 4:
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), activities.get(position).getFontContent(),
                                    activities.get(position).getVideoImg(), context.getString(R.string.donwload_url),
                                    context.getString(R.string.donwload_url), "");
                            break;
                        case 5:
                            shareUtil.showShare(App.getInstance(), activities.get(position).getTitle(), "音频", "",
                                    activities.get(position).getAudioPath(), context.getString(R.string.donwload_url),
                                    activities.get(position).getAudioPath());
                            break;
                    }
                }
            }
        });
        holder.timeText.setText(activities.get(position).getAddTime());
        // Without a title, the font content is shown entirely in gray (97, 97, 97), or the text is
        // cleared if it is empty.
        if (TextUtils.isEmpty(activities.get(position).getTitle())) {
            if (!TextUtils.isEmpty(activities.get(position).getFontContent())) {
                String topic = activities.get(position).getFontContent();
                SpannableStringBuilder s = new SpannableStringBuilder(topic);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                s.setSpan(span, 0, topic.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.topicText.setText(s);
            } else {
                holder.topicText.setText("");
            }
        } else {
            // len is the length of the red "# title #" prefix. A title of "Run" gives "# Run #",
            // so len is 7 and the red span covers characters 0 to 7.
            int len = ("# " + activities.get(position).getTitle() + " #").length();
            // A null font content counts as empty.
            String topic = "# " + activities.get(position).getTitle() + " #" + (activities.get(position).getFontContent() == null ? "" : activities.get(position).getFontContent().trim());
            SpannableStringBuilder s = new SpannableStringBuilder(topic);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(210, 75, 72));
            s.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The gray span is added only when the trimmed content is non-empty. Content that is
            // only spaces adds nothing after the prefix, since it was trimmed.
            if (!TextUtils.isEmpty(activities.get(position).getFontContent()) && !TextUtils.isEmpty(activities.get(position).getFontContent().trim())) {
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.rgb(97, 97, 97));
                // The gray span starts right after the red prefix and runs to the end of the
                // text.
                s.setSpan(span1, len, topic.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.topicText.setText(s);
        }
        // Counts are turned into strings first, because setText with an int would treat it as a
        // string resource id.
        holder.giftCountText.setText(activities.get(position).getPresentCount() + "");
        holder.wellDoneCountText.setText(activities.get(position).getPraiseCount() + "");
        holder.discussCountText.setText(activities.get(position).getMessageCount() + "");
        // Avatars start 64 dp in. deltaSize adds the width each avatar takes: 24 dp plus a 15 px
        // left margin.
        int startPosition = CommonUtils.dp2px(64.0F);
        int[] deltaSize = new int[1];
        deltaSize[0] = 0;
        // Drop the avatars added by a previous bind, keeping the first child
        int count = holder.praiseAvatarsLayout.getChildCount();
        // Removing count - 2 children at index 1 keeps both the first and the last child. For
        // example, count 5 runs i = 3, 4 and 5, so three removals leave 2 children.
        if (count > 2) {
            for (int i = 3; i <= count; i++) {
                holder.praiseAvatarsLayout.removeViewAt(1);
            }
        }
        // Rows with no praise entries keep only the two fixed children.
        if (activities == null || activities.get(position).getPraiseList() == null || activities.get(position).getPraiseList().size() <= 0) {
            return;
        }
        for (int i = 0; i < activities.get(position).getPraiseList().size(); i++) {
            ImageView avatar = new ImageView(holder.videoPlayer.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24.0F), CommonUtils.dp2px(24.0F));
            // The 15 px margin is raw pixels, while the avatar size is converted from dp.
            params.leftMargin = 15;
            deltaSize[0] += CommonUtils.dp2px(24.0F) + 15;
            // The user id is stored on the avatar and read back on click to open PersonActivity
            // for that user.
            avatar.setTag(activities.get(position).getPraiseList().get(i).getUId());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", (int) avatar.getTag());
                    intent.setClass(v.getContext(), PersonActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            if (!TextUtils.isEmpty(activities.get(position).getPraiseList().get(i).getPerImg())) {
                picasso.load(activities.get(position).getPraiseList().get(i).getPerImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(avatar);
            } else {
                avatar.setImageDrawable(avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
            }
            // Inserting at i + 1 places avatars after the first fixed child and before the
            // trailing one.
            holder.praiseAvatarsLayout.addView(avatar, i + 1, params);
            // Stop once the next avatar would no longer fit on screen
            if (startPosition + deltaSize[0] + CommonUtils.dp2px(24.0F) + 15 >= ScreenSize.screenWidth) {
                break;
            }
        }
    }

    /**
     * Appends to the current list and rebinds every row, not just the new ones.
     */
    public void addActivities(List<ActivityDetail.ResultBean.ActivityBean> activities) {
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }


    /**
     * Stores the count on the entry at clickedPosition, then updates only the matching visible
     * row. If that row is off screen, only the data changes, and the next bind shows it. Unboxing
     * each child's tag needs every attached row to have been tagged by bindItem.
     */
    public void updateGiftCount(int count) {
        activities.get(clickedPosition).setPresentCount(count);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if ((Integer) recyclerView.getChildAt(i).getTag() == clickedPosition) {
                TextView giftCount = (TextView) (((ViewGroup) recyclerView.getChildAt(i)).findViewById(R.id.gift_num));
                giftCount.setText(count + "");
                break;
            }
        }
    }


    /**
     * Applies the result of a praise action to the entry at clickedPosition and rebuilds that
     * visible row's avatar strip with the same rules bindItem uses. The icon is only switched to
     * red here; a false isDianZaned leaves the current icon as it is.
     */
    public void updatePraise(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList, int count, boolean isDianZaned) {
        activities.get(clickedPosition).setPraiseList(praiseList);
        activities.get(clickedPosition).setPraiseCount(count);
        activities.get(clickedPosition).setDianZaned(isDianZaned);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if ((Integer) recyclerView.getChildAt(i).getTag() != clickedPosition) {
                continue;
            }
            ViewGroup itemView = (ViewGroup) recyclerView.getChildAt(i);
            ImageButton wellDone = ((ImageButton) itemView.findViewById(R.id.well_done));
            TextView wellDoneTextView = ((TextView) itemView.findViewById(R.id.well_done_num));
            if (isDianZaned) {
                wellDone.setImageResource(R.mipmap.icon_zan_red);
            }
            wellDoneTextView.setText(count + "");
            LinearLayout praiseAvatarsLayout = itemView.findViewById(R.id.ll);
            int startPosition = CommonUtils.dp2px(64.0F);
            int[] deltaSize = new int[1];
            deltaSize[0] = 0;
            // Same trimming as in bindItem: the first and last children stay, and the avatars
            // between them are removed.
            int count1 = praiseAvatarsLayout.getChildCount();
            if (count1 > 2) {
                for (int k = 3; k <= count1; k++) {
                    praiseAvatarsLayout.removeViewAt(1);
                }
            }
            if (praiseList != null && praiseList.size() > 0) {
                // The loop bound reads the stored list, which is praiseList itself after the
                // setter above.
                for (int j = 0; j < activities.get(clickedPosition).getPraiseList().size(); j++) {
                    ImageView avatar = new ImageView(context);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(24.0F), CommonUtils.dp2px(24.0F));
                    params.leftMargin = 15;
                    deltaSize[0] += CommonUtils.dp2px(24.0F) + 15;
                    avatar.setTag(praiseList.get(j).getUId());
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Unlike bindItem, the id is read from the clicked view's own tag,
                            // which is the same avatar.
                            intent.putExtra("id", (int) v.getTag());
                            intent.setClass(v.getContext(), PersonActivity.class);
                            v.getContext().startActivity(intent);
                        }
                    });
                    Picasso picasso = Picasso.with(avatar.getContext());
                    if (!TextUtils.isEmpty(praiseList.get(j).getPerImg())) {
                        picasso.load(praiseList.get(j).getPerImg()).transform(new CircleTransformation()).error(R.drawable.zwt_porital1).into(avatar);
                    } else {
                        avatar.setImageDrawable(avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                    }
                    praiseAvatarsLayout.addView(avatar, j + 1, params);
                    if (startPosition + deltaSize[0] + CommonUtils.dp2px(24.0F) + 15 >= ScreenSize.screenWidth) {
                        break;
                    }
                }
            }
            // Only one row can carry clickedPosition as its tag, so the scan stops after it.
            break;
        }
    }

    /**
     * Stores the new message list and count on the clicked entry, but only the count text of the
     * visible row is refreshed.
     */
    public void updateMessages(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> list, int messageCount) {
        activities.get(clickedPosition).setPresentMessageList(list);
        activities.get(clickedPosition).setMessageCount(messageCount);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if ((Integer) recyclerView.getChildAt(i).getTag() == clickedPosition) {
                TextView messageCountTextView = ((TextView) ((ViewGroup) recyclerView.getChildAt(i)).findViewById(R.id.discuss_num));
                messageCountTextView.setText(messageCount + "");
                break;
            }
        }
    }

    /**
     * Maps the tapped view's id to an action code: 1 for gift, 2 for well-done, 3 for discuss and
     * 0 for anything else, such as the row itself. Every branch first records the tag as
     * clickedPosition so a later update call targets the same entry.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.gift_num:
                case R.id.ll_gift:
                case R.id.gift:
                case R.id.send_gift:
                    clickedPosition = (int) v.getTag();
                    listener.onAction(v, 1, activities.get((int) v.getTag()));
                    break;
                case R.id.well_done:
                case R.id.well_done_num:
                case R.id.ll_well:
                    clickedPosition = (int) v.getTag();
                    // An entry that is already marked shows a fixed toast instead of calling the
                    // listener, so the action is not sent again.
                    if (activities.get((int) v.getTag()).isDianZaned()) {
                        CommonUtils.showToast(context, "已经点过赞了哦");
                    } else {
                        listener.onAction(v, 2, activities.get((int) v.getTag()));
                    }
                    break;
                case R.id.discuss:
                case R.id.discuss_num:
                case R.id.ll_disscuss:
                    clickedPosition = (int) v.getTag();
                    listener.onAction(v, 3, activities.get((int) v.getTag()));
                    break;
                default:
                    clickedPosition = (int) v.getTag();
                    listener.onAction(v, 0, activities.get((int) v.getTag()));
                    break;
            }
        }
    }

    /**
     * Clears the current list, fills it with newActivities, keeps the query and rebinds all rows.
     */
    public void replaceActivities(List<ActivityDetail.ResultBean.ActivityBean> newActivities, String query) {
        if (activities != null) {
            activities.clear();
        }
        // newActivities must not be null, since addAll throws on a null collection.
        activities.addAll(newActivities);
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * This static call on the player library is not limited to players inside this adapter's rows.
     */
    public void releaseVideoPlayers() {
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * The action codes are those set in onClick: 0 for a row tap, 1 for gift, 2 for well-done and
     * 3 for discuss. activity is the entry at the tapped position.
     */
    public interface OnActionListener {
        void onAction(View v, int action, ActivityDetail.ResultBean.ActivityBean activity);
    }

}
