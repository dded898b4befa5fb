/*
 * Shows one user's activity feed in a swipe-to-refresh list and handles the item actions the
 * adapter reports: opening details, liking, sending a gift through a popup, and passing comments
 * on to the host activity. A refresh loads page 1 and sets pageNo to 2; load-more requests pageNo
 * and appends. Taps store activityId and authorId in fields that the later asynchronous like,
 * message and gift calls read, so the item tapped last decides their target. Each request callback
 * updates the shared adapter on success, and a 401 response or a failure whose message is "closed"
 * leads to the login handling. An EventBus subscription keeps the counts in step with
 * UpdateFriendsCircle events.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.adapter.ActivityAdapter2;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.beans.UserActivityBean;
import com.galvotia.nplan.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both swipe listeners itself; onViewCreated registers it with swipeToLoadLayout.
 */
public class PersonActivityFragment extends BaseFragment
        implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Host activities implement this; onAttach casts the activity to it, and item action 3 is
     * forwarded through it.
     */
    public interface ItemActionListener {
        void onAction(View view, int action, ActivityDetail.ResultBean.ActivityBean activity);
    }
    /**
     * Whose activities are loaded; -1 when the arguments lack "userId".
     */
    private int userId;
    ApiService apiService;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_toLoad)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Holds only the last page received; the adapter keeps the items on screen.
     */
    List<ActivityDetail.ResultBean.ActivityBean> activities;
    ActivityAdapter2 adapter;
    private String imgUrl;
    /**
     * Next page that onLoadMore requests: set to 2 after a first-page load and raised by one after
     * each non-null page that is appended.
     */
    int pageNo = 1;
    ItemActionListener actionListener;
    PopupWindow giftPopup;
    List<MyPresentLibrary.ResultEntity> presents;
    ImageView giftImage;
    /**
     * Present chosen in the popup; the send button treats 0 as no choice made.
     */
    int giftId;
    private Button addButton;
    private Button minusButton;
    private TextView countText;
    private EditText giftSum;
    /**
     * Mirrors the popup's count field; the watcher and the buttons keep it in step, and it is 0
     * while the field is empty.
     */
    int giftCount;
    ActivitySendPresent sendPresentResult;
    ActivitySendPresent.ResultEntity presentResult;
    /**
     * authorId and activityId are set from the last tapped item in onViewCreated and read later by
     * the asynchronous gift, like and message calls.
     */
    int authorId;
    int activityId;
    int loginUserId;

    /**
     * The service is taken at construction, so it exists before any lifecycle callback runs.
     */
    public PersonActivityFragment() {
        apiService = ApiClient.getInstance().getService();
    }

    /**
     * Use this factory: onCreate reads both arguments and does not check getArguments() for null.
     */
    public static PersonActivityFragment newInstance(int userId, String imgurl) {
        PersonActivityFragment fragment = new PersonActivityFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putString("imgurl",imgurl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Watches giftSum: each edit that gives a non-negative number stores it in giftCount, copies
     * the text to countText and keeps the cursor after the last digit; an empty field sets
     * giftCount to 0.
     */
    class GiftCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            if (temp != null && !temp.equals("")) {
                int num = Integer.parseInt(temp);
                if (num < 0) {

                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    giftSum.setSelection(giftSum.getText().toString().length());
                    giftCount = num;
                    countText.setText(giftSum.getText());
                }
            } else {
                giftCount = 0;
            }
        }
    }

    /**
     * Shared by both popup buttons, which are told apart by tag: createGiftPopup tags the add
     * button "-" and the minus button "+", so "-" increases and "+" decreases. A change that would
     * go below 1 is undone with a toast; for example, minus at count 1 goes to 0, is restored to 1
     * and nothing is written. A valid count is written to giftSum, which also runs
     * GiftCountWatcher.
     */
    class GiftButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String temp = giftSum.getText().toString();
            if (temp != null && !temp.equals("")) {
                if (v.getTag().equals("-")) {
                    giftCount++;
                    if (giftCount < 1) {
                        giftCount--;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftSum.setText(String.valueOf(giftCount));
                    }
                } else if (v.getTag().equals("+")) {
                    giftCount--;
                    if (giftCount < 1) {
                        giftCount++;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftSum.setText(String.valueOf(giftCount));
                        countText.setText(giftSum.getText());
                    }
                }
            } else {
                // An empty field is reset to "1"; the watcher then raises giftCount from 0 to 1.
                giftCount = 0;
                giftSum.setText("1");
            }

        }
    }

    /**
     * A popup left from an earlier opening is dismissed, and a fresh one is built each time, so it
     * shows the gift list that was just loaded.
     */
    private void togglePopup() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        createGiftPopup();
        bindPopupListeners();
        // Runs after the listeners are attached, so GiftCountWatcher sets giftCount to 1 and
        // copies the value to countText.
        giftSum.setText("1");
    }

    private void bindPopupListeners() {
        minusButton.setOnClickListener(new GiftButtonClickListener());
        addButton.setOnClickListener(new GiftButtonClickListener());
        giftSum.addTextChangedListener(new GiftCountWatcher());
    }

    /**
     * pId is the present, id the activity, and count and message the popup input. On code 200 the
     * adapter gets the activity's new gift total, 404 shows a not-enough-presents toast, and 202
     * does nothing.
     */
    public void sendGift(int pId, int id, int toUserId, int fromUserId, int count, String message) {
        // Gifting to oneself is refused unless both ids are -1.
        if (toUserId == fromUserId && toUserId != -1) {
            CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pId", pId);
        params.put("id", id);
        params.put("toUserId", toUserId);
        params.put("fromUserId", fromUserId);
        params.put("count", count);
        params.put("message", message);
        Call<ActivitySendPresent> call = apiService.sendActivityPresent(ApiClient.getInstance().getTokenAuthorization(),params);
        call.enqueue(new Callback<ActivitySendPresent>() {
            @Override
            public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                // Only a failure whose message is exactly "closed" opens login; other failures
                // pass silently.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                if (response.isSuccessful()) {
                    sendPresentResult = response.body();
                    if (sendPresentResult.getCode() == 200) {
                        presentResult = sendPresentResult.getResult();
                        adapter.updateGiftCount(presentResult.getTotalCount());
                        CommonUtils.showToast(getActivity(), "送礼成功");
                    } else if (sendPresentResult.getCode() == 202) {

                    } else if (sendPresentResult.getCode() == 404) {
                        CommonUtils.showToast(getActivity(), "礼物数量不够请充值啦");
                    }
                } else {
                    // A 401 opens login and clears UserSession; other HTTP errors are ignored.
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        UserSession.getInstance().clear();
                    }
                }

            }
        });
    }


    /**
     * Loads the logged-in user's present library, then builds the popup and centres it over view's
     * window. presents must be set before togglePopup, because createGiftPopup reads it.
     */
    public void showGiftPopup(View view) {
        Call<MyPresentLibrary> call = apiService.getPresentLibrary(ApiClient.getInstance().getTokenAuthorization(),App.getLoginId());
        call.enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary result = response.body();
                    if (result.getCode() == 200) {
                        presents = result.getResult();
                        togglePopup();
                        // giftPopup is non-null here because togglePopup has just created it.
                        giftPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (response.code() == 401) {
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }

            }
        });

    }


    /**
     * Posts message for activityId as loginUserId, the id captured in onViewCreated; on 200 the
     * adapter takes that item's new message list and count. The progress indicator is hidden on
     * every outcome.
     */
    public void sendMessage(String message) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id", activityId);
        params.put("loginUserId", loginUserId);
        params.put("message", message);
        Call<MessageBean> call = apiService.sendActivityMessage(ApiClient.getInstance().getTokenAuthorization(),params);
        call.enqueue(new Callback<MessageBean>() {
            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                hideProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    MessageBean message = response.body();
                    if (message.getCode() == 200) {
                        adapter.updateMessages(message.getResult().getPresentMessageList(), message.getResult().getTotalCount());
                    } else if (message.getCode() == 400) {
                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
            }
        });
    }


    /**
     * swipeToLoadLayout is bound only in onCreateView, so this cannot be called before then.
     */
    public void setRefreshEnabled(boolean enabled) {
        swipeToLoadLayout.setRefreshEnabled(enabled);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * Appends page pageNo. Example: after a first-page load pageNo is 2, so this fetches page 2
     * and, if its list is non-null, sets pageNo to 3. A 200 response with a null list leaves
     * pageNo unchanged, so the next pull asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        Call<UserActivityBean> call = apiService.getUserActivities(ApiClient.getInstance().getTokenAuthorization(),userId, App.getLoginId(), pageNo);
        call.enqueue(new Callback<UserActivityBean>() {
            @Override
            public void onFailure(Call<UserActivityBean> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<UserActivityBean> call, Response<UserActivityBean> response) {
                if (response.isSuccessful()) {
                    UserActivityBean result = response.body();
                    if (result.getCode() == 200) {
                        activities = result.getResult();
                        if (activities != null) {
                            pageNo++;
                            adapter.addActivities(activities);
                        }
                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
                // Runs after every response branch, so the load-more footer stops whatever the
                // outcome.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * Always requests page 1, whatever pageNo is. On a non-null list it sets pageNo to 2 and
     * replaces the adapter's items along with imgUrl.
     */
    public void loadFirstPage() {
        Call<UserActivityBean> call = apiService.getUserActivities(ApiClient.getInstance().getTokenAuthorization(),userId, App.getLoginId(), 1);
        call.enqueue(new Callback<UserActivityBean>() {
            @Override
            public void onFailure(Call<UserActivityBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<UserActivityBean> call, Response<UserActivityBean> response) {
                // Stopped before the body is checked, so a 401 or an error code does not leave the
                // spinner running.
                swipeToLoadLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    UserActivityBean result = response.body();
                    if (result.getCode() == 200) {
                        activities = result.getResult();
                        if (activities != null) {
                            pageNo = 2;
                            adapter.replaceActivities(activities,imgUrl);
                        }
                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
            }
        });
    }

    /**
     * Needs adapter, which exists only after onViewCreated; onPause, onStop and resetState call
     * it.
     */
    public void releasePlayer() {
        adapter.releaseVideoPlayers();
    }

    /**
     * tab 切换时重置状态: the gift popup is closed and dropped, and the video player released.
     */
    public void resetState() {
        // A popup that exists but is not showing keeps its reference.
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
            giftPopup = null;
        }
        releasePlayer();
    }


    /**
     * Sends a like for activityId from the logged-in user; 200 updates the adapter's praise list
     * and count with the liked flag set to true, and 400 shows an already-liked toast.
     */
    public void likeActivity() {
        showProgress();
        Call<ActivityDianZan> call = apiService.getActivityLikes(ApiClient.getInstance().getTokenAuthorization(),activityId, App.getLoginId());
        call.enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {
                hideProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ActivityDianZan dianZan = response.body();
                    if (dianZan.getCode() == 200) {
                        adapter.updatePraise(dianZan.getResult().getPraiseList(),dianZan.getResult().getTotalCount(),true);
                    } else if (dianZan.getCode() == 400) {
                        CommonUtils.showToast(getActivity(), "已经点赞了");
                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ItemActionListener, or this cast throws ClassCastException.
        actionListener = (ItemActionListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys give -1 and the current imgUrl, which is still null at this point.
        userId = getArguments().getInt("userId", -1);
        imgUrl = getArguments().getString("imgurl",imgUrl);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        ButterKnife.bind(this, view);
        // The guard prevents a second registration when the view is recreated, because
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Greenrobot EventBus delivers each posted UpdateFriendsCircle to a method with this name on
     * the main thread. The adapter's praise, gift and message counts are set from the event, with
     * a null message list passed alongside the message count.
     */
    public void onEventMainThread(UpdateFriendsCircle event){
        adapter.updatePraise(event.getPraiseListBeanList(),event.getZannum(),event.iszan());
        adapter.updateGiftCount(event.getPnum());
        adapter.updateMessages(null,event.getMsgnum());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshing is switched on 200 ms later; SwipeToLoadLayout then calls onRefresh, which
        // performs the initial loadFirstPage.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after binding, so every method that touches adapter needs
        // the view to exist first.
        adapter = new ActivityAdapter2(getContext(), mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Captured once per view. sendMessage uses this value, while the other calls read
        // App.getLoginId() each time.
        loginUserId = App.getLoginId();
        adapter.setOnActionListener(new ActivityAdapter2.OnActionListener() {
            @Override
            public void onAction(final View view, int action, ActivityDetail.ResultBean.ActivityBean activity) {
                // default is only taken when no case matches, despite its position: 1 opens the
                // gift popup, 2 likes, 3 hands the item to the host, and any other action opens
                // ActivityDetailActivity with the item's id as "id".
                switch (action) {
                    default:
                        int id = activity.getId();
                        Intent i = new Intent();
                        i.putExtra("id",id);
                        i.setClass(PersonActivityFragment.this.getActivity(),ActivityDetailActivity.class);
                        startActivity(i);
                        break;
                    case 1:
                        // Set before showGiftPopup because the send button and sendGift read
                        // activityId and authorId after the popup opens.
                        activityId = activity.getId();
                        authorId = activity.getUId();
                        showGiftPopup(view);
                        break;
                    case 2:
                        activityId = activity.getId();
                        likeActivity();
                        break;
                    case 3:
                        activityId = activity.getId();
                        actionListener.onAction(view, 3, activity);
                        break;
                }
            }
        });
    }

    /**
     * Requests may still be pending, but both spinners are stopped here anyway, and the video
     * players are released.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        releasePlayer();

    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Builds a full-screen, focusable popup from send_gift_layout over the current presents list,
     * with a 5-column grid, a preview image and a count field. It assigns giftImage, countText,
     * both buttons and giftSum, which the listeners from bindPopupListeners need, so it must run
     * first. presents must be non-null.
     */
    protected void createGiftPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.send_gift_layout, null, false);
        // focusable so the back key reaches the key listener below
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        giftPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        LinearLayout giftLayout = popupView.findViewById(R.id.gift_layout);
        giftImage = popupView.findViewById(R.id.gift_view);
        Button sendBtn = popupView.findViewById(R.id.send_gift);
        final EditText sayEdit = popupView.findViewById(R.id.say_sth);
        RecyclerView giftList = popupView.findViewById(R.id.gift_list);
        giftList.setLayoutManager(new GridLayoutManager(popupView.getContext(), 5));
        GiftAdapter giftAdapter = new GiftAdapter(popupView.getContext(), presents);
        // For a non-empty list the first present becomes the preview and giftId; with an empty
        // list, giftId keeps its previous value.
        for (int i = 0; i < presents.size(); i++) {
            Picasso.with(popupView.getContext()).load(presents.get(0).getPicPath()).into(giftImage);
            giftId = presents.get(0).getId();
        }
        // Tapping a grid cell shows that present and makes it giftId.
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View view, int index) {
                Picasso.with(view.getContext()).load(presents.get(index).getPicPath()).into(giftImage);
                giftId = presents.get(index).getId();
            }
        });
        giftList.setAdapter(giftAdapter);
        countText = popupView.findViewById(R.id.ttt);
        minusButton = popupView.findViewById(R.id.minus_gift);
        addButton = popupView.findViewById(R.id.add_gift);
        giftSum = popupView.findViewById(R.id.gift_sum);
        // Read by GiftButtonClickListener, where "-" on the add button means increase.
        addButton.setTag("-");
        minusButton.setTag("+");
        // A touch that reaches gift_layout itself dismisses the popup and clears giftPopup.
        giftLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });
        // Back dismisses the popup and clears giftPopup; returning false lets the key event
        // continue.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                        giftPopup = null;
                    }
                }
                return false;
            }

        });
        // Checks in order that the author is not the logged-in user (unless -1), that a present is
        // chosen, and that the count is neither empty nor 0. Only then does it send, dismiss,
        // reset the field to "1" and clear giftPopup. Nothing happens while presents is empty.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countInput = giftSum.getText().toString().trim();
                String message = sayEdit.getText().toString();
                if (presents != null && presents.size() > 0) {
                    if (authorId == App.getLoginId() && authorId != -1) {
                        CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
                    } else if (giftId == 0) {
                        CommonUtils.showToast(getActivity(), "请选择礼物种类");
                    } else if (countInput.isEmpty() || Integer.parseInt(countInput) == 0) {
                        CommonUtils.showToast(getActivity(), "礼物数量不能为0");
                    } else {
                        int count = Integer.parseInt(countInput);
                        sendGift(giftId, activityId, authorId, App.getLoginId(), count, message);
                        giftPopup.dismiss();
                        // Setting "1" fires the watcher, so giftCount is 1 again after a send.
                        giftSum.setText("1");
                        giftPopup = null;
                    }
                }
            }
        });

    }

}
