/*
 * Shows a single activity detail as one RecyclerView item. The item holds the post time and a
 * "#title#" plus content text in two colours. It also holds a row of praise avatars cut off at the
 * screen width, and a nested list of present and message entries. setActivity supplies the data
 * and makes the item count 0 or 1. setPraiseList changes that same activity, so setActivity with a
 * non-null bean must come first. The nested PresentMessageAdapter is created on the first bind and
 * kept in messageAdapter; later binds only replace its items. Taps open the praise list or a
 * user's profile, and onClick hands a tagged present entry to an OnPresentClickListener.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.WorkZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The one activity shown; while it is null the adapter has no items.
     */
    ActivityDetail.ResultBean.ActivityBean activity;
    /**
     * Null until a listener is set; onClick checks it before calling.
     */
    private OnPresentClickListener listener = null;
    /**
     * Created on the first bind that has present entries; later binds feed new items to this same
     * instance.
     */
    PresentMessageAdapter messageAdapter;

    /**
     * The holder for the single item. The nested list gets a vertical LinearLayoutManager at once,
     * so it can lay out as soon as an adapter is attached.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView contentView;
        ImageView moreButton;
        LinearLayout zanLayout;
        RecyclerView presentRecyclerView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            moreButton = itemView.findViewById(R.id.more);
            zanLayout = itemView.findViewById(R.id.layout_zan);
            presentRecyclerView = itemView.findViewById(R.id.item_recyclerview);
            presentRecyclerView.setLayoutManager(new LinearLayoutManager(presentRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }

    private View inflateView(ViewGroup viewGroup, int layout) {
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView adds the view itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return this.activity == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder2, int position) {
        int screenWidth;
        int width;
        final ActivityViewHolder holder = (ActivityViewHolder) holder2;
        if (this.activity == null) {
            return;
        }

        // With a null or empty present list the nested list is left as it is.
        if (this.activity.getPresentMessageList() != null && this.activity.getPresentMessageList().size() > 0) {
            // The else branch expects messageAdapter to be the adapter already attached to this
            // holder's nested list.
            if (holder.presentRecyclerView.getAdapter() == null) {
                messageAdapter = new PresentMessageAdapter();
                holder.presentRecyclerView.setAdapter(messageAdapter);
                messageAdapter.setItems(this.activity.getPresentMessageList());
            } else {
                Log.d("TAG", "onBindViewHolder() called with: activityBean = [" + holder2 + "], position = [" + position + "]");
                messageAdapter.setItems(this.activity.getPresentMessageList());
            }
        }
        final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(App.getInstance());
        holder.timeView.setText(activity.getAddTime());
        SpannableStringBuilder builder = null;
        // With no title, only the trimmed content is shown, all in grey; with no content either,
        // the text is set empty.
        if (TextUtils.isEmpty(activity.getTitle())) {
            if (!TextUtils.isEmpty(activity.getFontContent())) {

                String content = activity.getFontContent().trim();
                builder = new SpannableStringBuilder(content.trim());
                builder.setSpan(new ForegroundColorSpan(Color.rgb(97, 97, 97)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(builder);

            } else {

                holder.contentView.setText("");

            }
        } else {
            // the "#title#" prefix is drawn in red, the rest in grey
            int length = ("#" + activity.getTitle() + "#").length();
            // For the title "Art" and the content "hi", content is "#Art#hi" and length is 5. The
            // red span covers 0..5 and the grey span covers 5..7.
            String content = "#" + activity.getTitle() + "#" + (activity.getFontContent() == null ? "" : activity.getFontContent());
            builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.rgb(210, 75, 72)), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The grey span is added only when there is content; otherwise it would start and end
            // at the same index.
            if (!TextUtils.isEmpty(activity.getFontContent())) {
                builder.setSpan(new ForegroundColorSpan(Color.rgb(97, 97, 97)), length, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.contentView.setText(builder);
        }
        // When both title and content are empty, builder is still null here, and TextView shows a
        // null text as empty.
        holder.contentView.setText(builder);
        // The more button opens the praise list screen for this activity's id.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), WorkZanListActivity.class);
                intent.putExtra("id", activity.getId());
                v.getContext().startActivity(intent);
            }
        });

        screenWidth = ScreenSize.screenWidth;
        // width is a fixed 67dp kept back from the screen width when the avatar row is fitted.
        width = CommonUtils.dp2px(67.0F);

        // drop the avatars added by an earlier bind, keeping the first and the last child
        int index = holder.zanLayout.getChildCount();
        if (index > 2) {
            // With 5 children (first, 3 old avatars, last), i runs from 3 to 5, so index 1 is
            // removed 3 times and 2 children remain.
            for (int i = 3; i <= index; i++) {
                holder.zanLayout.removeViewAt(1);
            }
        }

        // Old avatars are already cleared above, so a missing or empty praise list leaves only the
        // fixed children.
        if (this.activity.getPraiseList() == null) {
            return;
        }
        if (this.activity.getPraiseList().size() <= 0) {

            return;
        }

        // offset grows by 95 px for each avatar: an 80 px image plus a 15 px left margin, both in
        // raw pixels.
        int offset = 0;
        for (int i = 0; i < this.activity.getPraiseList().size(); i++) {
            final ImageView zanView = new ImageView(App.getInstance());

            LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(80, 80);
            layout_params.leftMargin = 15;
            offset += 95;

            // The user id is kept in the tag. The click handler casts it back to Integer, so
            // getUId must yield an int or Integer.
            zanView.setTag(this.activity.getPraiseList().get(i).getUId());
            zanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", ((Integer) (zanView.getTag())).intValue());
                    intent.setClass(v.getContext(), PersonActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            if (!TextUtils.isEmpty(this.activity.getPraiseList().get(i).getPerImg())) {
                picasso.load(this.activity.getPraiseList().get(i).getPerImg()).placeholder(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(zanView);
            } else {
                // With no image URL, a default icon is set as the background; no Picasso request
                // is made for this view.
                zanView.setBackgroundDrawable(zanView.getContext().getResources().getDrawable(R.mipmap.icon_user_default));
            }

            // Inserting at i + 1 keeps the first fixed child at index 0 and the last fixed child
            // at the end.
            holder.zanLayout.addView(zanView, i + 1, layout_params);
            // stop once the next avatar would no longer fit on the screen
            if ((width + offset + 95) >= screenWidth) {
                // Say width is 201 px on a 1080 px screen. After 8 avatars the sum is 201 + 760 +
                // 95 = 1056, so the loop goes on. After 9 it is 201 + 855 + 95 = 1151, so it stops
                // with 9 avatars.
                return;
            }


        }
    }

    public void setActivity(ActivityDetail.ResultBean.ActivityBean activityBean) {
        // Replaces the activity and rebinds the single item; a null bean empties the list.
        this.activity = activityBean;
        notifyDataSetChanged();
    }

    public void setPraiseList(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList) {
        // Writes into the current activity bean, so this throws if setActivity has not given a
        // non-null bean.
        this.activity.setPraiseList(praiseList);
        notifyDataSetChanged();
    }

    /**
     * Lists the present and message entries inside the activity item, using the item_message_view
     * layout for each row.
     */
    class PresentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ActivityDetailAdapter2.this.inflateView(parent, R.layout.item_message_view);
            return new PresentMessageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PresentMessageViewHolder viewHolder = (PresentMessageViewHolder) holder;
            final ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean bean = items.get(position);

            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(viewHolder.userImageView.getContext());
            // The entry is stored as the row's tag; the outer onClick reads it back from there.
            holder.itemView.setTag(bean);
            // A message entry hides the present icon and count with INVISIBLE, which still keeps
            // their space. A present entry shows the name followed by "送了", the present image and
            // the count.
            if (bean.isIsMessage()) {
                viewHolder.usernameView.setText(bean.getPerName());
                viewHolder.presentImageView.setVisibility(View.INVISIBLE);
                viewHolder.presentCountView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.presentImageView.setVisibility(View.VISIBLE);
                viewHolder.presentCountView.setVisibility(View.VISIBLE);
                viewHolder.usernameView.setText(bean.getPerName() + "送了");
                if (!TextUtils.isEmpty(bean.getPicPath())) {
                    picasso.load(bean.getPicPath()).transform(new CircleTransformation()).into(viewHolder.presentImageView);
                } else {
                    // Any pending load is cancelled first, so a recycled view is not overwritten
                    // later by an older entry's image.
                    picasso.cancelRequest(viewHolder.presentImageView);
                    viewHolder.presentImageView.setImageDrawable(null);
                    viewHolder.presentImageView.setBackgroundDrawable(viewHolder.presentImageView.getContext().getResources().getDrawable(R.mipmap.icon_user_default));
                }
                ((PresentMessageViewHolder) holder).presentCountView.setText("x" + bean.getCount());
            }
            if (!TextUtils.isEmpty(bean.getPerImg())) {
                picasso.load(bean.getPerImg()).transform(new CircleTransformation()).placeholder(R.drawable.zwt_porital1).into(viewHolder.userImageView);
            } else {
                // Same as for the present image: cancel, clear, then show the default icon as the
                // background.
                picasso.cancelRequest(viewHolder.userImageView);
                viewHolder.userImageView.setImageDrawable(null);
                viewHolder.userImageView.setBackgroundDrawable(viewHolder.userImageView.getContext().getResources().getDrawable(R.mipmap.icon_user_default));
            }

            viewHolder.userImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.getUId());
                    intent.setClass(v.getContext(), PersonActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            viewHolder.timeView.setText(bean.getAddTime());
            viewHolder.messageView.setText(bean.getMessage());
        }

        public void setItems(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> dataList) {
            // dataList must not be null. Its elements are copied into this adapter's own list, so
            // later changes to the caller's list stay unseen until the next setItems.
            this.items.clear();
            this.items.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class PresentMessageViewHolder extends RecyclerView.ViewHolder {
            public PresentMessageViewHolder(View itemView) {
                super(itemView);
                usernameView = itemView.findViewById(R.id.username);
                timeView = itemView.findViewById(R.id.time);
                messageView = itemView.findViewById(R.id.message);
                presentCountView = itemView.findViewById(R.id.presentcount);
                userImageView = itemView.findViewById(R.id.userimg);
                presentImageView = itemView.findViewById(R.id.imgpresent);
            }

            TextView usernameView;
            TextView timeView;
            TextView messageView;
            TextView presentCountView;
            ImageView userImageView;
            ImageView presentImageView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single activity item uses item_message_video; its nested rows use item_message_view.
        View inflate = inflateView(parent, R.layout.item_message_video);
        ActivityViewHolder viewHolder = new ActivityViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click with the entry stored in the view's tag; with no listener set it does
        // nothing.
        if (this.listener != null) {
            this.listener.onItemClick(v, (ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean) v.getTag());
        }
    }

    /**
     * Receives the present entry whose view was clicked.
     */
    public interface OnPresentClickListener {
        public void onItemClick(View v, ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean activity);
    }
}
