/*
 * Shows a paged, two-column grid of completed activities for one activity id and type, fetched
 * through apiService. A pull-down runs refresh, which requests page 1 and replaces the adapter's
 * items. A pull-up runs onLoadMore, which requests pageIndex and appends. pageIndex is the state
 * the two share. onCreate reads the intent extras, wires the adapter and both listeners, and posts
 * the first setRefreshing(true). onPause clears both indicators, and taps on a cell open the
 * detail or person screen.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedActListActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * The next page onLoadMore asks for. A successful refresh sets it to 2, and each successful
     * append adds 1. Example: refresh, then two loads, gives 2, 3 and then 4.
     */
    public int pageIndex=1;
    //活动ID
    private  int activityId;
    private int  activityType;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    CompletedAdapter adapter;

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * 上拉
     */
    @Override
    public void onLoadMore() {
        // Uses the current pageIndex without changing it. Only a non-null result in a successful
        // response moves it on, so a failed or empty load retries the same page next time.
        apiService.getCompletedActivities(apiClient.getTokenAuthorization(),activityId, activityType, pageIndex)
                .enqueue(new Callback<CompletedActList>() {
                    @Override
                    public void onFailure(Call<CompletedActList> call, Throwable t) {
                        // The loading indicator is stopped on every failure. A Throwable whose
                        // message is exactly "closed" also forces a logout.
                        swipeToLoadLayout.setLoadingMore(false);
                        if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                            forceLogout();
                        }
                    }

                    @Override
                    public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                        if (response.isSuccessful()) {
                            CompletedActList completedActList = response.body();
                            // Only a body code of 200 adds items. Any other code is ignored apart
                            // from stopping the indicator below.
                            if (completedActList.getCode() == 200) {
                                //成功
                                List<CompletedActList.CompletedAct> completedActs = completedActList.getResult();
                                if (completedActs != null) {
                                    adapter.appendItems(completedActs);
                                    pageIndex++;
                                }

                            }

                        } else {
                            // A 401 status forces a logout. Other HTTP error codes only stop the
                            // indicator.
                            if(response.code()==401){
                                forceLogout();
                            }
                        }
                        // Reached on every onResponse path, so the pull-up spinner never stays on
                        // after a reply.
                        swipeToLoadLayout.setLoadingMore(false);
                    }


                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completed_act_list;
    }

    void refresh() {
        // Page 1 is requested without touching pageIndex, so a failed refresh keeps the position
        // of the list still shown.
        apiService.getCompletedActivities(apiClient.getTokenAuthorization(),activityId, activityType, 1)
                .enqueue(new Callback<CompletedActList>() {
                    @Override
                    public void onFailure(Call<CompletedActList> call, Throwable t) {
                        swipeToLoadLayout.setRefreshing(false);
                        if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                            forceLogout();
                        }
                    }

                    @Override
                    public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                        if (response.isSuccessful()) {
                            CompletedActList completedActList = response.body();
                            if (completedActList.getCode() == 200) {
                                //成功
                                List<CompletedActList.CompletedAct> completedActs = completedActList.getResult();
                                if (completedActs != null) {
                                    adapter.setItems(completedActs);
                                    // Page 1 is now on screen, so the next pull-up must fetch page
                                    // 2, whatever pageIndex was before.
                                    pageIndex = 2;
                                }
                            }

                        } else {
                            if(response.code()==401){
                                forceLogout();
                            }
                        }
                        // Like the load path, every onResponse path ends the refresh indicator.
                        swipeToLoadLayout.setRefreshing(false);
                    }


                });

    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // the intent is only available once the activity is attached
            activityId = getIntent().getIntExtra("id", -1);
            activityType = getIntent().getIntExtra("type", -1);
            setTitle(getIntent().getStringExtra("title"));
            // Two vertical columns. Together with the half-screen-wide cells from
            // onCreateViewHolder, this fills the screen width.
            swipeTarget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new CompletedAdapter();
            swipeTarget.setAdapter(adapter);
            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);
            // Posted to the view's message queue, so setRefreshing(true) runs after onCreate has
            // returned and the layout has been attached, not during creation.
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }
    /**
     * The callback onClick forwards taps to, with the item taken from the view's tag.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, CompletedActList.CompletedAct data);
    }
    /**
     * Owns the list shown in the grid. setItems replaces it, appendItems extends it, and both
     * redraw everything with notifyDataSetChanged. Each cell is a square half the screen width,
     * with two image click handlers bound per position.
     */
    public class CompletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        /**
         * When it is null, onClick does nothing.
         */
        private OnItemClickListener listener = null;
        private final List<CompletedActList.CompletedAct> items = new ArrayList<>();

        /**
         * 填充显示布局
         *
         * @param parent
         * @param resId
         * @return
         */
        private View inflateItemView(ViewGroup parent, int resId) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 生成ViewHolder
         *
         * @param viewGroup
         * @param i
         * @return
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            //A-找到什么布局，就填充什么布局
            View v = inflateItemView(viewGroup, R.layout.item_video_view);

            //B-更改view大小
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // A square half the screen width. Example: screenWidth 1080 gives a 540×540 cell.
            params.width = ScreenSize.screenWidth / 2;
            params.height = ScreenSize.screenWidth / 2;
            v.setLayoutParams(params);
            return new ItemViewHolder(v);
        }


        /**
         * 给数据
         *
         * @param holder
         * @param i
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            //数据
            CompletedActList.CompletedAct data = items.get(i);

            // New params replace the ones set at creation on every bind. Even positions get 5 px
            // right and bottom margins, odd ones only 5 px bottom. Example: i = 4 gives (0, 0, 5,
            // 5), i = 5 gives (0, 0, 0, 5).
            ViewGroup.MarginLayoutParams layoutParams =
                    new ViewGroup.MarginLayoutParams(ScreenSize.screenWidth / 2, ScreenSize.screenWidth / 2);
            //margins：左，上，右，下
            if (i % 2 == 0) {
                layoutParams.setMargins(0, 0, 5, 5);
            } else {
                layoutParams.setMargins(0, 0, 0, 5);
            }
            itemViewHolder.itemView.setLayoutParams(layoutParams);

            //给每一个子控件赋值
            itemViewHolder.userName.setText(items.get(i).getUserName());  //用户名
            itemViewHolder.videoName.setText(items.get(i).getTitle());  //视频名
            //视频图片
            Picasso picasso = Picasso.with(itemViewHolder.videoImage.getContext());
            // RGB_565 uses 2 bytes per pixel instead of 4, and the error drawable is shown if the
            // load fails.
            if (!TextUtils.isEmpty(items.get(i).getImgPath())) {
                picasso.load(items.get(i).getImgPath())
                        .config(Bitmap.Config.RGB_565)
                        .error(R.mipmap.zwt1)
                        .into(itemViewHolder.videoImage);
            } else {
                // With no image path, any pending load into this recycled view is cancelled and
                // the image is cleared, so the picture of a previous item can't appear here.
                picasso.cancelRequest(itemViewHolder.videoImage);
                itemViewHolder.videoImage.setImageDrawable(null);
            }
            // The handler captures this position's item, so a tap opens ActivityDetailActivity
            // with that item's id, not the id of whatever the holder shows later.
            itemViewHolder.videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("id",data.getId());
                    intent.setClass(v.getContext(),ActivityDetailActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            //头像
            if (!TextUtils.isEmpty(items.get(i).getUserImg())) {
                // The avatar is cropped by CircleTransformation, and the same cancel-and-clear
                // rule applies when the URL is empty.
                picasso.load(items.get(i).getUserImg())
                        .transform(new CircleTransformation())
                        .error(R.drawable.zwt_porital1)
                        .into(itemViewHolder.userImage);
            } else {
                picasso.cancelRequest(itemViewHolder.userImage);
                itemViewHolder.userImage.setImageDrawable(null);
            }
            // A tap on the avatar opens PersonActivity with the item's uid as "id".
            itemViewHolder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(v.getContext(), PersonActivity.class);
                    intent.putExtra("id",data.getUid());
                    v.getContext().startActivity(intent);

                }
            });

        }

        /**
         * Copies the entries into the adapter's own list. data must not be null, because addAll
         * would throw. Both callers check for null first.
         */
        public void setItems(List<CompletedActList.CompletedAct> data) {
            items.clear();
            items.addAll(data);
            //刷新
            notifyDataSetChanged();
        }
        public void appendItems(List<CompletedActList.CompletedAct> data) {
            items.addAll(data);
            //刷新
            notifyDataSetChanged();
        }

        /**
         * 将事件传递给外部
         * @param view
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The view's tag is cast to CompletedAct, so a tag of another type throws
                // ClassCastException.
                listener.onItemClick(view, (CompletedActList.CompletedAct) view.getTag());
            }
        }

        /**
         * Looks up the four child views once per inflated cell, so each bind can reuse them
         * without searching again.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView videoImage;
            TextView videoName;
            TextView userName;
            ImageView userImage;

            public ItemViewHolder(View itemView) {
                super(itemView);
                //转化为ItemView下的控件
                videoImage = itemView.findViewById(R.id.videoimg);
                videoName = itemView.findViewById(R.id.videoname);
                userName = itemView.findViewById(R.id.username);
                userImage = itemView.findViewById(R.id.userimg);
            }
        }
}
    @Override
    public void onPause() {
        super.onPause();
        // Both indicators are switched off when leaving the screen. Requests already in flight are
        // not cancelled, and their callbacks still run later.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

}
