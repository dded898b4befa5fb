/*
 * Shows one activity's seconds-records screen: a detail header plus a two-column grid of completed
 * activities, with pull-to-refresh and load-more. onCreate reads the activity id, type and title
 * from the intent, starts both requests and wires the SwipeToLoadLayout to onRefresh and
 * onLoadMore. loadSecondsRecords fills the header through adapter.setRecords, reloadList replaces
 * the grid with page 1, and onLoadMore appends the page held in pageNo. Every callback stops its
 * spinner, and a 401 reply or a failure with message "closed" forces logout. The api field is set
 * only in loadSecondsRecords, so that method must run before reloadList or onLoadMore.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.SecondsRecordsAdapter2;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.SecondsRecords;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ShareUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 秒拍记录
 */
public class SecondsRecordsActivity extends BaseActivity implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_share_seconds)
    ImageView ivShareSeconds;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_seconds_records)
    SwipeToLoadLayout swipeSecondsRecords;

    private SecondsRecordsAdapter2 adapter;
    /**
     * Holds the last header data loaded. It stays null until the detail request succeeds, which
     * keeps the share button doing nothing until then.
     */
    SecondsRecords.ResultEntity result;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    List<CompletedActList.CompletedAct> completedActs;
    private int intentId;
    private int activityId;
    private int activityType;
    private String activityTitle;
    /**
     * Sent as the type both to the detail request and to VideoUploadActivity from the camera
     * button.
     */
    public final static int SECONDS_RECORDS_TYPE = 3;
    /**
     * The next page onLoadMore will request. A successful reload sets it to 2, and each load-more
     * page with a non-null list adds one, so after a reload and one more page it is 3.
     */
    public int pageNo = 1;
    private ApiService api;
    List<SecondsRecords.ResultEntity.VideoListEntity> videoList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seconds_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.swipe_target);
        Intent intent = getIntent();
        // intentId and activityId both read the "id" extra. When it is absent, both are -1, and -1
        // is what the requests send.
        intentId = intent.getIntExtra("id", -1);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        activityId = getIntent().getIntExtra("id", -1);
        activityType = getIntent().getIntExtra("type", -1);
        activityTitle = getIntent().getStringExtra("title");
        // loadSecondsRecords goes first because it assigns api, which reloadList dereferences at
        // once. Both calls only enqueue, and their callbacks use adapter, created below, so they
        // depend on being delivered after onCreate returns.
        loadSecondsRecords();
        reloadList();
        swipeSecondsRecords.setOnRefreshListener(this);
        swipeSecondsRecords.setOnLoadMoreListener(this);
        // Posted so the refresh indicator is switched on after the layout is attached; the request
        // callbacks switch it off.
        swipeSecondsRecords.post(new Runnable() {
            @Override
            public void run() {
                swipeSecondsRecords.setRefreshing(true);
            }
        });

        adapter = new SecondsRecordsAdapter2();
        recyclerView.setAdapter(adapter);
        back.setOnClickListener(this);
        // Header positions return layoutManager.getSpanCount(). Every other position returns 1 against the
        // grid's two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        // Opens ActivityDetailActivity for the tapped grid item, passing its id as the "id" extra.
        adapter.setOnItemClickListener(new SecondsRecordsAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CompletedActList.CompletedAct completedAct) {
                int id = completedAct.getId();
                Intent i = new Intent();
                i.putExtra("id", id);
                i.setClass(SecondsRecordsActivity.this, ActivityDetailActivity.class);
                startActivity(i);
            }
        });


    }

    /**
     * 秒拍记录list
     */
    public void loadSecondsRecords() {
        api = ApiClient.getInstance().getService();
        // The token, the activity id and the fixed type 3 select the detail shown in the header.
        api.getWonderfulPlotDetail(apiClient.getTokenAuthorization(), activityId, SECONDS_RECORDS_TYPE).enqueue(new Callback<SecondsRecords>() {
            @Override
            public void onResponse(Call<SecondsRecords> call, Response<SecondsRecords> response) {
                if (response.isSuccessful()) {
                    SecondsRecords data = response.body();
                    // Codes 200 and 201 both count as success. Any other code in a successful HTTP
                    // reply changes nothing but the spinner.
                    if (data.getCode() == 200 || data.getCode() == 201) {
                        if (data.getResult() == null) {
                            CommonUtils.showToast(SecondsRecordsActivity.this, "没有数据");
                        } else {
                            result = data.getResult();
                            List<SecondsRecords.ResultEntity.JoinUserModelEntity> joinUserModel = data.getResult().getJoinUserModel();
                            // videoList is kept from the reply, but the adapter receives only the
                            // result and its join-user list.
                            videoList = data.getResult().getVideoList();
                            adapter.setRecords(result, joinUserModel);
                        }
                    }
                } else {
                    // A 401 reply forces logout; other HTTP errors only stop the spinner below.
                    if (response.code() == 401) {

                        SecondsRecordsActivity.this.forceLogout();

                    }
                }
                // Runs after every response branch, so the refresh indicator is turned off
                // whichever branch ran.
                swipeSecondsRecords.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<SecondsRecords> call, Throwable t) {
                swipeSecondsRecords.setRefreshing(false);
                // A failure whose message is exactly "closed" is handled as a lost session; other
                // failures just stop the spinner.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    SecondsRecordsActivity.this.forceLogout();

                }
            }

        });
    }

    /*
    * 加载下方录播列表
     */
    void reloadList() {
        // Page 1 is requested without touching pageNo, so a failed reload keeps the next page of the
        // list still shown. The adapter's list is replaced, not appended to.
        api.getCompletedActivities(apiClient.getTokenAuthorization(), activityId, activityType, 1).enqueue(new Callback<CompletedActList>() {
            @Override
            public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                if (response.isSuccessful()) {
                    CompletedActList completedActList = response.body();
                    // Unlike the detail request, only code 200 is accepted here.
                    if (completedActList.getCode() == 200) {
                        completedActs = completedActList.getResult();
                        adapter.setCompletedActs(completedActs);
                        pageNo = 2;
                    }
                } else {
                    if (response.code() == 401) {

                        SecondsRecordsActivity.this.forceLogout();

                    }
                }
                swipeSecondsRecords.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<CompletedActList> call, Throwable t) {
                swipeSecondsRecords.setRefreshing(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    SecondsRecordsActivity.this.forceLogout();

                }

            }
        });
    }

    /**
     * Reruns both requests. Each one turns the refresh indicator off when it finishes, so
     * whichever ends first hides it.
     */
    @Override
    public void onRefresh() {
        loadSecondsRecords();
        reloadList();
    }

    @Override
    public void onLoadMore() {
        // Requests pageNo, which advances only when a page arrives with a non-null list, so a
        // failed call retries the same page next time. An empty list still counts: page 3
        // returning an empty list appends nothing and moves pageNo to 4.
        api.getCompletedActivities(apiClient.getTokenAuthorization(), activityId, activityType, pageNo).enqueue(new Callback<CompletedActList>() {
            @Override
            public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                if (response.isSuccessful()) {
                    CompletedActList completedActList = response.body();
                    if (completedActList.getCode() == 200) {
                        completedActs = completedActList.getResult();
                        if (completedActs != null) {
                            adapter.addCompletedActs(completedActs);
                            pageNo++;
                        }
                    }

                } else {
                    if (response.code() == 401) {

                        SecondsRecordsActivity.this.forceLogout();

                    }
                }
                // Load-more has its own indicator, so this clears setLoadingMore rather than
                // setRefreshing.
                swipeSecondsRecords.setLoadingMore(false);

            }

            @Override
            public void onFailure(Call<CompletedActList> call, Throwable t) {
                swipeSecondsRecords.setLoadingMore(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    SecondsRecordsActivity.this.forceLogout();

                }

            }
        });
    }


    @Override
    @OnClick({R.id.back, R.id.iv_share_seconds, R.id.camera, R.id.swipe_target})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.iv_share_seconds:
                ShareUtil shareUtil = new ShareUtil();
                // Sharing needs the loaded header image, so the button does nothing before the
                // detail request succeeds. The download URL string fills both link arguments.
                if (result != null && !result.equals("")) {
                    shareUtil.showShare(this, "秒拍类", "内容", result.getImg(), getString(R.string.donwload_url), getString(R.string.donwload_url), "");
                }
                break;
            case R.id.camera:
                // Starts VideoUploadActivity with type 3 and this screen's activity id and title
                // as extras.
                Intent it = new Intent(this, VideoUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", SECONDS_RECORDS_TYPE);
                bundle.putInt("id", activityId);
                bundle.putString("title", activityTitle);
                it.putExtras(bundle);
                startActivity(it);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
