/*
 * Binds a feed of activity entries into a RecyclerView, one row per entry, showing the author's
 * portrait, name and time, a coloured topic line, gift, praise and comment counts, a strip of
 * praising users' avatars, and a media area chosen by the entry's getRType value.
 * onCreateViewHolder looks up each row's views once. onBindViewHolder fills them and stores the
 * row position as the tag of the row and of its counter controls. The shared onClick reads that
 * tag back, saves it in selectedPosition and hands the entry to the ActionListener with an action
 * code. updatePraise, updatePresentCount and updateMessages then write results into the entry at
 * selectedPosition and patch the on-screen row whose tag matches it, so they rely on a click
 * having set that position first.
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

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ImagePagerActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.ZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.FriendsCircle;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;
import com.galvotia.nplan.utils.ShareUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the counter controls and the whole row of every holder, so
 * one onClick serves all rows and tells them apart by view id and position tag.
 */
public class FriendsCircleAdapter
        extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Backing list; it is final and only refilled in place by replaceItems and appendItems, so the
     * reference the adapter holds never changes.
     */
    final List<FriendsCircle.ResultEntity.ActivityEntity> items;
    private ActionListener listener = null;
    /**
     * Application context rather than the one passed to the constructor; used for string resources
     * in sharing and for the toast in onClick.
     */
    Context context = App.getInstance();
    /**
     * Overwritten with the current entry's type on every bind; it only drives the media switch of
     * that bind.
     */
    int   itemType           ;
   /**
    * Replaced with the clicked entry's image list whenever a gallery image is tapped.
    */
   List<String>  imageUrls =  new ArrayList<>();
    int currentId;
    /**
     * Position of the last row whose counter or body was clicked; the update methods read it to
     * know which entry and which visible row to change.
     */
    int selectedPosition;

    /**
     * Scanned by the update methods to find the on-screen row for selectedPosition.
     */
    RecyclerView      recyclerView;
    /**
     * Only consulted while avatars are bound; when true, a praised entry with at least one praise
     * avatar gets the red praise icon set again.
     */
    boolean showZanHighlight;

    /**
     * The given context only builds the inflater; rows stay empty until replaceItems or
     * appendItems supplies entries.
     */
    public FriendsCircleAdapter(Context context,RecyclerView recyclerView ) {
        this.inflater = LayoutInflater.from(context);
       this.recyclerView =  recyclerView;
        items = new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return items !=null  ? items.size():0;
    }
    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks up each child view once per holder, so binds don't repeat findViewById. The
        // counter icons, numbers, their layouts and the row itself route clicks to this adapter.
        // Share, more, avatars and media images get their own listeners on each bind instead,
        // because those need the bound position captured.
        View v = inflater.inflate(R.layout.item_friends_circle, parent, false);
        FriendsViewHolder holder = new FriendsViewHolder(v);
        holder.gift = v.findViewById(R.id.gift);
        holder.discuss = v.findViewById(R.id.discuss);
        holder.portrait = v.findViewById(R.id.portrait);
        holder.share = v.findViewById(R.id.share);
              holder.wellDone = v.findViewById(R.id.well_done);
        holder.topic = v.findViewById(R.id.topic);
        holder.giftNum = v.findViewById(R.id.gift_num);
        holder.wellDoneNum = v.findViewById(R.id.well_done_num);
        holder.discussNum = v.findViewById(R.id.discuss_num);
        holder.userName = v.findViewById(R.id.user_name);
        holder.time = v.findViewById(R.id.time);
        holder.praiseLayout = v.findViewById(R.id.ll);
        holder.discussLayout = v.findViewById(R.id.ll_disscuss);
        holder.wellDoneLayout = v.findViewById(R.id.ll_well);
        holder.giftLayout = v.findViewById(R.id.ll_gift);
        holder.gallery = v.findViewById(R.id.gallery);
        holder.gallery1 = v.findViewById(R.id.gallery1);
        holder.imageScroll = v.findViewById(R.id.imageview);
        holder.videoPlayer = v.findViewById(R.id.videocontroller1);
        holder.userPortrait = v.findViewById(R.id.user_protrail);
        holder.more = v.findViewById(R.id.more);
        currentId = items.get(viewType).getId();
        holder.giftLayout.setOnClickListener(this);
        holder.giftNum.setOnClickListener(this);
        holder.gift.setOnClickListener(this);
        holder.discuss.setOnClickListener(this);
        holder.discussNum.setOnClickListener(this);
        holder.discussLayout.setOnClickListener(this);
        holder.wellDoneNum.setOnClickListener(this);
        holder.wellDone.setOnClickListener(this);
        holder.wellDoneLayout.setOnClickListener(this);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position tags on the clickable views let the shared onClick map a click back to items,
        // and the itemView tag lets the update methods find this row among the RecyclerView's
        // children. They are refreshed on every bind because a recycled holder still carries its
        // previous position.
        final FriendsViewHolder viewHolder = (FriendsViewHolder) holder;
        viewHolder.discuss.setTag(position);
        viewHolder.discussNum.setTag(position);
        viewHolder.discussLayout.setTag(position);
        viewHolder.wellDone.setTag(position);
        viewHolder.wellDoneNum.setTag(position);
        viewHolder.wellDoneLayout.setTag(position);
        viewHolder.giftLayout.setTag(position);
        viewHolder.giftNum.setTag(position);
        viewHolder.gift.setTag(position);
        viewHolder.discuss.setTag(position);
        viewHolder.itemView.setTag(position);
        // One Picasso instance serves every image request in this bind.
        final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(App.getInstance());
        itemType =  items.get(position).getRType();
        // Opens the list of users who praised this entry, passing its id as the id extra.
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(v.getContext() , ZanListActivity.class);
                i.putExtra("id", items.get(position).getId());
                v.getContext().startActivity(i);

            }
        });
        // Sets the praise icon on each bind, since a recycled holder may still show the other
        // state.
        if (items.get(position).getIsDianZaned() == false) {
            viewHolder.wellDone.setImageResource(R.mipmap.icon_zan);
        } else {
            viewHolder.wellDone.setImageResource(R.mipmap.icon_zan_red);
        }
       // Type 2 shows all images in a horizontal scroll, 3 a video player, 4 one full-width image,
       // and 5 hides every media area. Any other value leaves the visibility from the previous
       // bind unchanged.
       switch (itemType){
           case 2://图片类型
                 viewHolder.videoPlayer.setVisibility(View.GONE);
               viewHolder.gallery1.setVisibility(View.GONE);
               // Clears images added by an earlier bind before adding this entry's; the scroll
               // stays hidden when the list is null or empty.
               viewHolder.gallery.removeAllViews();
               viewHolder.imageScroll.setVisibility(View.GONE);
               if (items.get(position).getImgList()  != null &&items.get(position).getImgList().size()>0){
                   // With several images, each is 50 px narrower than the screen and
                   // centre-cropped; a single image takes the full width and is fitted. For
                   // example, on a 1080 px screen three images are each 1030 px wide.
                   int margin = items.get(position).getImgList().size() > 1 ? 50 :0;
                   for ( int m = 0; m< items.get(position).getImgList().size();m++){
                    viewHolder.imageScroll.setVisibility(View.VISIBLE);
                   ImageView imageView  = new ImageView(App.getInstance());
                   imageView.setTag(items.get(position).getImgList().get(m));
                   // The index replaces the URL tag set just above, so the click handler reads m
                   // back and opens the pager at that image.
                   imageView.setTag(m);
                   FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(ScreenSize.screenWidth -margin,  FrameLayout.LayoutParams.MATCH_PARENT);
                   imageView.setLayoutParams(rp);
                   if ( margin == 50){
                       imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                   }else{
                       imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                   }
                       imageView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               imageUrls = items.get(position).getImgList();
                               openImagePager((Integer.valueOf(v.getTag().toString())), imageUrls );
                           }
                       });
                   if (!TextUtils.isEmpty(items.get(position).getImgList().get(m))){
                       // Decodes as ALPHA_8, crops and resizes to 480 by 320, and falls back to
                       // the zwt drawable on a failed load. An empty URL gets that drawable
                       // directly, so either branch adds one view per image.
                       picasso.load(items.get(position).getImgList().get(m)).config(Bitmap.Config.ALPHA_8).centerCrop().resize(480,320).error(R.mipmap.zwt).into(imageView);
                       viewHolder.gallery.addView(imageView);
                   }else{
                       imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.zwt));
                       viewHolder.gallery.addView(imageView);
                   }
                  }
               }
               break;
           case  3://视屏类型
               {
               viewHolder.gallery1.setVisibility(View.GONE);
               viewHolder.videoPlayer.setVisibility(View.VISIBLE);
               viewHolder.imageScroll.setVisibility(View.GONE);
               // Hands the video path and title to the player in its normal, non-fullscreen
               // layout.
               viewHolder.videoPlayer.setUp(items.get(position).getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL,items.get(position).getTitle());
              if (!TextUtils.isEmpty(items.get(position).getVideoImg())) {
                  com.squareup.picasso.Picasso.with(App.getInstance()).load(items.get(position).getVideoImg()).into(viewHolder.videoPlayer.thumbImageView);
              } else {
                  // Cancelling first keeps a still-running thumbnail load for an earlier entry of
                  // this recycled holder from replacing the placeholder.
                  com.squareup.picasso.Picasso.with(App.getInstance()).cancelRequest(viewHolder.videoPlayer.thumbImageView);
                  viewHolder.videoPlayer.thumbImageView.setImageResource(R.mipmap.zwt);
              }
           }
               break;
           case  4://文字
               viewHolder.videoPlayer.setVisibility(View.GONE);
               viewHolder.imageScroll.setVisibility(View.GONE);
               viewHolder.gallery1.setVisibility(View.VISIBLE);
               // Type 4 builds a fresh full-width image on each bind. When getVideoImg() has a
               // URL, the image loads as RGB_565 with the zwt placeholder, and a tap opens the
               // pager on that single URL at index 0. Without a URL the placeholder is set as the
               // background and the image gets no click listener.
               ImageView imageView = new ImageView(App.getInstance());
               FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(ScreenSize.screenWidth, FrameLayout.LayoutParams.MATCH_PARENT);
               imageView.setLayoutParams(rp);
               imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
               imageView.setTag(position);
               if (!TextUtils.isEmpty(items.get(position).getVideoImg())) {
                   picasso.load(items.get(position).getVideoImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(imageView);
                   imageView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           List<String>  url =  new ArrayList<>();
                           url.add(items.get(position).getVideoImg());
                           openImagePager(0, url );
                       }
                   });

               } else {
                   imageView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
               }
               // a recycled holder may still hold the image of an earlier bind
               viewHolder.gallery1.removeAllViews();
               viewHolder.gallery1.addView(imageView);
               break;
           // No break: type 5 falls through to default after hiding the media areas.
           case 5://音频;
               viewHolder.videoPlayer.setVisibility(View.GONE);
               viewHolder.imageScroll.setVisibility(View.GONE);
               viewHolder.gallery1.setVisibility(View.GONE);
            default:
           break;
       }

        // Share arguments are chosen by the entry's type at click time; a type outside 2 to 5
        // matches no case and nothing is shared.
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil(); ;
                if (items  !=null  | !items.equals("")){
                   switch ( items.get(position).getRType()){
                       case 2:
                           // Sharing an image item uses its first image, or an empty string when
                           // getImgList() holds none.
                           shareUtil.showShare(App.getInstance(),items.get(position).getTitle(),items.get(position).getTitle()+  "图片",(items.get(position).getImgList() != null && items.get(position).getImgList().size() > 0) ? items.get(position).getImgList().get(0) : "",context.getString(R.string.donwload_url),context.getString(R.string.donwload_url),"");
                           break;
                       case 3:
                           shareUtil.showShare(App.getInstance(), items.get(position).getTitle(), items.get(position).getVideoPath(),items.get(position).getVideoImg() , items.get(position).getVideoPath(), items.get(position).getVideoPath(), "");
                           break;
                       case 4:
                           shareUtil.showShare(App.getInstance(),items.get(position).getTitle(),items.get(position).getFontContent(),items.get(position).getVideoImg(),context.getString(R.string.donwload_url),context.getString(R.string.donwload_url),"");
                           break;
                       case 5:
                           shareUtil.showShare(App.getInstance(),items.get(position).getTitle(),"音频","",items.get(position).getAudioPath(),context.getString(R.string.donwload_url),items.get(position).getAudioPath());
                           break;

                   }
                }
            }


        });
     // The author portrait is loaded through CircleTransformation with zwt_porital1 on error.
     // Without a URL any pending load is cancelled, so a recycled holder can't receive an earlier
     // author's image.
     if (!TextUtils.isEmpty(items.get(position).getUserImg())) {
            picasso.load(items.get(position).getUserImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(viewHolder.userPortrait);
        } else {
         picasso.cancelRequest(viewHolder.userPortrait);
         viewHolder.userPortrait.setImageDrawable(viewHolder.userPortrait.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }
        viewHolder.userName.setText(items.get(position).getUserName());
        viewHolder.time.setText(items.get(position).getAddTime());
        // Length of the "# title #" prefix, which is where the red span ends. For the title "Run"
        // the prefix "# Run #" gives 7, so characters 0 to 6 are red and the content after them is
        // grey. It is computed before the empty check but only used when a title is present.
        int count = ("# " + items.get(position).getTitle() + " #").length();
        // With no title, the topic shows only the trimmed content in grey, or nothing when the
        // content is blank.
        if ( TextUtils.isEmpty(items.get(position).getTitle())){
               // A null font content counts as empty.
               if (!TextUtils.isEmpty(items.get(position).getFontContent()) && !TextUtils.isEmpty(items.get(position).getFontContent().trim())){
                   String str = items.get(position).getFontContent().trim();
                   SpannableStringBuilder style = new SpannableStringBuilder(str.trim());
                   style.setSpan(new ForegroundColorSpan(Color.rgb(97, 97, 97)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                   viewHolder.topic.setText(style);
               }else{
                   viewHolder.topic.setText("");
               }
        }else{
            // A null content adds nothing, so the text is then just the red prefix.
            String str = "# " + items.get(position).getTitle() + " #" + (items.get(position).getFontContent() == null ? "" : items.get(position).getFontContent());
            SpannableStringBuilder style = new SpannableStringBuilder(str);
         style.setSpan(new ForegroundColorSpan(Color.rgb(210, 75, 72)), 0, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          // The grey span is only added when the content has non-whitespace text; otherwise any
          // text after the prefix keeps the default colour.
          if (!TextUtils.isEmpty(items.get(position).getFontContent()) && !TextUtils.isEmpty(items.get(position).getFontContent().trim())){
                style.setSpan(new ForegroundColorSpan(Color.rgb(97, 97, 97)), count, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.topic.setText(style);
        }
        // Concatenating with "" matters: TextView.setText(int) would treat the count as a resource
        // id.
        viewHolder.giftNum.setText("" + items.get(position).getPresentCount());
        viewHolder.wellDoneNum.setText("" + items.get(position).getPraiseCount());
        viewHolder.discussNum.setText("" + items.get(position).getMessageCount());
        // Sizes for the avatar strip: leftMargin totals the width used so far, and the loop stops
        // once that total plus 64 dp, 24 dp and one margin would reach the screen width.
        final  int headerWitdth = CommonUtils.dp2px(64.0F);
        final  int[] leftMargin = {0};
        final  int nextMarin =CommonUtils.dp2px(24.0F);
        final   int    margin =15;
         int childCount = viewHolder.praiseLayout.getChildCount();
        // remove the avatars of an earlier bind, keeping the first and last child
        if (childCount > 2){
            // With 5 children the loop runs for i = 3, 4 and 5, removing index 1 three times and
            // leaving 2 children.
            for (int i = 3;i <=childCount;i++){
                viewHolder.praiseLayout.removeViewAt(1);
            }
        }
        if (items != null && items.get(position).getPraiseList() != null && items.get(position).getPraiseList().size() >0 ) {
            for (int i = 0; i < items.get(position).getPraiseList().size(); i++) {
                 // Each avatar is 24 dp square with a 15 px left margin and is inserted at i + 1,
                 // after the first child and before the last.
                 ImageView header = new ImageView(viewHolder.videoPlayer.getContext());
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(24.0F), CommonUtils.dp2px(24.0F));
                lp.leftMargin = margin;
                leftMargin[0] += CommonUtils.dp2px(24.0F) + margin;
                // The tag carries the user id, which the click handler parses back into the id
                // extra for PersonActivity.
                header.setTag(items.get(position).getPraiseList().get(i).getUId());

                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.putExtra("id"  , Integer.valueOf(v.getTag().toString()));
                        i.setClass(v.getContext()  ,  PersonActivity.class);
                        v.getContext().startActivity(i);
                    }
                });
                if (!TextUtils.isEmpty(items.get(position).getPraiseList().get(i).getPerImg())) {
                    picasso.load(items.get(position).getPraiseList().get(i).getPerImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(header);
                } else {
                    header.setImageDrawable(header.getContext().getResources().getDrawable(R.drawable.zwt_porital1));

                }
                // Only when showZanHighlight is true does a praised entry get the red icon set
                // here, once per avatar.
                if (items.get(position).getIsDianZaned() == true &&showZanHighlight== true ) {
                    viewHolder.wellDone.setImageResource(R.mipmap.icon_zan_red);
                }
                viewHolder.praiseLayout.addView(header, i + 1, lp);
                // Ends the whole bind once the strip is full; nothing follows the loop, so the
                // early return only skips the remaining avatars. If dp2px gives 72 for 24 dp and
                // 192 for 64 dp on a 1080 px screen, each avatar adds 87 and the test passes once
                // the total reaches 801, so 10 avatars are shown.
                if (leftMargin[0] + headerWitdth + nextMarin + margin >= ScreenSize.screenWidth) {
                    return;
                }
            }
        }
    }
    /**
     * 打开图片查看器
     *
     * @param position
     * @param urls
     */
    private void openImagePager(int position, List<String> urls) {
         // Starts the pager from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
         // The cast needs urls to be an ArrayList at runtime; any other List type throws
         // ClassCastException here.
         Intent intent = new Intent(App.getInstance(), ImagePagerActivity.class);
         intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
         intent.putExtra("image_index", position);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         App.getInstance().startActivity(intent);
     }

    /**
     * While no listener is set, onClick ignores every click, including the already-praised toast.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder whose fields are filled by onCreateViewHolder and read by onBindViewHolder.
     */
    public static class FriendsViewHolder extends RecyclerView.ViewHolder {
        ImageView gift;
        ImageView discuss;
        ImageView portrait;
        ImageView more;
        ImageButton wellDone;
        LinearLayout share;
        TextView topic;
        TextView giftNum;
        TextView wellDoneNum;
        TextView discussNum;
        TextView userName;
        TextView time;
        JCVideoPlayerStandard videoPlayer;
        ImageView userPortrait;
        HorizontalScrollView  imageScroll;
        LinearLayout gallery;
        LinearLayout praiseLayout;
        LinearLayout discussLayout;
        LinearLayout wellDoneLayout;
        LinearLayout giftLayout;
        LinearLayout gallery1;

        public FriendsViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Empties the list in place, copies in the new entries and rebinds all rows; a null list makes
     * addAll throw.
     */
    public void replaceItems(final List<FriendsCircle.ResultEntity.ActivityEntity> items, FriendsCircle.ResultEntity.BasicInfoEntity basicInfo) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row with the current items.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Adds entries after the existing ones; notifyDataSetChanged rebinds all rows, not only the
     * new ones.
     */
    public void appendItems(final List<FriendsCircle.ResultEntity.ActivityEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Every branch casts the view's position tag from onBindViewHolder to an index and stores it
     * in selectedPosition before calling the listener.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.well_done:
                case R.id.well_done_num:
                case R.id.ll_well:
                    selectedPosition = (int) v.getTag();
                    // An entry already praised only shows a toast, so the listener never gets
                    // action 2 for it.
                    if (items.get((Integer) v.getTag()).isDianZaned()) {
                        CommonUtils.showToast(context, "已经点过赞了哦");
                    } else {
                        listener.onItemAction(v, 2, items.get((Integer) v.getTag()));
                    }
                    break;
                case R.id.gift_num:
                case R.id.ll_gift:
                case R.id.gift:
                case R.id.send_gift:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 1, items.get((Integer) v.getTag()));
                    break;
                case R.id.discuss:
                case R.id.discuss_num:
                case R.id.ll_disscuss:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 3, items.get((Integer) v.getTag()));
                    break;
                // The row itself, and any other registered view not matched above, falls to action
                // 0.
                default:
                    selectedPosition = (int) v.getTag();
                    listener.onItemAction(v, 0, items.get((Integer) v.getTag()));
                    break;
            }
        }
    }

    /**
     * Receives each counter or row click with the clicked view, an action code and the clicked
     * entry.
     */
    public static interface ActionListener {
        // actionType: 0 item, 1 gift, 2 praise, 3 discuss
        public void onItemAction(View view, int actionType, FriendsCircle.ResultEntity.ActivityEntity item);
    }








    /**
     * Stores the new praise list, count and state on the entry at selectedPosition, then patches
     * that row only if it is on screen; otherwise the stored data appears on its next bind.
     */
    public void updatePraise(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> list , int praiseCount,boolean dianZaned){
       items.get(selectedPosition).setPraiseList(list);
        items.get(selectedPosition).setPraiseCount(praiseCount);
        items.get(selectedPosition).setIsDianZaned(dianZaned);
        for (int i =0 ; i< recyclerView.getChildCount();i++){
            // Matches the itemView position tag set during bind; the cast assumes every child
            // carries one.
            if ((int)(recyclerView.getChildAt(i).getTag()) == selectedPosition){
                ViewGroup vg = (ViewGroup)(recyclerView.getChildAt(i));
                ImageButton zan = vg.findViewById(R.id.well_done);
                TextView tvCount = vg.findViewById(R.id.well_done_num);
                // Only the red state is applied here; false leaves the icon as it was.
                if (dianZaned){
                    zan.setImageResource(R.mipmap.icon_zan_red);

                }
                tvCount.setText(praiseCount+"");
              final  int headerWitdth = CommonUtils.dp2px(64.0F);
                final  int[] leftMargin = {0};
                final  int nextMarin =CommonUtils.dp2px(24.0F);
               final   int    margin =15;
                LinearLayout hearerLayout = vg.findViewById(R.id.ll);
               int   childCount = hearerLayout.getChildCount();
                if (childCount > 2){
                    for (int k = 3;k <=childCount;k++){
                        hearerLayout.removeViewAt(1);
                    }
                }
                if (list != null &&list.size() > 0 ) {
                    // The bound reads the entry's praise list, which is now list itself, so both
                    // index the same elements.
                    for (int k = 0; k < items.get(selectedPosition).getPraiseList().size(); k++) {
                        ImageView iv = new ImageView(context);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(24.0F), CommonUtils.dp2px(24.0F));
                        lp.leftMargin = margin;
                        leftMargin[0] += CommonUtils.dp2px(24.0F) + margin;
                        iv.setTag(list.get(k).getUId());
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("id", Integer.valueOf(v.getTag().toString()));
                                intent.setClass(v.getContext(), PersonActivity.class);
                                // NEW_TASK is added because iv was built from the application
                                // context, so v.getContext() is not an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);
                            }
                        });
                        com.squareup.picasso.Picasso p2  = com.squareup.picasso.Picasso.with(iv.getContext());
                        if (!TextUtils.isEmpty(list.get(k).getPerImg())) {
                            p2.load(list.get(k).getPerImg()).transform(new CircleTransformation()).error(R.drawable.zwt_porital1).into(iv);
                        }else{
                            iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                        }
                        hearerLayout.addView(iv, k + 1, lp);
                        // Same stopping rule as in onBindViewHolder: the strip stops growing once
                        // the next avatar would reach the screen width.
                        if (leftMargin[0] + headerWitdth + nextMarin + margin >= ScreenSize.screenWidth) {
                            return;
                        }
                    }
                }
                // Stops after the first matching row.
                return;
            }
        }
    }
    /**
     * Updates the gift count of the entry at selectedPosition and, if that row is on screen, its
     * gift_num text; selectedPosition must come from an earlier click.
     */
    public void updatePresentCount ( int  presentCount){
        items.get(selectedPosition).setPresentCount(presentCount);
        for (int i =0 ; i< recyclerView.getChildCount();i++){
            if ((int)(recyclerView.getChildAt(i).getTag()) == selectedPosition){
                ViewGroup vg = (ViewGroup)(recyclerView.getChildAt(i));
                TextView textView = vg.findViewById(R.id.gift_num);
                textView.setText(""+presentCount);
                return;

            }
        }

    }
    /**
     * Stores the message list and count on the entry at selectedPosition, then updates discuss_num
     * in that row if it is visible.
     */
    public void updateMessages(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> messages , int  messageCount){
        items.get(selectedPosition).setPresentMessageList(messages);
        items.get(selectedPosition).setMessageCount(messageCount);
        for (int i =0 ; i< recyclerView.getChildCount();i++){
            if ((int)(recyclerView.getChildAt(i).getTag()) == selectedPosition){
                ViewGroup vg = (ViewGroup)(recyclerView.getChildAt(i));
                TextView textView = vg.findViewById(R.id.discuss_num);
                textView.setText(""+messageCount);
                return;
            }
        }
    }
    /**
     * Releases every video through JCVideoPlayer's static call, not only those in this adapter's
     * rows.
     */
    public   void  releasePlayer(){
        JCVideoPlayer.releaseAllVideos();
    }
}
