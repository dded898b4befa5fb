/*
 * Lets the user search for other users by keyword and lists the matches. The button beside the
 * field serves as both search and cancel. While the field has text, its label is search and a
 * click runs a request. When the field is empty, its label is cancel, any shown results are
 * cleared, and a click closes the screen. Results come from apiService.searchUsers with the
 * logged-in user's id, and the list adapter is created on the first result set and reused after
 * that.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.SearchUserAdapter;
import com.galvotia.nplan.beans.SearchUserInfo;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.widget.ClearWriteEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索页面 搜索用户
 */

public class SearchActivity extends BaseActivity{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.search_friend)
    ClearWriteEditText searchEdit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_commit)
    Button searchCommit;
    SearchUserAdapter adapter;
    private String keyword;
    /**
     * Read once from App.getLoginId in onCreate and sent with every search.
     */
    int userId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        userId = App.getLoginId();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!TextUtils.isEmpty(String.valueOf(charSequence))){
                    searchCommit.setText(R.string.search_text);
                }else {
                    // The clearing step checks the RecyclerView's adapter rather than the adapter
                    // field. search sets both together, so this check also keeps adapter from
                    // being null here. Only the setResults line is under the if.
                    searchCommit.setText(R.string.common_cancel);
                    //清除列表数据
                    if(recycleView.getAdapter()!=null)
                    adapter.setResults(new ArrayList<>());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.back, R.id.search_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.search_commit:
                search();
                break;
            default:
                break;
        }
    }
    public void search(){
        keyword = searchEdit.getText().toString().trim();
        // An empty keyword after trimming means the button is in its cancel role, so the screen
        // closes instead of searching.
        if(TextUtils.isEmpty(keyword)){
            finish();
            return;
        }
        showProgress();
        Call<SearchUserInfo> searchUserInfoCall = apiService.searchUsers(apiClient.getTokenAuthorization(),userId,keyword);
        searchUserInfoCall.enqueue(new Callback<SearchUserInfo>() {
            @Override
            public void onResponse(Call<SearchUserInfo> call, Response<SearchUserInfo> response) {
                if(response.isSuccessful()){
                    // dismissProgress is called on each path that follows showProgress, in both
                    // callbacks.
                    dismissProgress();
                    SearchUserInfo searchUserInfo = response.body();
                    // Body codes 200 and 201 are both shown as results, and a null result leaves
                    // the current list unchanged. Code 404 shows a not-found toast, and any other
                    // code shows nothing.
                    if(searchUserInfo.getCode() == 200||searchUserInfo.getCode() == 201){
                        if(searchUserInfo.getResult() != null){
                            if(recycleView.getAdapter() == null){
                                adapter = new SearchUserAdapter();
                                recycleView.setAdapter(adapter);
                            }
                            adapter.setResults(searchUserInfo.getResult());
                        }
                    }else if(searchUserInfo.getCode() == 404){
                        CommonUtils.showToast(SearchActivity.this,"找不到该用户信息");
                    }
                }else{
                    dismissProgress();
                    if (response.code()==401) {
                        forceLogout();
                    }else {
                        CommonUtils.showToast(SearchActivity.this, "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchUserInfo> call, Throwable t) {
                dismissProgress();
                // A null throwable or message dismisses the dialog without any toast. The message
                // "closed" forces a logout, the same as HTTP 401.
                if(t!=null&&t.getMessage()!=null){
                    if(t.getMessage().equals("closed")){
                        forceLogout();
                    }else {
                        CommonUtils.showToast(SearchActivity.this, "获取数据失败");
                    }
                }
            }
        });
    }
}
