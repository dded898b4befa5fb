/*
 * Shows one activity's detail as a single-row list: getItemCount is 1 once setActivity has
 * supplied a bean, and 0 before that. Binding that row fills in the time, a colored title-and-text
 * line, a row of liker avatars and a nested vertical list of messages and gifts, which the inner
 * PresentMessageAdapter drives. The outer adapter creates that inner adapter the first time the
 * nested list has none. After that it only hands it the new message list, so the presentAdapter
 * field stays tied to the one nested RecyclerView. Tapping an avatar or a message sender opens
 * PersonActivity, and the more button opens ZanListActivity, each with a user or activity id under
 * the "id" extra.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.ZanListActivity;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Receives onClick calls, with the view's tag cast to a present message; when it is null,
     * onClick does nothing.
     */
    private OnPresentClickListener listener = null;
    Context context;
    RecyclerView recyclerView;
    /**
     * Holds the one bean being shown; while it is null the list has no rows and the bind does
     * nothing.
     */
    ActivityDetail.ResultBean.ActivityBean activity;
    /**
     * Created on the first bind that finds messages and the nested list without an adapter, then
     * reused on later binds.
     */
    PresentMessageAdapter presentAdapter;

    public ActivityDetailAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    private View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, since there is only one kind of row.
        View view = inflateView(parent, R.layout.item_message_video);
        RecyclerView.ViewHolder viewHolder = new ActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // At most one row: the whole detail is a single item.
        return activity == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
        viewHolder.itemView.setTag(position);
        if(activity != null){
            if(activity.getPresentMessageList()!=null&&activity.getPresentMessageList().size()>0){
                // The nested RecyclerView keeps its adapter across binds, so a new adapter is made
                // only once; later binds just swap the data.
                if(holder.itemRecyclerView.getAdapter()==null){
                    presentAdapter = new PresentMessageAdapter(holder.itemRecyclerView.getContext(),holder.itemRecyclerView);
                    holder.itemRecyclerView.setAdapter(presentAdapter);
                    presentAdapter.setMessages(activity.getPresentMessageList());
                }else{
                    presentAdapter.setMessages(activity.getPresentMessageList());
                }
            }
            // A single Picasso instance serves every avatar load in this bind.
            Picasso picasso = Picasso.with(App.getInstance());
            holder.time.setText(activity.getAddTime());
            // With no title, only the trimmed body text is shown in grey; a null, empty or
            // all-whitespace body leaves the text view blank.
            if(TextUtils.isEmpty(activity.getTitle())){
                    if(!TextUtils.isEmpty(activity.getFontContent()) && !TextUtils.isEmpty(activity.getFontContent().trim())){
                        String text = activity.getFontContent().trim();
                        SpannableStringBuilder sb = new SpannableStringBuilder(text.trim());
                        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(97,97,97));
                        // SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the end of the span take the
                        // same grey.
                        sb.setSpan(greySpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.content.setText(sb);
                    }else {
                        holder.content.setText("");
                    }

            }else{
                // The title is wrapped as "# title #" and its length marks where the red part
                // ends. For title "Run", temp is "# Run #", so index is 7, chars 0–6 are red and
                // the body starts at 7.
                String temp="# "+activity.getTitle()+" #";
                int index=temp.length();
                // A null body is treated as empty, so str is then just the wrapped title.
                String str = "# "+activity.getTitle()+" #"+(activity.getFontContent() == null ? "" : activity.getFontContent());
                SpannableStringBuilder sb = new SpannableStringBuilder(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(210,75,72));
                sb.setSpan(redSpan, 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The grey span is added only when there is body text after the title.
                if(!TextUtils.isEmpty(activity.getFontContent())){
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(97,97,97));
                    sb.setSpan(greySpan, index, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.content.setText(sb);
            }

            // The listener reads activity when tapped, so it sends the id of whichever bean is
            // current at that moment.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), ZanListActivity.class);
                    intent.putExtra("id",activity.getId());
                    view.getContext().startActivity(intent);
                }
            });

            // 64dp of the row is counted as already taken before any avatar is placed.
            int offset = CommonUtils.dp2px(64.0F);
            int childCount = holder.layoutZan.getChildCount();
            // Removing at index 1 childCount−2 times keeps only the first and last children from
            // the layout. With 5 children, i runs 3, 4, 5, three removals happen, and the original
            // first and last children remain.
            if(childCount>2){
                for (int i=3;i<=childCount;i++){
                    holder.layoutZan.removeViewAt(1);
                }
            }
            if(activity.getPraiseList()!=null&&activity.getPraiseList().size()>0){
                int usedWidth=0;
                for(int j=0;j<activity.getPraiseList().size();j++){
                    // Each avatar is a fresh ImageView, so no earlier image request can land on
                    // it.
                    final ImageView imageView = new ImageView(App.getInstance());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(24.0F), CommonUtils.dp2px(24.0F));
                    // The 15px left margin is in raw pixels, while the size is converted from dp.
                    layoutParams.leftMargin = 15;
                    // usedWidth sums each avatar's 24dp width in px plus its 15px left margin. At
                    // density 2, each avatar adds 15 + 48 = 63px.
                    usedWidth = usedWidth + layoutParams.leftMargin+layoutParams.width;
                    // The tag holds the liker's user id; the click handler casts it back to int.
                    imageView.setTag(activity.getPraiseList().get(j).getUId());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("id",(int)imageView.getTag());
                            intent.setClass(view.getContext(), PersonActivity.class);
                            // The ImageView was built with the application context, so starting an
                            // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                    });
                    if(!TextUtils.isEmpty(activity.getPraiseList().get(j).getPerImg())){
                        picasso.load(activity.getPraiseList().get(j).getPerImg()).error(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(imageView);
                    }else {
                        // Without an image URL, the default portrait is set as the background
                        // instead of being loaded.
                        imageView.setBackgroundDrawable(imageView.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
                    }
                    // Inserting at j+1 places avatars after the first kept child and in front of
                    // the last kept child.
                    holder.layoutZan.addView(imageView,j+1,layoutParams);
                    // stop once the next avatar would no longer fit on the screen
                    if(offset+usedWidth+CommonUtils.dp2px(24.0F)+15>= ScreenSize.screenWidth){
                        // Returning leaves the whole bind, as nothing follows the loop. At density
                        // 2 on a 720px-wide screen, the check after k avatars is 128+63k+48+15 ≥
                        // 720, first true at k=9, so nine avatars are shown.
                        return;
                    }
                }

            }


        }
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView content;
        ImageView more;
        LinearLayout layoutZan;
        RecyclerView itemRecyclerView;

        public ActivityViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            more = view.findViewById(R.id.more);
            layoutZan = view.findViewById(R.id.layout_zan);
            itemRecyclerView = view.findViewById(R.id.item_recyclerview);
            // Each holder gives its nested list a vertical LinearLayoutManager once, when the
            // holder is built.
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(itemRecyclerView.getContext(), LinearLayoutManager.VERTICAL,false));
        }
    }


    public void setActivity(ActivityDetail.ResultBean.ActivityBean activity) {
        this.activity = activity;
        // Passing null empties the list; a bean gives exactly one row.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(listener!=null){
            listener.onPresentClick(view,(ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean)view.getTag());
        }
    }

    /*通信列表*/
    class PresentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * The adapter's own list: setMessages copies items in, so later changes to the caller's
         * list do not show until the next setMessages.
         */
        List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> messages = new ArrayList<>();
        RecyclerView recyclerView;

        public PresentMessageAdapter(Context context, RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflateView(parent, R.layout.item_message_view);
            RecyclerView.ViewHolder viewHolder = new PresentMessageViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PresentMessageViewHolder holder = (PresentMessageViewHolder) viewHolder;
            // This position tag is overwritten by the message bean a few lines below.
            viewHolder.itemView.setTag(position);
            final ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean presentMessage = messages.get(position);
            Picasso picasso = Picasso.with(holder.userImg.getContext());
            // The item's tag ends up as the bean itself, which is what the outer onClick casts.
            holder.itemView.setTag(presentMessage);
            // Plain messages hide the gift icon and count with INVISIBLE, so the row keeps their
            // space.
            if(presentMessage.isIsMessage()){
                holder.username.setText(presentMessage.getPerName());
                holder.message.setText(presentMessage.getMessage());
                holder.imgPresent.setVisibility(View.INVISIBLE);
                holder.presentCount.setVisibility(View.INVISIBLE);
            }else{
                // Gift rows show the sender's name with a fixed suffix and a count such as "x3"
                // when getCount is 3.
                holder.username.setText(presentMessage.getPerName()+"  送了");
                if(!TextUtils.isEmpty(presentMessage.getPicPath())){
                    picasso.load(presentMessage.getPicPath()).transform(new CircleTransformation()).into(holder.imgPresent);
                    holder.imgPresent.setVisibility(View.VISIBLE);
                    holder.presentCount.setVisibility(View.VISIBLE);
                    holder.message.setText(presentMessage.getMessage());
                }else{
                    // Cancelling the pending load stops an earlier row's gift image from arriving
                    // in this recycled view after the default is set.
                    picasso.cancelRequest(holder.imgPresent);
                    holder.imgPresent.setImageDrawable(null);
                    holder.imgPresent.setVisibility(View.VISIBLE);
                    holder.presentCount.setVisibility(View.VISIBLE);
                    holder.imgPresent.setBackgroundDrawable(holder.imgPresent.getContext().getResources().getDrawable(R.mipmap.icon_user_default));
                }
                ((PresentMessageViewHolder) viewHolder).presentCount.setText("x"+presentMessage.getCount());
            }
            // The sender avatar falls back to the default portrait both on load error and when no
            // URL is given.
            if(!TextUtils.isEmpty(presentMessage.getPerImg())){
                picasso.load(presentMessage.getPerImg()).transform(new CircleTransformation()).error(R.drawable.zwt_porital1).into(holder.userImg);
            }else {
                // As with the gift icon, the request is cancelled and the image cleared before the
                // default background is set, so a recycled row shows no stale avatar.
                picasso.cancelRequest(holder.userImg);
                holder.userImg.setImageDrawable(null);
                holder.userImg.setBackgroundDrawable(holder.userImg.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
            }

            holder.userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id",presentMessage.getUId());
                    intent.setClass(view.getContext(),PersonActivity.class);
                    view.getContext().startActivity(intent);
                }
            });

            // The message text is set for both plain and gift rows.
            holder.message.setText(presentMessage.getMessage());

            holder.time.setText(presentMessage.getAddTime());
        }

        public void setMessages(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessages){
            // Clearing before adding makes the new list replace the old one rather than extend it.
            this.messages.clear();
            this.messages.addAll(presentMessages);
            notifyDataSetChanged();
        }

        class PresentMessageViewHolder extends RecyclerView.ViewHolder {

            TextView username;
            TextView time;
            TextView message;
            TextView presentCount;
            ImageView userImg;
            ImageView imgPresent;


            public PresentMessageViewHolder(View v) {
                super(v);
                username = v.findViewById(R.id.username);
                time = v.findViewById(R.id.time);
                message = v.findViewById(R.id.message);
                presentCount = v.findViewById(R.id.presentcount);
                userImg = v.findViewById(R.id.userimg);
                imgPresent = v.findViewById(R.id.imgpresent);

            }
        }
    }

    /**
     * Callback for a tapped message row, given the view and the message bean stored in its tag.
     */
    public interface OnPresentClickListener{
        void onPresentClick(View view,ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean presentMessageBean);
    }
}
