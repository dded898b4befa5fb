/*
 * Shows a paged list of top activities with pull-to-refresh and load-more, both driven by a
 * SwipeToLoadLayout. onViewCreated registers this fragment as both listeners and creates the API
 * objects. onActivityCreated then switches the refresh indicator on. A refresh replaces the
 * adapter contents with page 1 and sets currentPage to 2. A load-more appends the page in
 * currentPage and advances it. Both callbacks stop their indicator when done, and send the user to
 * login on a 401 reply or a "closed" failure. onPause turns off any indicator still running.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.BestActivityAdapter;
import com.galvotia.nplan.beans.BestActivityBean;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BestActivityFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.swipe_target) RecyclerView recyclerView;
  @BindView(R.id.swipe_toLoad_best_activity) SwipeToLoadLayout swipeToLoadLayout;
  private ApiService apiService;
  private ApiClient apiClient;
  private BestActivityAdapter adapter;
  /**
   * Holds the page that the next load-more will request. A successful refresh sets it to 2, and
   * each successful load-more increments it. For example, a refresh followed by two load-mores
   * requests pages 1, 2 and 3 and leaves it at 4.
   */
  private int currentPage = 1;
  /**
   * Read once when the fragment is constructed, and sent as the page size with every request.
   */
  private int pageSize = App.getLoginId();
  /**
   * Also serves as the Picasso tag that the scroll listener pauses and resumes.
   */
  public static final String TAG = BestActivityFragment.class.getSimpleName();

  public static BestActivityFragment newInstance() {
    BestActivityFragment fragment = new BestActivityFragment();
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate rather than with the view, so loaded items survive a recreation of the
    // view.
    adapter = new BestActivityAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_best_activity, container, false);
    // Assigns recyclerView and swipeToLoadLayout. onViewCreated runs after this returns and relies
    // on both.
    ButterKnife.bind(this, view);
    return view;
  }

  private void loadFirstPage() {
    // Page 1 is requested without touching currentPage. After a successful load currentPage is 2,
    // so the next load-more asks for page 2; a failed load keeps the next page of the list shown.
    apiService.getTopActivities(apiClient.getTokenAuthorization(), 1, pageSize)
        .enqueue(new Callback<BestActivityBean>() {

          @Override public void onFailure(Call<BestActivityBean> call, Throwable t) {
            // The indicator is stopped before the failure is inspected, so it never stays on after
            // a network error.
            swipeToLoadLayout.setRefreshing(false);
            if (t != null) {
              if (t.getMessage() != null) {
                if (t.getMessage().equals("closed")) {
                  redirectToLogin();
                }
              }
            }
          }

          @Override
          public void onResponse(Call<BestActivityBean> call, Response<BestActivityBean> response) {
            if (response.isSuccessful()) {
              BestActivityBean bean = response.body();
              // A null body passes this check but changes nothing except stopping the indicator
              // below. Codes 200 and 201 with a body replace the list.
              if (bean == null || bean.getCode() == 200 || bean.getCode() == 201) {
                if (bean != null) {
                  List<BestActivityBean.ResultBestActivity> acts = bean.getResult();
                  // Set to 2 rather than incremented, so after a refresh paging restarts from page
                  // 1 whatever currentPage held before.
                  currentPage = 2;
                  adapter.setBestActivities(acts);
                }
              } else if (bean.getCode() == 202) {
              }
            } else {
              if (response.code() == 401) {
                redirectToLogin();
              }
            }

            // Runs for every response, whether successful or not, so the refresh indicator is
            // always cleared.
            swipeToLoadLayout.setRefreshing(false);
          }
        });
  }

  @Override public void onRefresh() {
    loadFirstPage();
  }

  @Override public void onLoadMore() {
    // Sends currentPage without changing it first. It advances only when a page arrives, so a
    // failed load-more asks for the same page next time.
    apiService.getTopActivities(apiClient.getTokenAuthorization(), currentPage, pageSize)
        .enqueue(new Callback<BestActivityBean>() {

          @Override public void onFailure(Call<BestActivityBean> call, Throwable t) {
            swipeToLoadLayout.setLoadingMore(false);
            if (t != null) {
              if (t.getMessage() != null) {
                if (t.getMessage().equals("closed")) {
                  redirectToLogin();
                }
              }
            }
          }

          @Override
          public void onResponse(Call<BestActivityBean> call, Response<BestActivityBean> response) {
            if (response.isSuccessful()) {
              BestActivityBean bean = response.body();
              if (bean == null || bean.getCode() == 200 || bean.getCode() == 201) {
                if (bean != null) {
                  List<BestActivityBean.ResultBestActivity> acts = bean.getResult();
                  // For example, with currentPage 2 the page 2 items are appended and currentPage
                  // becomes 3.
                  ++currentPage;
                  adapter.addBestActivities(acts);
                } else {
                  // A successful reply with no body is treated as the end of the list and shows a
                  // toast; currentPage stays the same.
                  CommonUtils.showToast(getContext(), "加载完毕");
                }
              } else if (bean.getCode() == 202) {

              }
            } else {
              if (response.code() == 401) {
                redirectToLogin();
              }
            }

            // Runs for every response, so the load-more indicator is always cleared.
            swipeToLoadLayout.setLoadingMore(false);
          }
        });
  }

  public void showRefreshing() {
    // Only switches the indicator on; this method requests no data itself.
    swipeToLoadLayout.setRefreshing(true);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Posted so it runs after the current setup finishes. loadFirstPage is reached only through
    // onRefresh().
    swipeToLoadLayout.post(new Runnable() {
      @Override public void run() {
        swipeToLoadLayout.setRefreshing(true);
      }
    });
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onPause() {
    super.onPause();
    // Turning the indicators off on pause keeps them from showing when the fragment returns.
    // Requests in flight are not cancelled and still update the list when they finish.
    if (swipeToLoadLayout.isRefreshing()) {
      swipeToLoadLayout.setRefreshing(false);
    }

    if (swipeToLoadLayout.isLoadingMore()) {
      swipeToLoadLayout.setLoadingMore(false);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This fragment is registered for both listeners; they reach it through onRefresh() and onLoadMore().
    swipeToLoadLayout.setOnRefreshListener(this);
    swipeToLoadLayout.setOnLoadMoreListener(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    // Tells the RecyclerView that its own size does not change with the adapter contents, so item
    // changes need no new layout of the list itself.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Image loads under TAG are paused while the list moves and resumed once it is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Picasso.with(recyclerView.getContext()).resumeTag(TAG);
        } else {
          Picasso.with(recyclerView.getContext()).pauseTag(TAG);
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    // The API objects are created here, after the listeners are registered. Any load therefore has
    // to start after onViewCreated, which the refresh indicator set in onActivityCreated does.
    apiClient = ApiClient.getInstance();
    apiService = apiClient.getService();
  }
}
