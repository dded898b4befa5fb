/*
 * Shows the fans of one user, chosen by the "userid" argument, in a pull-to-refresh list; each
 * refresh fetches them with the stored token and hands them to the adapter, and tapping a fan
 * opens PersonActivity for that fan's id. onCreate creates the API objects and adapter,
 * onCreateView binds the views and resolves userId, onViewCreated adds the layout manager and
 * swipe listeners, and onActivityCreated posts the refresh that makes the first request. Load-more
 * is cleared at once without fetching. A 401 response, or a failure whose message is "closed",
 * goes to redirectToLogin.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.FansAdapter;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.UserFansBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 粉丝列表页面
 *
 */

public class FansListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * 粉丝列表容器
     */
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;

    private ApiService apiService;
    private ApiClient apiClient;

    private FansAdapter adapter;

    private List<UserFansBean.ResultBean> fans = new ArrayList<>();

    /**
     * Resolved in onCreateView; after that it holds a real user id, never -1.
     */
    private int userId;


    @Override
    public void onRefresh() {
        loadFans();
    }

    @Override
    public void onLoadMore() {
        // Ends load-more at once without any request.
        swipeToLoadLayout.setLoadingMore(false);
    }


    public void loadFans() {
        // Uses the userId resolved in onCreateView, which runs before the posted refresh calls
        // this method.
        Call<UserFansBean> call = apiService.getUserWatchers(apiClient.getTokenAuthorization(), userId);

        call.enqueue(new Callback<UserFansBean>() {
            @Override
            public void onResponse(Call<UserFansBean> call, Response<UserFansBean> response) {

                if (response.isSuccessful()) {
                    final UserFansBean fansBean = response.body();
                    // A success with no body stops the spinner here, because the return skips the
                    // shared setRefreshing call at the end.
                    if (fansBean == null) {
                        swipeToLoadLayout.setRefreshing(false);
                        return;
                    }
                    // Body codes 200 and 201 replace the adapter's fans; 202 and every other code
                    // leave the list as it was.
                    if (fansBean.getCode() == 200 || fansBean.getCode() == 201) {

                        if(fansBean == null)
                            return;

                        List<UserFansBean.ResultBean> fanList = fansBean.getResult();

                        adapter.setFans(fanList);

                    } else if (fansBean.getCode() == 202) {

                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
                // Runs for every response except a null body, so the spinner stops after a
                // success, an unhandled body code, a 401 or any other HTTP error.
                swipeToLoadLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<UserFansBean> call, Throwable t) {

                swipeToLoadLayout.setRefreshing(false);

                // Only a non-null message equal to "closed" triggers the redirect; other failures
                // just stop the spinner.
                if(t!=null && t.getMessage() != null && t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posting waits until the layout is attached; refreshing=true makes the layout call
        // onRefresh, which is this class's only path to loadFans.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);


        // Created in onCreate, so both exist before any refresh can call loadFans.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();


        adapter = new FansAdapter();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_and_fans_list, container, false);

        ButterKnife.bind(this, view);

        // The "userid" argument must be present as an int. -1 means the logged-in user, taken from
        // App.getLoginId().
        userId = (int) getArguments().get("userid");

        if(userId == -1){
            userId = App.getLoginId();
        }

        recyclerView.setAdapter(adapter);

        adapter.setOnFanClickListener(new FansAdapter.OnFanClickListener() {
            @Override
            public void onFanClick(View view, UserFansBean.ResultBean fan) {
                Intent intent = new Intent();
                // Starts the activity from the clicked view's context and passes the fan's UId as
                // "id".
                intent.setClass(view.getContext(), PersonActivity.class);
                intent.putExtra("id",fan.getUId());
                view.getContext().startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Turns off any indicator that is still running when the fragment is paused; an ongoing
        // request still finishes and clears the refresh itself.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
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

        // The single-argument constructor gives a vertical list in normal order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Both refresh and load-more callbacks go to this fragment.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


    }
}
