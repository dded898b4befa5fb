/*
 * Shows the list of users that a given user watches, fetched over the network and reloaded on
 * pull-to-refresh. onCreate builds the API objects and the adapter, onCreateView resolves the user
 * id, binds the views and starts the first load, and onViewCreated attaches the layout manager and
 * adapter. loadWatchList sends the request asynchronously; its callback feeds the adapter, sends
 * the user to login on a 401 or a 'closed' failure, and stops the refresh indicator. Tapping a row
 * opens that user's PersonActivity.
 */
package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.WatchAdapter;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.UserWatchBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FocusListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ivArrow) ImageView ivArrow;
    @BindView(R.id.ivSuccess) ImageView ivSuccess;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    @BindView(R.id.tvRefresh) TextView tvRefresh;
    @BindView(R.id.swipe_target) RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout swipeToLoadLayout;
    private ApiClient apiClient;
    private List<UserWatchBean.ResultBean> watchList = new ArrayList<>();
    private WatchAdapter adapter;
    private ApiService apiService;

    /**
     * The user whose watch list is loaded; set in onCreateView before the first request.
     */
    private int userId;

    @Override
    public void onRefresh() {
        loadWatchList();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so pulling up just ends the load-more state at once.
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void loadWatchList() {
        // The call runs in the background and its callback later updates views, so this must run
        // only after onCreateView has set userId and bound the views.
        apiService.getUserWatches(apiClient.getTokenAuthorization(), userId).enqueue(new Callback<UserWatchBean>() {
            @Override
            public void onResponse(Call<UserWatchBean> call, Response<UserWatchBean> response) {
                if (response.isSuccessful()) {
                    UserWatchBean watchList = response.body();
                    // A successful response with no body still ends the refresh, then returns
                    // early.
                    if (watchList == null) {
                        swipeToLoadLayout.setRefreshing(false);
                        return;
                    }
                    // Codes 200 and 201 replace the adapter's rows with the result; any other code
                    // leaves the current rows unchanged.
                    if (watchList.getCode() == 200 || watchList.getCode() == 201) {
                        // The adapter is normally set in onViewCreated; this guard sets it only if
                        // it is missing.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        }
                        List<UserWatchBean.ResultBean> result = watchList.getResult();
                        adapter.setWatches(result);
                    } else if (watchList.getCode() == 202) {

                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
                // Together with the early return above, every path through onResponse ends the
                // refresh indicator.
                swipeToLoadLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<UserWatchBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if (t != null){
                    if (t.getMessage()!=null){
                        // Only a failure whose message is exactly 'closed' is treated as a lost
                        // session; other failures only stop the indicator.
                        if (t.getMessage().equals("closed")){
                            redirectToLogin();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
        adapter = new WatchAdapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_focus_and_fans_list, container, false);
        // The arguments must carry an Integer under 'userid'; -1 stands for the logged-in user,
        // read from App.
        userId = (int) getArguments().get("userid");
        if (userId==-1){
            userId = App.getLoginId();
        }
        // Views are bound before loadWatchList and the listeners, which all use them.
        ButterKnife.bind(this, root);
        loadWatchList();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted to the view's queue so the indicator is switched on after the current layout pass
        // rather than during view creation.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
        adapter.setOnWatchClickListener(new WatchAdapter.OnWatchClickListener() {
            @Override
            public void onWatchClick(View view, UserWatchBean.ResultBean item) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PersonActivity.class);
                // The clicked user's id is passed under 'id' for PersonActivity.
                intent.putExtra("id", item.getUId());
                view.getContext().startActivity(intent);

            }
        });
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any refresh or load-more state left showing when the fragment leaves the screen.
        if (swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        if(swipeToLoadLayout.isLoadingMore()){
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The RecyclerView needs a layout manager before it can lay out any rows.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

}
