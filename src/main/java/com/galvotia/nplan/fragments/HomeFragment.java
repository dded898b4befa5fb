/*
 * Shows the home screen as one list fed by a single request with no paging. The adapter is made in
 * onCreate and the views are bound in onCreateView. onViewCreated attaches the adapter, registers
 * the swipe listeners with load-more turned off, and gets the ApiService. onActivityCreated then
 * posts the first refreshing state, and onRefresh calls loadData. The fragment's pause and resume
 * are passed on to the adapter.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.HomeAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.HomeBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recylcerview;

    private ApiService apiService;
    private ApiClient apiClient;
    HomeAdapter adapter;

    public static Fragment newInstance(int layoutManagerType) {
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putInt("LAYOUT_MANAGER_TYPE", layoutManagerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in onViewCreated. If the callback still fires, the spinner is
        // switched off and no request is sent.
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void showRefreshing() {
        swipeToLoadLayout.setRefreshing(true);
    }

    public void loadData() {

        // On code 200 or 201, the adapter gets the hot activity list and the bottom section from
        // one result. Code 202 and any other code leave the adapter as it is.
        apiService.getHomeIndex(apiClient.getTokenAuthorization()).enqueue(new Callback<HomeBean>() {
            @Override
            public void onFailure(Call<HomeBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                // A failure message of exactly "closed" sends the user to log in; any other
                // failure only stops the spinner.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<HomeBean> call, Response<HomeBean> response) {

                if (response.isSuccessful()) {

                    HomeBean backEntity = response.body();

                    if (backEntity.getCode() == 200 || backEntity.getCode() == 201) {


                        adapter.setData(backEntity.getResult().getHotActivityList(),backEntity.getResult().getIndexBottom());

                    } else if (backEntity.getCode() == 202) {

                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
                // Reached for every response, so the spinner stops whether or not new data was
                // shown.
                swipeToLoadLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so it runs after onViewCreated has set the listeners and apiService.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HomeAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The adapter is paused together with the fragment and resumed again in onResume.
        adapter.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recylcerview.setAdapter(adapter);
        recylcerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recylcerview.setHasFixedSize(true);
        recylcerview.setItemAnimator(new DefaultItemAnimator());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more is turned off after its listener is set, so only pull-to-refresh leads to a
        // request.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
    }

}
