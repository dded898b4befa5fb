/*
 * Searches the logged-in user's activities by keyword and shows them in a list. This screen sets
 * its own content view and finds its views with findViewById in onCreate. It also takes a separate
 * ApiService from ApiClient's shared instance. The search button calls loadActivities, whose
 * callback replaces the adapter's data with the server result. Clearing the text field closes the
 * screen.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.SearchActivityAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.UserActivityBean;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.widget.ClearWriteEditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCommomActivity extends BaseActivity {
    RecyclerView recyclerView;
    Button searchButton;
    ImageView  backButton;
    SearchActivityAdapter adapter;
    /**
     * Initialised when the activity object is constructed, before onCreate; the authorization
     * header still comes from the inherited apiClient.
     */
    ApiService activityService = ApiClient.getInstance().getService();
    /**
     * Null until the first successful response, so the adapter is constructed with null data.
     */
    List<ActivityDetail.ResultBean.ActivityBean> activities;
    String keyword;
    ClearWriteEditText searchEdit;
    public void loadActivities(int userId, String keyword, int activityType,int type,int pageNum){
        showProgress();
        Call<UserActivityBean> call = activityService.getUserSports(apiClient.getTokenAuthorization(),userId,keyword,
                activityType
        ,type,pageNum);
        call.enqueue(new Callback<UserActivityBean>() {
            @Override
            public void onResponse(Call<UserActivityBean> call, Response<UserActivityBean> response) {
                // Any successful HTTP response with a body replaces the list without checking a
                // code in the body. A null result is handed to the adapter too, then reported with
                // a nothing-to-search toast. A null body only dismisses the progress dialog.
                if(response.isSuccessful()){
                    dismissProgress();
                    UserActivityBean activityDetail = response.body();
                    if(activityDetail!=null){
                        activities = activityDetail.getResult();
                        adapter.setData(activities);
                        if(activities == null){
                            CommonUtils.showToast(SearchCommomActivity.this,"没有要搜索的内容");
                        }
                    }
                }else{
                    // Each error branch dismisses the progress dialog; on 401 this happens after
                    // forceLogout.
                    if (response.code()==401) {
                        forceLogout();
                        dismissProgress();
                    }else{
                        dismissProgress();
                        CommonUtils.showToast(SearchCommomActivity.this, "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<UserActivityBean> call, Throwable t) {
                dismissProgress();
                // The message "closed" forces a logout. Any other failure, including a null
                // throwable or message, shows a fetch-failed toast.
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    forceLogout();
                }else {
                    CommonUtils.showToast(SearchCommomActivity.this, "获取数据失败");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_commom);
        recyclerView = findViewById(R.id.recycleView);
        searchButton  = findViewById(R.id.search_commit);
        searchEdit = findViewById(R.id.search_friend);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager manager =  new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter  = new SearchActivityAdapter(this,activities);
        recyclerView.setAdapter(adapter);
        // The intent's "id" extra, -1 when absent, is captured once and passed as the type
        // argument of every search.
        final int id =  getIntent().getIntExtra("id",-1);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is sent untrimmed. activityType is fixed at 4 and the page number at
                // 1, so only the first page is loaded.
                keyword = searchEdit.getText().toString();
                loadActivities(App.getLoginId(),keyword,4, id,1);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!TextUtils.isEmpty(String.valueOf(charSequence))){
                    searchButton.setText(R.string.search_text);
                }else{
                    // Emptying the field finishes the activity at once, while SearchActivity only
                    // clears its list.
                    searchButton.setText(R.string.common_cancel);
                    finish();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
