/*
 * Shows a paged list of gift flow records for one user inside a pull-to-refresh, pull-to-load-more
 * layout. onCreate gets the ApiService. onCreateView resolves the user id, builds the adapter and
 * posts a refreshing state onto the swipe layout. After that, the layout's listeners call refresh
 * for page 1 or onLoadMore for the page held in page. Both requests treat codes 200 and 201 as
 * data, and send 401 responses and failures whose message is "closed" to redirectToLogin. Each
 * request stops its own spinner on every path.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.galvotia.nplan.adapter.GiftRecordAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.AllPresentFlowRecordBean;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private ApiClient apiClient;
    private ApiService apiService;

    private GiftRecordAdapter adapter;

    /**
     * Set once in onCreateView; -1 in the arguments means the logged-in user.
     */
    private int userId;
    private List<AllPresentFlowRecordBean.ResultBean> gifts = new ArrayList<>();
    /**
     * Next page onLoadMore asks for. A successful refresh sets it to 2 and each successful
     * load-more adds 1, so after a refresh and two load-mores it holds 4.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // page is read when the request is built and only advanced once a 200 or 201 body arrives,
        // so a failed or empty attempt retries the same page next time.
        apiService.getAllPresentFlowRecords(apiClient.getTokenAuthorization(),userId, page).enqueue(new Callback<AllPresentFlowRecordBean>() {
            @Override
            public void onFailure(Call<AllPresentFlowRecordBean> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                // A failure whose message is exactly "closed" is treated as a lost session and
                // goes to login; any other failure only stops the spinner.
                if (t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<AllPresentFlowRecordBean> call, Response<AllPresentFlowRecordBean> response) {
                if (response.isSuccessful()) {
                    AllPresentFlowRecordBean backEntity = response.body();
                    if (backEntity == null) {
                        swipeToLoadLayout.setLoadingMore(false);
                        return;
                    }
                    // Codes 200 and 201 carry records; 202 and any other code leave both the list
                    // and page unchanged.
                    if (backEntity.getCode()==200|| backEntity.getCode()==201){
                        if (backEntity == null) {
                            return;
                        }
                        List<AllPresentFlowRecordBean.ResultBean> giftList = backEntity.getResult();
                        page+=1;
                        // addRecords appends to what the adapter already shows.
                        adapter.addRecords(giftList);

                    }else if (backEntity.getCode()==202){
                    }

                }else if (response.code() == 401){
                    redirectToLogin();
                }
                // Non-success codes other than 401 fall through to here and only stop the spinner.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }



    void refresh(){
        // Page 1 is requested without touching page, so a failed refresh keeps the next page.

        apiService.getAllPresentFlowRecords(apiClient.getTokenAuthorization(),userId, 1).enqueue(new Callback<AllPresentFlowRecordBean>() {
            @Override
            public void onFailure(Call<AllPresentFlowRecordBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if (t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<AllPresentFlowRecordBean> call, Response<AllPresentFlowRecordBean> response) {
                if (response.isSuccessful()) {
                    AllPresentFlowRecordBean backEntity = response.body();
                    if (backEntity == null) {
                        swipeToLoadLayout.setRefreshing(false);
                        return;
                    }
                    if (backEntity.getCode()==200|| backEntity.getCode()==201){
                        if (backEntity == null) {
                            return;
                        }
                        List<AllPresentFlowRecordBean.ResultBean> giftList = backEntity.getResult();
                        // Page 1 has just been shown, so the next load-more asks for page 2,
                        // whatever page held before.
                        page = 2;
                        // replaceRecords swaps out the whole list instead of appending, so records
                        // from earlier pages are dropped.
                        adapter.replaceRecords(giftList);

                    }else if (backEntity.getCode()==202){
                    }
                }else if (response.code() == 401){
                    redirectToLogin();
                }
                swipeToLoadLayout.setRefreshing(false);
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

        // The client and service are set here, ahead of onCreateView where the first refresh is
        // scheduled, because both requests use them.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, view);

        // Needs an int argument under "userid", which is unboxed from the Bundle.
        userId = (int) getArguments().get("userid");
        if (userId == -1) {
            userId = App.getLoginId();
        }
        // The adapter is created per view with the resolved user id.
        adapter = new GiftRecordAdapter(userId);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting defers setRefreshing(true) to the UI thread's queue, so it runs after this
        // method returns. The listeners are registered just above, so any refresh callback it
        // triggers reaches onRefresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 1 is the vertical orientation constant, matching the vertical layout manager above.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Spinners still showing at pause are cleared. A response that arrives later switches them
        // off again anyway.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
