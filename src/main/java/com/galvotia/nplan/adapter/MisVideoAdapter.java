/*
 * Shows video entries in two columns of square cells, each with a cover, an uploader avatar, a
 * title, a user name and a popularity line. The holder looks up its views in its constructor.
 * bindMisVideo sizes each cell from ScreenSize.screenWidth and loads both images through Picasso
 * under the tag "MisVideoFragment". It then installs a click listener that notifies the optional
 * MisVideoClickListener and opens ActivityDetailActivity. setData replaces the adapter-owned list,
 * appendData adds more rows, and both redraw.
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

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.beans.MisVideo;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class MisVideoAdapter extends RecyclerView.Adapter<MisVideoAdapter.MisVideoViewHolder> implements View.OnClickListener{

    public interface MisVideoClickListener{
        public void onItemClick(View v,MisVideo.ResultMisVideo item);
    }
    private MisVideoClickListener listener = null;
    private List<MisVideo.ResultMisVideo> items = new ArrayList<MisVideo.ResultMisVideo>();
    private LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public MisVideoViewHolder createMisVideoHolder(ViewGroup parent,int type){
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_mis_video,parent,false);
        MisVideoViewHolder holder = new MisVideoViewHolder(view);

        // bindMisVideo replaces this listener on every bind, and the replacement calls the
        // adapter's onClick itself.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MisVideoViewHolder holder, int position) {
        bindMisVideo(holder,position);
    }

    public void setOnItemClickListener(MisVideoClickListener listener){
        this.listener = listener;
    }
    public void bindMisVideo(MisVideoViewHolder holder, final int position){

        // two square cells per row
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ScreenSize.screenWidth / 2,ScreenSize.screenWidth/2);
        // Each cell is half the screen width square, so a width of 1080 gives 540 by 540. Even
        // positions are the left column and get a right margin of 10 to separate the columns.
        // Every cell gets a bottom margin of 10. New params replace the ones the cell got from
        // inflation.
        if (position%2==0){
            params.setMargins(0,0,10,10);
        }else {
            params.setMargins(0,0,0,10);
        }

        holder.itemView.setLayoutParams(params);

        Picasso picasso = Picasso.with(holder.cover.getContext());
        if (!TextUtils.isEmpty(items.get(position).getImgPath())){
            // The shared tag lets every request for this list be paused, resumed or cancelled
            // together. resize(320,320) with centerCrop decodes a 320-pixel square in RGB_565, and
            // the error drawable shows if the load fails.
            picasso.load(items.get(position).getImgPath())
                    .config(Bitmap.Config.RGB_565)
                    .tag("MisVideoFragment")
                    .centerCrop()
                    .error(R.mipmap.zwt1)
                    .resize(320,320)
                    .centerCrop()
                    .into(holder.cover);
        }else {
            // Cancelling stops a pending load for the previous entry, and the fallback cover
            // R.mipmap.zwt is shown instead.
            picasso.cancelRequest(holder.cover);
            holder.cover.setImageDrawable(holder.cover.getContext().getResources().getDrawable(R.mipmap.zwt));
        }
        if (!TextUtils.isEmpty(items.get(position).getUserImg())){
            picasso.load(items.get(position).getUserImg())
                    .tag("MisVideoFragment")
                    .transform(new CircleTransformation())
                    .error(R.drawable.zwt_porital1)
                    .into(holder.avatar);
        }else {
            picasso.cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(holder.avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }
        holder.userName.setText(items.get(position).getUserName());
        holder.title.setText(items.get(position).getTitle());
        // The popularity value is shown after the label text.
        holder.popularity.setText("人气"+items.get(position).getPopularity());

        // onClick reads the entry from this tag when it reports a click to the listener.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified first. The detail screen opens whether or not a
                // listener is set.
                MisVideoAdapter.this.onClick(v);
                Intent intent = new Intent();
                // The detail screen receives the entry id under "id" and the uploader id under
                // "userid".
                intent.putExtra("id",items.get(position).getId());
                intent.putExtra("userid",items.get(position).getUid());
                intent.setClass(v.getContext(), ActivityDetailActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    public void setData(List<MisVideo.ResultMisVideo> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MisVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMisVideoHolder(parent,viewType);
    }

    /**
     * Adds rows after the existing ones, as for a further page, and redraws the whole list.
     */
    public void appendData(List<MisVideo.ResultMisVideo> data){
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onItemClick(v, (MisVideo.ResultMisVideo) v.getTag());
        }
    }

    public class MisVideoViewHolder extends RecyclerView.ViewHolder{

        ImageView cover;
        ImageView avatar;
        TextView title;
        TextView userName;
        TextView popularity;
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public MisVideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.tv_mivideo_bimap);
            title = itemView.findViewById(R.id.tv_misvideo_title);
            avatar = itemView.findViewById(R.id.riv_item_misvideo_photo);
            userName = itemView.findViewById(R.id.tv_misvideo_name1);
            popularity = itemView.findViewById(R.id.tv_misvideo_popular);
        }
    }
}
