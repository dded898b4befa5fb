/*
 * Paged list of incoming friend requests for the logged-in user, fetched with Retrofit and shown
 * through FriendsRequestAdapter inside a SwipeToLoadLayout. Pull-to-refresh reloads page 1 and
 * replaces the adapter data, while load-more fetches pageIndex and appends. Both requests share
 * pageIndex and the authorization value from ApiClient, and an HTTP 401 on either one calls
 * forceLogout. The add button opens SearchActivity; the back button and the back key both open
 * MainActivity with type addressBook.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.FriendsRequestAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.FriendsRequestList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewFriendsListActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Obtained once when the activity is constructed and used by both requests.
     */
    private ApiService apiService2 = ApiClient.getInstance().getService();
    private SwipeToLoadLayout swipeLayout;
    private TextView addFriendButton;
    private ListView friendsListView;
    private ImageView backButton;
    /**
     * Next page for load-more. It starts at 1, so a load-more before any successful refresh
     * fetches page 1. A refresh sets it to 2, and each successful load-more adds one, e.g. 2
     * becomes 3 once page 2 arrives.
     */
    int pageIndex = 1;
    private FriendsRequestAdapter friendsAdapter;

    @Override
    public void onRefresh() {
        refreshFriendRequests();
    }

    /**
     * Reloads from page 1 and replaces the list. pageIndex advances only when the server code is
     * 200, so after a successful refresh it is 2 and the next load-more fetches page 2.
     */
    private void refreshFriendRequests() {
        apiService2.getFriendRequests(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId(), 1).enqueue(new retrofit2.Callback<FriendsRequestList>() {
            @Override
            public void onResponse(Call<FriendsRequestList> call, Response<FriendsRequestList> response) {
                if (response.isSuccessful()) {
                    FriendsRequestList requestList = response.body();
                    // The body's own code is checked separately from the HTTP status. Any other
                    // body code, and any HTTP error other than 401, only stops the spinner.
                    if (requestList.getCode() == 200) {
                        List<FriendsRequestList.ResultEntity> friendRequestList = requestList.getResult();
                        pageIndex = 2;
                        friendsAdapter.setData(friendRequestList);
                    }
                } else if(response.code() == 401) {
                    forceLogout();
                }
                // The spinner is stopped on every response path and in onFailure; otherwise the
                // layout would stay in its refreshing state.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<FriendsRequestList> call, Throwable throwable) {
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        apiService2.getFriendRequests(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId(), pageIndex).enqueue(new retrofit2.Callback<FriendsRequestList>() {
            @Override
            public void onResponse(Call<FriendsRequestList> call, Response<FriendsRequestList> response) {
                if (response.isSuccessful()) {
                    FriendsRequestList requestList = response.body();
                    if (requestList.getCode() == 200) {
                        List<FriendsRequestList.ResultEntity> friendRequestList = requestList.getResult();
                        // pageIndex moves only after a 200 body, so a failed page is requested
                        // again with the same index on the next load-more.
                        pageIndex++;
                        friendsAdapter.appendData(friendRequestList);
                    }
                } else if(response.code() == 401) {
                    forceLogout();
                }
                swipeLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<FriendsRequestList> call, Throwable throwable) {
                swipeLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_lists);


        addFriendButton = findViewById(R.id.add_new_friends);
        friendsListView = findViewById(R.id.swipe_target);
        backButton = findViewById(R.id.back);
        swipeLayout = findViewById(R.id.swipe_to_load_guiding_star);


        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewFriendsListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Opens MainActivity with type set to addressBook and does not finish this activity. The
        // back key below does the same.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type","addressBook");
                intent.setClass(NewFriendsListActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // Posted, so it runs after onCreate returns. By then friendsAdapter, which is assigned
        // below and used by the refresh callbacks, is set.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
        friendsAdapter = new FriendsRequestAdapter(this);
        friendsListView.setAdapter(friendsAdapter);
    }

    // back key returns to the address book page of MainActivity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super.onKeyDown is not called, and false is returned for every key, including back after
        // MainActivity is started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("type","addressBook");
            intent.setClass(NewFriendsListActivity.this,MainActivity.class);
            startActivity(intent);
        }
        return false;
    }
    @Override
    public void onPause() {
        super.onPause();

        // Clears the spinners when the screen leaves the foreground. Requests already enqueued are
        // not cancelled, and their callbacks still update the adapter and the layout.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }
}
