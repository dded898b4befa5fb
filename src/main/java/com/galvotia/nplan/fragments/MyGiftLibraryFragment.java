/*
 * Fetches the logged-in user's gift library through the Retrofit ApiService and shows it in a
 * four-column vertical grid, with pull-to-refresh driving each reload. onCreate builds the client,
 * the service and the adapter, which onCreateView then relies on: it starts a request, binds the
 * views with ButterKnife, registers the refresh listener and attaches the adapter. loadPresents
 * answers asynchronously, passes results to the adapter and stops the refresh indicator. onPause
 * also clears any refresh or load-more indicator still showing.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.GiftLibraryAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.MyPresentLibrary;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's gift library in a grid. It loads once when the view is created and again
 * whenever onRefresh() is called.
 */
public class MyGiftLibraryFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Created once in onCreate, so the same adapter and its data are reattached if the view is
     * built again.
     */
    private GiftLibraryAdapter adapter;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load_mis_video)
    SwipeToLoadLayout swipeToLoad;

    /**
     * Read once when the fragment is constructed, so a later change in App.getLoginId() does not
     * reach this instance.
     */
    private int userId=App.getLoginId();


    private List<MyPresentLibrary.ResultEntity> presents = new ArrayList<>();
    private ApiService apiService;
    private ApiClient apiClient;

    /**
     * Left empty; only onRefresh() triggers a reload.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadPresents();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields must be set before onCreateView, because loadPresents reads apiClient for
        // the token and apiService for the call.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
        adapter = new GiftLibraryAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gift_library, container, false);
        // The call is only enqueued here, and its callback runs later. The callback uses
        // swipeToLoad, which the bind below fills in.
        loadPresents();
        ButterKnife.bind(this, view);
        swipeToLoad.setOnRefreshListener(this);
        // Span count 4 puts four gifts in each row; for example, 10 gifts make two full rows and a
        // third row with two.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that data changes never resize the list view itself, so it can skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new  GiftLibraryAdapter.GiftClickListener() {
            @Override
            public void onItemClick(View view, MyPresentLibrary.ResultEntity present) {

            }
        });
        return view;
    }


    /**
     * Codes 200 and 201 replace the adapter data. 202 and any other code leave it unchanged. An
     * HTTP 401, or a failure whose message is "closed", goes to redirectToLogin.
     */
    private void loadPresents() {
        // The token is read on every call, but userId is the value captured when the fragment was
        // built.
        apiService.getMyPresentLibrary(apiClient.getTokenAuthorization(), userId).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary responseParams = response.body();
                    // A null body stops the refresh indicator and returns.
                    if (responseParams == null) {
                        swipeToLoad.setRefreshing(false);
                        return;
                    }
                    // This code comes from the response body and is separate from the HTTP status
                    // checked above.
                    switch (responseParams.getCode()) {
                        case 200:
                        case 201:
                            List<MyPresentLibrary.ResultEntity> resultBeans=  responseParams.getResult();
                            // The result list goes to the adapter as returned, with no null or
                            // empty check.
                            adapter.setData(resultBeans);
                            break;
                        case 202:
                            break;
                        default:
                            break;
                    }
                }else if (response.code()==401){
                    redirectToLogin();
                }
                // Runs on every onResponse path except the null-body return, which stops the
                // indicator itself.
                swipeToLoad.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                swipeToLoad.setRefreshing(false);
                // The null checks keep a throwable without a message from throwing here.
                if (t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves no indicator spinning when the fragment comes back to the foreground.
        if (swipeToLoad.isRefreshing()) {
            swipeToLoad.setRefreshing(false);

        }
        if (swipeToLoad.isLoadingMore()) swipeToLoad.setLoadingMore(false);
    }
}
