/*
 * Shows development plans in a vertical pull-to-refresh list: each refresh fetches the plans with
 * the stored token and replaces the adapter's items, and tapping a plan opens DetailInfoActivity
 * for it. The lifecycle sets things up in order: onCreate builds the adapter, onCreateView binds
 * the views, onViewCreated wires the list, listeners and API objects, and onActivityCreated posts
 * the refresh that starts the first load. Load-more is accepted but cleared at once, so reaching
 * the bottom fetches nothing extra. A 401 response, or a failure whose message is "closed", goes
 * to redirectToLogin.
 */
package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.DevelopmentAdapter;
import com.galvotia.nplan.activitys.DetailInfoActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.DevelopmentPlanBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DevelopmentFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Used as the key for the Picasso calls in the scroll listener, so both branches there must pass
     * this same value.
     */
    public static final String tag = DevelopmentFragment.class.getSimpleName();

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    private ApiService apiService;
    private ApiClient apiClient;

    /**
     * Read from the arguments in onCreate; the list below always uses a vertical
     * LinearLayoutManager.
     */
    private int layoutType;
    private DevelopmentAdapter adapter;




    @Override
    public void onRefresh() {
        loadPlans();
    }

    @Override
    public void onLoadMore() {
        // Ends load-more immediately without a request, dismissing the indicator that the scroll
        // listener turns on at the bottom of the list.
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * The "LAYOUT_MANAGER_TYPE" key must match the one onCreate reads, where a missing value falls
     * back to 0.
     */
    public static Fragment newInstance(int layoutType) {
        DevelopmentFragment fragment = new DevelopmentFragment();
        Bundle args = new Bundle();
        args.putInt("LAYOUT_MANAGER_TYPE", layoutType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示下拉刷新
     */
    public void showRefreshing() {
        swipeToLoadLayout.setRefreshing(true);
    }

    public void loadPlans(){
        // Needs apiService and apiClient, which onViewCreated sets; onRefresh is the only caller
        // in this class, so the first call comes after that.
        Call<DevelopmentPlanBean> call = apiService.getDevelopmentPlans(apiClient.getTokenAuthorization());

        call.enqueue(new Callback<DevelopmentPlanBean>() {
            @Override
            public void onResponse(Call<DevelopmentPlanBean> call, Response<DevelopmentPlanBean> response) {
                // Stops the spinner before looking at the result, so it clears on every response.
                swipeToLoadLayout.setRefreshing(false);

                if(response.isSuccessful()){
                    DevelopmentPlanBean developmentPlanBean = response.body();
                    // Codes 200 and 201 in the body both count as success; any other body code
                    // leaves the current list on screen.
                    if(developmentPlanBean.getCode() == 200
                            || developmentPlanBean.getCode() == 201){
                        List<DevelopmentPlanBean.DevelopmentPlan> plans = developmentPlanBean.getResult();

                        adapter.setItems(plans);
                        // Redraws every row for the new item list.
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(response.code() == 401){
                    redirectToLogin();
                }


            }

            @Override
            public void onFailure(Call<DevelopmentPlanBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);

                // Checks null and the message step by step, so a throwable without a message skips
                // the redirect rather than throwing.
                if(t!=null && t.getMessage() != null && t.getMessage().equals("closed")){
                    redirectToLogin();
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posting defers the call until the layout has been attached and laid out; turning refresh
        // on makes the layout call onRefresh, which starts loadPlans.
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

        Bundle args = getArguments();
        // Expects the fragment to come from newInstance, so that getArguments() returns a Bundle.
        layoutType = args.getInt("LAYOUT_MANAGER_TYPE", 0);

        adapter = new DevelopmentAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                .fragment_development, container, false);



        // After this, swipeToLoadLayout and recyclerView are set, which onViewCreated and the
        // lifecycle methods below rely on.
        ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Clears both indicators when the fragment leaves the foreground; a request already sent
        // still completes and calls setRefreshing(false) itself.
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


        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity
                (), LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Sends the plan's id and a fixed type of 4 to DetailInfoActivity.
        adapter.setOnDevelopmentClickListener(new DevelopmentAdapter.OnDevelopmentClickListener() {
            @Override
            public void onItemClick(View view,DevelopmentPlanBean.DevelopmentPlan plan) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), DetailInfoActivity.class);
                intent.putExtra("id",plan.getId());
                intent.putExtra("type",4);
                startActivity(intent);

            }
        });


        // This fragment handles both refresh and load-more itself, through onRefresh() and onLoadMore().
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Images load only while the list is idle: pausing by tag during a drag or fling
                // holds back Picasso requests for that tag, and resuming at idle lets them
                // continue.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // canScrollVertically with direction 1 asks whether content remains below;
                    // false means the last row is visible, so load-more is shown.
                    final boolean scrolledToBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                    if (scrolledToBottom) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                    Picasso.with(recyclerView.getContext()).resumeTag(tag);

                } else {
                    Picasso.with(recyclerView.getContext()).pauseTag(tag);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Set here, before onActivityCreated posts the refresh, so loadPlans never sees a null
        // service.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();


    }
}
