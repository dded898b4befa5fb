/*
 * Shows one activity's completed records as a two-column grid under a full-width header with the
 * activity's details and joined users, with pull-to-refresh and load-more paging. onCreate reads
 * the id, type and title extras, wires the click listeners and starts the detail request and the
 * first-page request, and both callbacks feed the shared SecondsRecordsAdapter. pageNo holds the
 * next page to fetch. The three Retrofit calls are kept in fields so onDestroy can cancel them. An
 * HTTP 401 or a failure whose message is "closed" calls forceLogout.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.SecondsRecordsAdapter;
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

public class QiaoDuanActivity extends BaseActivity
        implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.imageView_back)
    ImageView imageBack;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.camera)
    ImageView camera;
    /**
     * Unlike the annotated fields, this one is looked up by hand in onCreate with the swipe_target
     * id.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.swipe_qiaoduan)
    SwipeToLoadLayout swipeQiaoDuan;
    /**
     * Both ids fall back to -1 when the launching intent lacks the extra, and that value is sent
     * to the server unchanged.
     */
    private int activityId;
    private int recordType;
    private String title;
    GridLayoutManager layoutManager;
    private SecondsRecordsAdapter adapter;

    List<CompletedActList.CompletedAct> completedActs;
    /**
     * This is 1 until the first page arrives, then 2, and it grows by one with each load-more that
     * returns a non-null list.
     */
    public int pageNo = 1;

    /**
     * This stays null until a detail response carries a non-null result, so until then the share
     * button does nothing.
     */
    SecondsRecords.ResultEntity activityInfo;

    private ApiService service;
    private Call<SecondsRecords> detailCall;
    private Call<CompletedActList> listCall;
    private Call<CompletedActList> moreCall;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                this.finish();
                break;
            case R.id.camera:
                Intent intent_video = new Intent(this, VideoUploadActivity.class);
                Bundle bundle = new Bundle();
                // The video upload screen gets type 2 plus this activity's id and title under the
                // keys "type", "id" and "title".
                bundle.putInt("type", 2);
                bundle.putInt("id", activityId);
                bundle.putString("title", title);
                intent_video.putExtras(bundle);
                startActivity(intent_video);
                break;
            case R.id.share:
                ShareUtil shareUtil = new ShareUtil();
                // Sharing waits for the detail data because the shared image comes from
                // activityInfo, and the download URL string fills both link arguments.
                if (activityInfo != null && !activityInfo.equals("")){
                    shareUtil.showShare(this, "桥段类", "内容", activityInfo.getImg(),
                            getString(R.string.donwload_url), getString(R.string.donwload_url), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qiaoduan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the listener setup below, because camera, imageBack, share
        // and swipeQiaoDuan are null until bind assigns them.
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.swipe_target);
        dismissProgress();

        activityId = getIntent().getIntExtra("id", -1);
        recordType = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");
        adapter = new SecondsRecordsAdapter(this);
        camera.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        share.setOnClickListener(this);

        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // loadActivityInfo must run first because it assigns service, which reloadCompletedActs
        // and onLoadMore both dereference.
        loadActivityInfo();
        reloadCompletedActs();

        swipeQiaoDuan.setOnRefreshListener(this);
        swipeQiaoDuan.setOnLoadMoreListener(this);
        // Posting delays the refresh spinner until the layout has processed its pending work, and
        // whichever of the two requests answers first clears it.
        swipeQiaoDuan.post(new Runnable() {
            @Override
            public void run() {
                swipeQiaoDuan.setRefreshing(true);
            }
        });

        adapter.setListener(new SecondsRecordsAdapter.OnRecordClickListener() {
            @Override
            public void onRecordClick(View itemView, CompletedActList.CompletedAct completedAct) {
                // A tapped record's id is passed to ActivityDetailActivity under the "id" key.
                int id = completedAct.getId();  //获取当前记录id
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.setClass(QiaoDuanActivity.this, ActivityDetailActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

        //让header占一整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, a header position takes both columns and every record
                // takes one, so records sit two to a row below the header.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        //列表滚动后，只有回到顶部时才允许下拉刷新
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first visible position is -1 when the list is empty, and that case also
                // enables pull-to-refresh.
                int pos = layoutManager.findFirstVisibleItemPosition(); //得到现在头部的ViewHolder的角标
                if (pos > 0) {
                    //列表不在顶部，禁用下拉刷新
                    swipeQiaoDuan.setEnabled(false);
                } else {
                    //列表在顶部，启用下拉刷新
                    swipeQiaoDuan.setEnabled(true);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The detail request always passes 2 as its last argument. A body code of 200 or 201 with a
     * result stores activityInfo and hands it and the joined-user list to the adapter header,
     * while a null result only shows a toast.
     */
    public void loadActivityInfo() {
        service = ApiClient.getInstance().getService();
        detailCall = service.getWonderfulPlotDetail(apiClient.getTokenAuthorization(), activityId, 2);
        detailCall.enqueue(new Callback<SecondsRecords>() {
            @Override
            public void onResponse(Call<SecondsRecords> call, Response<SecondsRecords> response) {
                if(response.isSuccessful()) {
                    SecondsRecords entity = response.body();
                    if(entity.getCode()==200 || entity.getCode()==201) {
                        if (entity.getResult() == null){
                            CommonUtils.showToast(QiaoDuanActivity.this, "没有数据");
                        } else {
                            activityInfo = entity.getResult();
                            List<SecondsRecords.ResultEntity.JoinUserModelEntity> joinUserModelList = entity.getResult().getJoinUserModel();
                            adapter.setHeaderData(activityInfo, joinUserModelList);
                        }
                    }
                } else {
                    // Non-successful codes other than 401 only clear the spinner below.
                    if(response.code()==401)
                        forceLogout();
                }
                // The spinner is cleared after every response, whatever its code, so it never
                // stays on after the detail call returns.
                swipeQiaoDuan.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<SecondsRecords> call, Throwable t) {
                // Calls cancelled in onDestroy return before touching views of a finishing
                // activity.
                if (call.isCanceled()) return;
                swipeQiaoDuan.setRefreshing(false);

                if (t!=null) {
                    String msg = t.getMessage();
                    if (msg!=null && msg.equals("closed")) {
                        forceLogout();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadActivityInfo();
        reloadCompletedActs();
    }

    @Override
    public void onLoadMore() {
        // This requests page pageNo with the same id and type as the first page. For example,
        // after a reload pageNo is 2, so the first load-more fetches page 2 and moves pageNo to 3.
        moreCall = service.getCompletedActivities(apiClient.getTokenAuthorization(), activityId, recordType, pageNo);
        moreCall.enqueue(new Callback<CompletedActList>() {
            @Override
            public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                if(response.isSuccessful()) {
                    CompletedActList json = response.body();
                    if (json.getCode() == 200) {
                        completedActs = json.getResult();
                        if(completedActs != null) {
                            adapter.appendCompletedActs(completedActs);
                            // pageNo only advances on body code 200 with a non-null list, so a
                            // failed or empty reply makes the next load-more ask for the same page
                            // again.
                            ++pageNo;
                        }
                    }
                } else {
                    if(response.code()==401)
                        forceLogout();
                }
                swipeQiaoDuan.setLoadingMore(false);
            }
            @Override
            public void onFailure(Call<CompletedActList> call, Throwable t) {
                if (call.isCanceled()) return;
                swipeQiaoDuan.setLoadingMore(false);

                if (t!=null) {
                    String msg = t.getMessage();
                    if (msg!=null && msg.equals("closed")) {
                        forceLogout();
                    }
                }
            }
        });
    }

    void reloadCompletedActs() {
        // A reload always asks for page 1, whatever pageNo currently is.
        listCall = service.getCompletedActivities(apiClient.getTokenAuthorization(), activityId, recordType, 1);
        listCall.enqueue(new Callback<CompletedActList>() {
            @Override
            public void onResponse(Call<CompletedActList> call, Response<CompletedActList> response) {
                if(response.isSuccessful()) {
                    CompletedActList json = response.body();
                    if (json.getCode() == 200) {
                        completedActs = json.getResult();
                        // This replaces the adapter's list instead of appending, and pageNo is
                        // reset to 2 even when the result is null.
                        adapter.setCompletedActs(completedActs);
                        pageNo = 2;
                    }
                } else {
                    if(response.code()==401)
                        forceLogout();
                }
                swipeQiaoDuan.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<CompletedActList> call, Throwable t) {
                if (call.isCanceled()) return;
                swipeQiaoDuan.setRefreshing(false);

                if (t!=null) {
                    String msg = t.getMessage();
                    if (msg!=null && msg.equals("closed")) {
                        forceLogout();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each call is cancelled only if it was ever created, which is why the null checks are
        // needed. Their onFailure callbacks then see isCanceled and return.
        if (detailCall != null) detailCall.cancel();
        if (listCall != null) listCall.cancel();
        if (moreCall != null) moreCall.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops either indicator so it is not left spinning while the screen is in the
        // background.
        if (swipeQiaoDuan.isRefreshing()) {
            swipeQiaoDuan.setRefreshing(false);
        }
        if (swipeQiaoDuan.isLoadingMore()) {
            swipeQiaoDuan.setLoadingMore(false);
        }
    }
}
