/*
 * Shows a grid of square video thumbnails, each a third of the screen wide, from a list replaced
 * through setVideos. Each bind decodes a 120 by 120 thumbnail from the video's path and shows the
 * check mark only on the video whose path matches the hosting VideoSelectActivity's selectedPath,
 * so the adapter works only inside that activity. A tap hides the tapped row's check mark and
 * passes the MyVideo stored in the row's tag to OnVideoSelectListener.
 */
package com.galvotia.nplan.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.VideoSelectActivity;
import com.galvotia.nplan.beans.LoadedImage;
import com.galvotia.nplan.beans.MyVideo;
import com.galvotia.nplan.utils.MediaFileUtil;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频缩略图展示
 *
 */
public class VideoSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    int position = 0;
    boolean selectMode = false;
    private LayoutInflater inflater;
    private ArrayList<LoadedImage> loadedImages = new ArrayList<LoadedImage>();
    private OnVideoSelectListener listener = null;
    List<MyVideo> videos = new ArrayList<MyVideo>();
    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onClick(View view) {
        // The check mark of the tapped row is hidden before the listener runs, whether or not a
        // listener is set.
        view.findViewById(R.id.cb_video_check).setVisibility(View.GONE);
        if (listener != null) {
            listener.onVideoSelected(view, (MyVideo) view.getTag());
        }
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video_select, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width and height are both a third of the screen, e.g. 1080px gives 360px squares.
        params.width = ScreenSize.screenWidth / 3;
        params.height = params.width;
        view.setLayoutParams(params);
        VideoViewHolder holder = new VideoViewHolder(view);
        holder.videoThumb = view.findViewById(R.id.iv_item_video_view);
        holder.checkBox = view.findViewById(R.id.cb_video_check);

       view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }

    public void setListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    public void bindItem(final VideoViewHolder holder, final int position) {

        // The thumbnail is decoded again on every bind, since no bitmap is kept between binds.
        Bitmap tmp = MediaFileUtil.getVideoThumbnail(videos.get(position).getPath(), 120, 120, MediaStore.Images.Thumbnails.MINI_KIND);
        holder.videoThumb.setImageBitmap(tmp);
        // Only the video chosen in VideoSelectActivity shows the check mark.
        String chosen = ((VideoSelectActivity) holder.itemView.getContext()).selectedPath;
        holder.checkBox.setVisibility(videos.get(position).getPath().equals(chosen) ? View.VISIBLE : View.GONE);
        // The tag holds the MyVideo object that onClick passes to the listener.
        holder.itemView.setTag(videos.get(position));
    }

    /**
     * Copies the videos into the adapter's own list, so later changes to the caller's list don't
     * change the grid.
     */
    public void setVideos(List<MyVideo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnVideoSelectListener {
        void onVideoSelected(View view, MyVideo extra);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb;
        public ImageView checkBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
