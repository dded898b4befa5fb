/*
 * Shows hot users in a two-column staggered grid, loaded page by page from the API service, with
 * pull-to-refresh and pull-to-load-more handled by SwipeToLoadLayout. onCreate sets up the grid,
 * the adapter and both listeners, then starts the opening refresh. Refresh fetches page 1 and
 * replaces the list, while load-more fetches the current page and appends to it. Both count body
 * codes 200 and 210 as success and share the page counter. An HTTP 401 or a failure whose message
 * is "closed" calls forceLogout(), and every outcome stops the matching spinner.
 */
package com.galvotia.nplan.activitys;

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
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.Star;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：热门星榜
 */
public class HotUserListActivity extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener {
    /**
     * These fields are filled by the generated view binder, which also sets them back to null on
     * unbind.
     */
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    /**
     * The adapter's onClick calls this with the clicked view and that view's tag cast to a user
     * result.
     */
    public interface OnUserClickListener {
        void onItemClick(View view, Star.Result user);
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Holds the next page that load-more asks for. A successful refresh sets it to 2, and each
     * load-more that gets a list adds one, so refresh, then two load-mores, request pages 1, 2 and
     * 3.
     */
    public int page = 1;

    @Override
    public void onLoadMore() {
        // page is read when the request is built, so a load-more that fails or returns no list
        // asks for the same page next time.
        Call<Star> call = apiService.getHotUsers(apiClient.getTokenAuthorization(), page);
        call.enqueue(new Callback<Star>() {
            @Override
            public void onResponse(Call<Star> call, Response<Star> response) {
                if (response.isSuccessful()) {
                    Star apiResult = response.body();
                    // Any other body code leaves the list and page unchanged but still stops the
                    // load-more indicator below.
                    if (apiResult.getCode() == 200 || apiResult.getCode() == 210) {
                        List<Star.Result> dataList = apiResult.getResult();
                        if (dataList != null) {
                            adapter.addItems(dataList);
                            page++;
                        }
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
                // This runs after every response branch, so the load-more indicator stops whether
                // or not items were added.
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<Star> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                // A failure whose message is exactly "closed" is handled as a lost session. Any
                // other failure only stops the indicator.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completed_act_list;
    }

    void refreshData() {
        // Page 1 is requested without touching page, so a failed refresh keeps the next page of
        // the list still shown; success leaves page at 2, ready for the next load-more.
        Call<Star> call = apiService.getHotUsers(apiClient.getTokenAuthorization(), 1);
        call.enqueue(new Callback<Star>() {
            @Override
            public void onResponse(Call<Star> call, Response<Star> response) {
                if (response.isSuccessful()) {
                    Star apiResult = response.body();
                    if (apiResult.getCode() == 200 || apiResult.getCode() == 210) {
                        List<Star.Result> dataList = apiResult.getResult();
                        // replaceItems accepts null and then empties the grid.
                        adapter.replaceItems(dataList);
                        // Page 1 is now on screen, so the next load-more continues at page 2.
                        page = 2;
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
                swipeToLoadLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Star> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    HotUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("热门星榜");

        // Two vertical columns. Each cell's size is fixed in onCreateViewHolder.
        swipeTarget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new HotUserAdapter();
        swipeTarget.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Posting defers setRefreshing(true) until the layout has been attached, and that starts
        // the opening refresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 结束未完成的刷新和加载动画
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only animations still running are stopped, so a spinner does not keep going while the
        // screen is paused.
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Keeps its own copy of the user list. replaceItems clears it for a refresh, and addItems
     * appends for load-more. Both redraw the whole list.
     */
    public class HotUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private final List<Star.Result> items = new ArrayList<>();
        private OnUserClickListener listener = null;

        private View inflateItemView(ViewGroup parent, int res) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return inflater.inflate(res, parent, false);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.usernameView.setText(items.get(position).getUserName());
            Picasso picasso = Picasso.with(userViewHolder.userImageView.getContext());
            // Each image is decoded as RGB_565, which uses two bytes per pixel, and skips
            // Picasso's memory cache for both reading and writing.
            if (!TextUtils.isEmpty(items.get(position).getUserImg())) {
                picasso.load(items.get(position).getUserImg())
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(userViewHolder.userImageView);
            } else {
                // A recycled holder may still have a load pending from its previous user.
                // Cancelling it stops that image from landing in this row after it is cleared.
                picasso.cancelRequest(userViewHolder.userImageView);
                userViewHolder.userImageView.setImageDrawable(null);
            }
        }

        public void replaceItems(List<Star.Result> list) {
            this.items.clear();
            if (list != null) {
                this.items.addAll(list);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflateItemView(parent, R.layout.item_user_view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Every cell is half the screen width and two thirds of it tall. For example, a 1080
            // px screen gives 540 by 720 px cells.
            layoutParams.width = ScreenSize.screenWidth / 2;//一半
            layoutParams.height = ScreenSize.screenWidth * 2 / 3;
            view.setLayoutParams(layoutParams);

            return new UserViewHolder(view);
        }

        public void addItems(List<Star.Result> list) {
            // Unlike replaceItems, this does not check for null, so load-more only calls it with a
            // non-null list.
            this.items.addAll(list);
            this.notifyDataSetChanged();
        }

        private class UserViewHolder extends RecyclerView.ViewHolder {
            TextView usernameView;
            ImageView userImageView;

            public UserViewHolder(View itemView) {
                super(itemView);
                usernameView = itemView.findViewById(R.id.username);
                userImageView = itemView.findViewById(R.id.userimg);
            }
        }

        @Override
        public void onClick(View v) {
            // Nothing happens until a listener is set. The view's tag must hold a user result or
            // the cast fails.
            if (listener != null)
                listener.onItemClick(v, (Star.Result) v.getTag());
        }
    }
}
