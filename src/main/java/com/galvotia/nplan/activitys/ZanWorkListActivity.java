/*
 * Shows a vertical list of the users who liked the item identified by the intent extra "id",
 * fetched with getWorkLikeList and the token authorization. onCreate sets the title, reads the id,
 * configures the list and a scroll listener, then triggers loadZanList. The first successful
 * response creates and attaches a PraiseListAdapter, and later responses reuse it.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.PraiseListAdapter;
import com.galvotia.nplan.beans.DianZanList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZanWorkListActivity extends BaseActivity{

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    PraiseListAdapter adapter;
    /**
     * Read from the intent in onCreate; when the "id" extra is absent it is -1 and is sent
     * unchanged.
     */
    int targetId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zan_list;
    }

    public void loadZanList(){
        // Each callback dismisses the progress indicator first, so it closes on success, error and
        // failure alike.
        showProgress();
        apiService.getWorkLikeList(apiClient.getTokenAuthorization(),targetId).enqueue(new Callback<DianZanList>() {
            @Override
            public void onResponse(Call<DianZanList> call, Response<DianZanList> response) {
                dismissProgress();
                if (response.isSuccessful()){
                    DianZanList zanList = response.body();
                    // Requires both a successful HTTP status and a body code of 200; otherwise the
                    // displayed list is left untouched.
                    if(zanList.getCode() == 200){
                        // Attaches the adapter only once, on the first successful load; repeat
                        // loads feed the same adapter.
                        if (recycleView.getAdapter() == null){
                            adapter = new PraiseListAdapter();
                            recycleView.setAdapter(adapter);
                        }
                        adapter.setItems(zanList.getResult());
                    }
                }else{
                    // A 401 status forces a logout; every other error status is ignored.
                    if(response.code() == 401){
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<DianZanList> call, Throwable t) {
                dismissProgress();
                // A failure whose message is exactly "closed" forces a logout; other failures only
                // close the indicator.
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    forceLogout();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("点赞的列表");
        targetId = getIntent().getIntExtra("id",-1);
        // recycleView must already be bound at this point, or the call fails on a null field.
        recycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // pause image loading while scrolling, resume when idle
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Affects only Picasso requests tagged with this string: they are paused while
                    // scrolling and resumed at idle.
                    Picasso.with(recyclerView.getContext()).resumeTag("ZanListAdapter");
                }else{
                    Picasso.with(recyclerView.getContext()).pauseTag("ZanListAdapter");
                }
            }
        });
        // Called after the list is configured, so a response always finds the layout manager set.
        loadZanList();
    }
}
