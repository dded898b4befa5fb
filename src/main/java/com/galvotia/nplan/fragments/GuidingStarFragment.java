/*
 * Lists ranked star users in a swipe layout that refreshes from page 1 and loads further pages.
 * Tapping an item opens a person screen, and the tv_to_be_star view shows a rule dialog. Setup is
 * spread over the lifecycle: onCreate builds the adapter, onCreateView binds the views, and
 * onViewCreated wires the listeners and gets the ApiService. onActivityCreated runs after them and
 * posts the first refreshing state. refresh and onLoadMore share page, treat codes 200 and 201 as
 * data, and send 401 responses and "closed" failures to redirectToLogin.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.StarAdapter;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.Star;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuidingStarFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load_guiding_star)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.tv_to_be_star)
    ImageView tvToBeStar;

    @BindView(R.id.fragment_star_container)
    FrameLayout fragmentStarRule;
    private ApiService apiService;
    private ApiClient apiClient;

    private StarAdapter adapter;
    private List<Star.Result> stars = new ArrayList<>();

    /**
     * Next page for onLoadMore. It is public, so code outside this class can change it. A
     * successful refresh sets it to 2 and each successful load-more raises it by 1.
     */
    public int page = 1;


    /**
     * Builds the fragment with no arguments; nothing in this class reads any.
     */
    public static GuidingStarFragment newInstance() {
        GuidingStarFragment fragment = new GuidingStarFragment();
        return fragment;
    }

    private void refresh() {

        // Always asks for page 1; page itself changes only once data arrives.
        apiService.getStarUsers(apiClient.getTokenAuthorization(), 1).enqueue(new Callback<Star>() {
            @Override
            public void onFailure(Call<Star> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                // A failure with no message stops the spinner silently. A "closed" message goes to
                // login, and any other message shows a toast.
                if (t != null && t.getMessage() != null) {
                    if (t.getMessage().equals("closed")) {
                        redirectToLogin();
                    } else {
                        CommonUtils.showToast(getContext(), "获取信息失败");
                    }

                }
            }

            @Override
            public void onResponse(Call<Star> call, Response<Star> response) {
                if (response.isSuccessful()) {

                    Star backEntity = response.body();
                    if (backEntity!=null){

                        if (backEntity.getCode()==200|| backEntity.getCode()==201){
                            // On success, a null result is treated as the end of the data. A toast
                            // is shown if the fragment still has an activity, the spinner stops
                            // and the current list stays.
                            if (backEntity.getResult()==null){
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity().getApplicationContext(), "已经加载完", Toast.LENGTH_LONG).show();
                                }
                                swipeToLoadLayout.setRefreshing(false);
                                return;
                            }
                            // This local hides the stars field, which is left as it was; only the
                            // adapter receives the new list.
                            List<Star.Result> stars = backEntity.getResult();

                            page = 2;
                            adapter.replaceStars(stars);
                        }else if (backEntity.getCode()==202){
                        }
                    }
                }else if (response.code() == 401){
                    redirectToLogin();
                }
                // Every response that reaches here, including errors other than 401, only has its
                // spinner stopped.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {


        // Asks for page as it stands. After a refresh that is 2, and each success moves it on by
        // one, so the third load-more after a refresh asks for page 4.
        apiService.getStarUsers(apiClient.getTokenAuthorization(), page).enqueue(new Callback<Star>() {
            @Override
            public void onFailure(Call<Star> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<Star> call, Response<Star> response) {
                if (response.isSuccessful()) {
                    Star backEntity = response.body();
                    if (backEntity!=null){
                        if (backEntity.getCode()== 200|| backEntity.getCode()==201){
                            // A null result stops the spinner and keeps page, so the next pull
                            // asks for the same page again.
                            if (backEntity.getResult()==null){
                                swipeToLoadLayout.setLoadingMore(false);
                                return;
                            }
                            List<Star.Result> stars = backEntity.getResult();
                            page+=1;

                            adapter.addStars(stars);
                        }else if (backEntity.getCode()==202){
                        }
                    }
                }else if (response.code() == 401){
                    redirectToLogin();
                }
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    protected void showRuleDialog() {
        // onAny is called for whichever button is pressed. Only the negative button is defined
        // here, and pressing it dismisses the dialog.
        new MaterialDialog.Builder(getActivity())
                .title("人气规则说明")
                .content("启明星：\n所有作品人气总分+粉丝数*2+好友数*3，定时更新人气分数。\n\n\n神视频：\n送礼物数*5+点赞数*3+发评论数*2+播放次数*1，定时更新人气分数。")
                .negativeText("确定")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which == DialogAction.NEGATIVE)
                            dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Unlike the posted call in onActivityCreated, this sets the refreshing state at once, so the
     * views must already be bound.
     */
    public void startRefresh() {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so it runs after this step. By then onViewCreated has registered the listeners
        // and set apiService, which refresh needs.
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
    public void onClick(View v) {
        // Only tv_to_be_star is registered with this listener, in onViewCreated.
        switch (v.getId()) {
            case R.id.tv_to_be_star:
                showRuleDialog();

                break;

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView, so the same adapter and its list survive a
        // recreated view.
        adapter = new StarAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guiding_star, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the list that adapter changes do not alter its own size, so it can skip measuring
        // itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // A tap opens PersonActivity with the star's user id in the "id" extra, started from the
        // tapped view's context.
        adapter.setOnItemClickListener(new StarAdapter.StarItemClickListener() {
            @Override
            public void onItemClick(View view, Star.Result star) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PersonActivity.class);
                intent.putExtra("id", star.getUserId());
                view.getContext().startActivity(intent);
            }
        });
        tvToBeStar.setOnClickListener(this);


        // Picasso requests tagged "GuidingStarFragment" are paused while the list is moving and
        // resumed once it is idle. Images loaded without that tag are not affected.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(recyclerView.getContext()).resumeTag("GuidingStarFragment");
                } else {
                    Picasso.with(recyclerView.getContext()).pauseTag("GuidingStarFragment");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Set at the end of this method but before the posted refresh from onActivityCreated runs,
        // so refresh and onLoadMore always find them.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
    }
}
