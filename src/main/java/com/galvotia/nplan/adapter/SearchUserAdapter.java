/*
 * Lists users found by a search, each row showing a round avatar and the user name. Tapping either
 * the whole row or the avatar opens PersonActivity with that user's id under "id". setResults
 * copies the given users into the adapter's own list, replacing earlier results, and redraws. Rows
 * reuse the message-row layout, of which only the name and avatar views are filled.
 */
package com.galvotia.nplan.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.beans.SearchUserInfo;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setResults copies into it, so the caller's list can change afterwards
     * without affecting the rows.
     */
    List<SearchUserInfo.ResultBean> results = new ArrayList<>();

    private View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
    @Override
    public int getItemCount() {
        return results == null ? 0 :results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        UserViewHolder holder = (UserViewHolder)viewHolder;
        // The final local lets both click handlers capture this row's user.
        final SearchUserInfo.ResultBean user = results.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PersonActivity.class);
                intent.putExtra("id",user.getUserID());
                view.getContext().startActivity(intent);
            }
        });
        holder.username.setText(user.getUserName());
        Picasso picasso = Picasso.with(holder.userImg.getContext());
        if(!TextUtils.isEmpty(user.getUserImg())){
            // While the avatar loads, the default portrait shows as placeholder and the image is
            // cropped to a circle.
            picasso.load(user.getUserImg()).transform(new CircleTransformation()).placeholder(R.drawable.zwt_porital1).into(holder.userImg);
        } else {
            // Cancelling first keeps an earlier row's pending load from replacing the default in a
            // recycled view.
            picasso.cancelRequest(holder.userImg);
            holder.userImg.setImageResource(R.drawable.zwt_porital1);
        }
        // The avatar has its own listener with the same target as the row, so a tap on it opens
        // the same profile.
        holder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PersonActivity.class);
                intent.putExtra("id",user.getUserID());
                view.getContext().startActivity(intent);
            }
        });
        // The tag holds the row's user bean.
        holder.itemView.setTag(results.get(position));
    }

    public void setResults(List<SearchUserInfo.ResultBean> resultList){
        // Clearing first makes each search replace the previous results instead of adding to them.
        this.results.clear();
        this.results.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent,R.layout.item_message_view);
        UserViewHolder viewHolder = new UserViewHolder(view);
        return viewHolder;
    }

    class UserViewHolder extends RecyclerView.ViewHolder{
        TextView username;
        TextView time;
        TextView message;
        ImageView userImg;

        public UserViewHolder(View v) {
            super(v);
            username = v.findViewById(R.id.username);
            time = v.findViewById(R.id.time);
            message = v.findViewById(R.id.message);
            userImg = v.findViewById(R.id.userimg);
        }
    }
}
