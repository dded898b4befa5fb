/*
 * Two-column grid of videos fetched page by page from ApiService.getGodVideos, with
 * pull-to-refresh and load-more through a SwipeToLoadLayout. A refresh requests page 1 and
 * replaces the adapter's data, while load-more requests pageIndex and appends to the data;
 * pageIndex is the state the two share. Only response codes 200 and 201 with a result change the
 * list. An HTTP 401, or a failure whose message is "closed", sends the user to login. The first
 * refresh starts from onActivityCreated, after onViewCreated has set the listeners and the API
 * service.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.MisVideoAdapter;
import com.galvotia.nplan.beans.MisVideo;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MisVideoFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Both are set in onViewCreated and used by onLoadMore and refreshVideos, so neither of those
     * may run before that.
     */
    private ApiService apiService;
    private ApiClient apiClient;
    private MisVideoAdapter videoAdapter;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load_mis_video)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Next page for load-more. A refresh sets it to 2 after loading page 1, and each successful
     * load-more fetches it and adds 1, so page 2 comes next, then 3. Before any refresh it is 1,
     * so load-more would fetch and append page 1.
     */
    private int pageIndex = 1;

    public static MisVideoFragment newInstance() {
        MisVideoFragment fragment = new MisVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the loaded items outlive the view and are set on
        // each new RecyclerView.
        videoAdapter = new MisVideoAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mis_video, container, false);
        // Fills recyclerView and swipeToLoadLayout, which onViewCreated uses next.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // A span count of 2 lays the items out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new MisVideoAdapter.MisVideoClickListener() {
            @Override
            public void onItemClick(View view, MisVideo.ResultMisVideo item) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // image requests tagged with this fragment are paused while the list scrolls
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(recyclerView.getContext()).resumeTag("MisVideoFragment");
                } else {
                    Picasso.with(recyclerView.getContext()).pauseTag("MisVideoFragment");
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        });
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting waits until the layout has run; the refresh state it sets calls onRefresh, which
        // loads the first page.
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLoadMore() {
        apiService.getGodVideos(apiClient.getTokenAuthorization(), pageIndex).enqueue(new Callback<MisVideo>() {
            @Override
            public void onFailure(Call<MisVideo> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                // A null throwable or message is skipped before the string comparison.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }


            @Override
            public void onResponse(Call<MisVideo> call, Response<MisVideo> response) {
                if (response.isSuccessful()) {
                    MisVideo body = response.body();
                    if (body != null) {
                        // Only codes 200 and 201 count. With any other code or a null result,
                        // pageIndex stays the same, so the next load-more asks for the same page
                        // again.
                        if (body.getCode()==200||body.getCode()==201) {
                            if (body.getResult() != null) {

                                List<MisVideo.ResultMisVideo> resultMisVideos = body.getResult();
                                videoAdapter.appendData(resultMisVideos);
                                pageIndex++;
                            }
                        }else if(body.getCode()==202){

                        }
                    }
                } else {
                    int statusCode = response.code();
                    if (statusCode == 401) {
                        redirectToLogin();
                    }
                }

                // Runs for every response, successful or not, so the loading footer always closes.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshVideos();
    }
    private void refreshVideos() {
        apiService.getGodVideos(apiClient.getTokenAuthorization(), 1).enqueue(new Callback<MisVideo>() {
            @Override
            public void onFailure(Call<MisVideo> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<MisVideo> call, Response<MisVideo> response) {
                if (response.isSuccessful()) {
                    MisVideo body = response.body();
                    if (body != null) {
                        if (body.getCode()==200||body.getCode()==201) {
                            if (body.getResult() != null) {

                                List<MisVideo.ResultMisVideo> resultMisVideos = body.getResult();
                                videoAdapter.setData(resultMisVideos);
                                // Page 1 is now shown, so the next load-more fetches page 2.
                                pageIndex = 2;
                            }
                        }else if(body.getCode()==202){

                        }
                    }
                } else {
                    int statusCode = response.code();
                    if (statusCode == 401) {
                        redirectToLogin();
                    }
                }

                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Shows the refresh state from outside, which leads to a reload through onRefresh, as in
     * onActivityCreated.
     */
    public void showRefreshing(){
        swipeToLoadLayout.setRefreshing(true);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes any open refresh or load-more indicator when the fragment pauses.
        if(swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        if(swipeToLoadLayout.isLoadingMore()){
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
