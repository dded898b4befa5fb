/*
 * Shows one user's posted works in a list with pull-to-refresh and load-more, and handles the
 * gift, like, comment and detail actions raised by its items. A refresh fetches page 1 and sets
 * page to 2, and each load-more fetches the current page and advances it; both hand their results
 * to the ActivityAdapter. An item's gift action stores the work and owner ids, loads the viewer's
 * present library, then rebuilds and shows a popup. In that popup the count buttons, the text
 * watcher and the send button share giftCount and selectedGiftId before sendPresent is called.
 * Server replies update counts in the adapter, and a 401 or a failure whose message is "closed"
 * leads to the login screen.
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

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.activitys.PersonWorkDetailActivity;
import com.galvotia.nplan.adapter.ActivityAdapter;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.beans.UserActivityBean;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the refresh and the load-more listener of swipeLayout, registered in
 * onViewCreated, so pulling the list calls onRefresh or onLoadMore here.
 */
public class PersonWorkFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Built when the fragment is constructed. sendPresent and showGiftPopup fetch the service
     * again from ApiClient before their calls, while the other requests use this field as it
     * stands.
     */
    ApiService apiService = ApiClient.getInstance().getService();
    /**
     * Next page for onLoadMore. A refresh sets it to 2 after loading page 1, and each non-null
     * load-more result advances it by one.
     */
    int page = 1;
    /**
     * Implemented by the host activity; item action 3 is passed on through it together with the
     * tapped work.
     */
    public interface OnWorkActionListener {
        void onItemAction(View view, int action, ActivityDetail.ResultBean.ActivityBean activity);
    }

    RecyclerView recyclerView;

    private SwipeToLoadLayout swipeLayout;

    ActivityAdapter adapter;

    /**
     * Holds only the most recently fetched page, not the whole list; the adapter keeps the rows.
     */
    List<ActivityDetail.ResultBean.ActivityBean> activities;

    OnWorkActionListener workListener;
    /**
     * Id of the work last acted on. Item actions 1 to 3 set it, and sendPresent, likeActivity and
     * sendComment read it later, so they act on whichever item was tapped last.
     */
    int activityId;
    /**
     * Read once in onCreate and used only by sendComment; the gift and like calls read
     * App.getLoginId() at the moment they run.
     */
    int loginUserId;
    ActivitySendPresent.ResultEntity sentPresent;
    List<MyPresentLibrary.ResultEntity> presentList;
    PopupWindow giftPopup;
    ImageView giftImage;
    /**
     * Count that the popup sends. GiftCountWatcher and GiftCountClickListener keep it in step with
     * countInput, and it is 0 when the field is empty or holds 0.
     */
    int giftCount;
    /**
     * The send button treats 0 as no gift chosen.
     */
    int selectedGiftId;//选择礼物的id
    /**
     * Owner of the work the gift goes to, taken from the item's getUId() and compared with the
     * login id to block gifts to oneself.
     */
    int targetUserId;
    private int userId;
    /**
     * Header image URL from the arguments, passed to the adapter on every refresh.
     */
    private String imgUrl;

    /**
     * These four views belong to the current gift popup and are replaced each time createGiftPopup
     * inflates a new one.
     */
    private Button addButton;
    private Button minusButton;
    private EditText countInput;
    private TextView countText;

    /**
     * 送礼物
     */
    private void sendPresent(int pId,int activityId,int targetUserId,int loginUserId,int count,String message){
        // Blocks a gift to oneself; when both ids are -1, the check lets the request through.
        if(targetUserId == loginUserId&&targetUserId!=-1){
            CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
        }else {
            Map<String,Object> map = new HashMap<>();
            map.put("pId",pId);
            map.put("count",count);
            map.put("message",message);
            map.put("id",activityId);
            map.put("toUserId",targetUserId);
            map.put("fromUserId",loginUserId);
            apiService = ApiClient.getInstance().getService();
            apiService.sendWorkPresent(ApiClient.getInstance().getTokenAuthorization(),map).enqueue(new Callback<ActivitySendPresent>() {
                @Override
                public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                    if(response.isSuccessful()){
                        ActivitySendPresent present =response.body();
                        // Code 200 stores the result and shows the new total on the item, 202
                        // shows nothing, 404 reports too few gifts, and any other code is silent.
                        if(present.getCode()==200){
                            sentPresent = present.getResult();
                            adapter.updatePresentCount(sentPresent.getTotalCount());
                            CommonUtils.showToast(App.getInstance(), "送礼成功");
                        }else if(present.getCode()==202){
                            // no message for this code
                        }else if(present.getCode()==404){
                            CommonUtils.showToast(App.getInstance(), "您的礼物数量不够，请充值啦");
                        }
                    }else {
                        // On 401 the login screen opens only while the fragment is attached, but
                        // the session is cleared either way.
                        if(response.code()==401){
                            if(PersonWorkFragment.this.getActivity()!=null)
                            PersonWorkFragment.this.getActivity().startActivity(new Intent(PersonWorkFragment.this.getActivity(), LoginActivity.class));
                            UserSession.getInstance().clear();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                    // Only a failure whose message is exactly "closed" leads to login; other
                    // network errors are dropped silently.
                    if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                        if (getActivity() != null) PersonWorkFragment.this.getActivity().startActivity(new Intent(PersonWorkFragment.this.getActivity(), LoginActivity.class));
                    }
                }
            });
        }
    }

    private void toggleGiftPopup(){
        // A popup that is still held is dismissed here, and a new one is built with the list just
        // loaded.
        if (giftPopup != null) {
            giftPopup.dismiss();                    //如果有就隐藏
        }
        createGiftPopup();

        // Must run after createGiftPopup, because it attaches listeners to the views that call has
        // just inflated; each rebuild gives fresh views, so listeners do not pile up on one field.
        setupCountControls();
        // createGiftPopup already wrote "1" before any watcher existed, so giftCount was not set
        // then. Writing "1" again now that GiftCountWatcher is attached sets giftCount to 1 and
        // countText to "1".
        countInput.setText("1");
    }

    /**
     * Both buttons use the same listener class; the tag set in createGiftPopup decides which way
     * the count moves.
     */
    private void setupCountControls() {
        minusButton.setOnClickListener(new GiftCountClickListener());
        addButton.setOnClickListener(new GiftCountClickListener());
        countInput.addTextChangedListener(new GiftCountWatcher());
    }

    /**
     * Loads the viewer's present library before building the popup, so the popup lists the gifts
     * just returned. The view only anchors the popup to its window, and the popup is centered. A
     * non-200 code shows nothing.
     */
    public void showGiftPopup(final View view) {
        apiService = ApiClient.getInstance().getService();
        apiService.getPresentLibrary(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary library = response.body();
                    if (library.getCode() == 200) {
                        presentList = library.getResult();
                        toggleGiftPopup();
                        giftPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (response.code() == 401) {
                        if (getActivity() != null) PersonWorkFragment.this.getActivity().startActivity(new Intent(PersonWorkFragment.this.getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    if (getActivity() != null) PersonWorkFragment.this.getActivity().startActivity(new Intent(PersonWorkFragment.this.getActivity(), LoginActivity.class));
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException unless the host activity implements OnWorkActionListener; case
        // 3 of the item actions calls through this reference.
        workListener = (OnWorkActionListener) getActivity();
    }

    /**
     * Posts a comment on the work held in activityId, as last set by an item action. On 200 the
     * adapter gets the new message list and total, and a broadcast with action "gengxinzan" goes
     * out through the application context. Code 400 and other codes change nothing.
     */
    public void sendComment(String content) {
        // hideProgress runs on every response and failure path, so the progress shown here is
        // closed in each case.
        showProgress();

        Map<String,Object> map = new HashMap<>();
        map.put("id", activityId);
        map.put("loginUserId", loginUserId);
        map.put("message", content);

        apiService.sendWorkMessage(ApiClient.getInstance().getTokenAuthorization(),map).enqueue(new Callback<MessageBean>() {
                    @Override
                    public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                        hideProgress();
                        if(response.isSuccessful()){
                            MessageBean bean = response.body();
                            if(bean.getCode()==200){
                                adapter.updateMessages(bean.getResult().getPresentMessageList(),bean.getResult().getTotalCount());
                                Intent i=new Intent();
                                i.setAction("gengxinzan");
                                App.getInstance().sendBroadcast(i);
                            }else if(bean.getCode()==400){

                            }
                        }else {
                            if(response.code()==401){
                                PersonWorkFragment.this.redirectToLogin();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageBean> call, Throwable t) {
                        hideProgress();
                        if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                            PersonWorkFragment.this.redirectToLogin();
                        }
                    }
                }
        );
    }

    /**
     * Turns pull-to-refresh on or off; load-more is not affected.
     */
    public void enableRefresh(boolean enable) {
        swipeLayout.setRefreshEnabled(enable);
    }

    /**
     * onCreate reads the arguments back under the same keys, and a missing userId becomes -1.
     */
    public static PersonWorkFragment newInstance(int userId,String imgurl) {
        PersonWorkFragment fragment = new PersonWorkFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("userId",userId);
        bundle.putString("imgurl",imgurl);


        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor and restores the
     * arguments bundle, so setup belongs in newInstance.
     */
    public PersonWorkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // and this line then throws NullPointerException.
        userId = getArguments().getInt("userId", -1);
        // Defaults to the field's current value, which is null on a fresh instance.
        imgUrl = getArguments().getString("imgurl", imgUrl);
        loginUserId = App.getLoginId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posted so it runs after the view is laid out. Within this class refreshActivities is
        // called only from onRefresh, so the list's first load depends on the refresh started
        // here.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);

        ButterKnife.bind(this,view);

        // Views are looked up here, before onViewCreated attaches listeners and the adapter to
        // them.
        recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout = view.findViewById(R.id.swipe_toLoad);
        // Registered once even when the view is created again, and unregistered only in
        // onDestroy, so the two must stay paired over the fragment's life.
        if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * EventBus calls this on the main thread for each UpdateFriendsCircle posted while the
     * fragment is registered. It copies the praise, present and message counts into the adapter
     * and passes no message list.
     */
    public void onEventMainThread(UpdateFriendsCircle event) {
        adapter.updatePraises(event.getPraiseListBeanList(), event.getZannum(), event.iszan());
        adapter.updatePresentCount(event.getPnum());
        adapter.updateMessages(null, event.getMsgnum());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off any refresh or load-more indicator left running by a request still in flight
        // when the fragment pauses.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }

        // Runs both here and in onStop, so releaseVideo is called twice when the fragment stops and
        // must allow repeat calls.
        releaseVideo();
    }

    @Override
    public void onStop(){
        super.onStop();
        releaseVideo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // The adapter is created only here, so releaseVideo and every request callback that
        // touches the adapter need onViewCreated to have run.
        adapter = new ActivityAdapter(getContext(), recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnActionListener(new ActivityAdapter.OnActionListener() {
            @Override
            public void onItemAction(View view, int action, ActivityDetail.ResultBean.ActivityBean activity) {
                // Action 1 sends a gift, 2 likes and 3 hands off to the host activity, and each of
                // these sets activityId first. Any other value opens the detail screen with the
                // work's id in the "id" extra.
                switch (action) {
                    case 1: // send a present
                        activityId = activity.getId();
                        // The work's owner becomes the gift recipient and is checked against the
                        // login id when the gift is sent.
                        targetUserId = activity.getUId();
                        showGiftPopup(view);
                        break;
                    case 2: // praise
                        activityId = activity.getId();
                        likeActivity();
                        break;
                    case 3:
                        activityId = activity.getId();
                        workListener.onItemAction(view, 3, activity);
                        break;
                    default:
                        // 跳转到动态详情
                        int workid = activity.getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", workid);
                        intent.setClass(getActivity(), PersonWorkDetailActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshActivities();
    }

    /**
     * Requests the page held in page. With page at 2 after a refresh, a successful non-null result
     * loads page 2 and leaves page at 3, and an empty non-null list still advances it.
     * setLoadingMore(false) runs on every response and failure.
     */
    @Override
    public void onLoadMore() {
        apiService.getUserWorks(ApiClient.getInstance().getTokenAuthorization(),userId,App.getLoginId(), page).enqueue(new Callback<UserActivityBean>() {
            @Override
            public void onResponse(Call<UserActivityBean> call, Response<UserActivityBean> response) {
                if(response.isSuccessful()){
                    hideProgress();
                    UserActivityBean bean = response.body();
                    if(bean.getCode()==200){
                        activities = bean.getResult();
                        if(activities!=null){
                            page++;
                            adapter.addActivities(activities);
                        }
                    }
                }else {
                    if(response.code()==401){
                        redirectToLogin();
                    }
                }
                swipeLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<UserActivityBean> call, Throwable t) {
                swipeLayout.setLoadingMore(false);
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }
        });
    }

    /**
     * Always loads page 1 and replaces the adapter's rows with it, passing imgUrl, then sets page
     * to 2 so the next load-more fetches the second page. A null result leaves both the rows and
     * page unchanged.
     */
    public void refreshActivities(){
        apiService.getUserWorks(ApiClient.getInstance().getTokenAuthorization(),userId,App.getLoginId(), 1).enqueue(new Callback<UserActivityBean>() {
            @Override
            public void onResponse(Call<UserActivityBean> call, Response<UserActivityBean> response) {
                if(response.isSuccessful()){
                    UserActivityBean bean = response.body();
                    if(bean.getCode()==200){
                        activities = bean.getResult();
                        if(activities!=null){
                            page = 2;
                            adapter.replaceActivities(activities,imgUrl);
                        }
                    }
                }else {
                    if(response.code()==401){
                        // On 401 this opens login through the fragment itself rather than through
                        // redirectToLogin, then clears the session.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }
                // Stops the refresh indicator on every response, whatever the code.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<UserActivityBean> call, Throwable t) {
                swipeLayout.setRefreshing(false);
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }
        });
    }

    /**
     * Called from onPause, onStop and resetState.
     */
    public void releaseVideo() {
        adapter.releaseVideo();
    }

    /**
     * tab 切换时重置状态: the gift popup is closed and dropped, and the video player released.
     */
    public void resetState() {
        // Only a popup that is showing is dropped; a hidden one keeps its reference until
        // toggleGiftPopup replaces it.
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
            giftPopup = null;
        }
        releaseVideo();
    }

    /**
     * Sends a like for activityId as the current login user. On 200 the adapter gets the returned
     * praise list and total, with true as its last argument. Failures are ignored.
     */
    public void likeActivity() {

        apiService.getWorkLikes(ApiClient.getInstance().getTokenAuthorization(),activityId, App.getLoginId()).enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response) {
                if(response.isSuccessful()){
                    ActivityDianZan workDianZan = response.body();
                    if(workDianZan.getCode()==200){
                        adapter.updatePraises(workDianZan.getResult().getPraiseList(),workDianZan.getResult().getTotalCount(),true);
                    }
                }else {
                    if(response.code()==401){
                        if (getActivity() != null) PersonWorkFragment.this.getActivity().startActivity(new Intent(PersonWorkFragment.this.getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {
            }
        });
    }

    /**
     * Builds a new full-screen popup on each call and rebinds giftImage, countText, both buttons
     * and countInput to its views; presentList must already hold the loaded library.
     */
    protected void createGiftPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.send_gift_layout, null, false);
        // Focus lets the content view receive the back key handled by the key listener below.
        contentView.setFocusable(true); // 这个很重要
        contentView.setFocusableInTouchMode(true);
        // The last argument makes the popup focusable, so it takes input, including typing in its
        // EditTexts.
        giftPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        final LinearLayout giftLayout = contentView.findViewById(R.id.gift_layout);//礼物布局（包括礼物数量）

        giftImage = contentView.findViewById(R.id.gift_view);//显示所选礼物图片
        Button sendButton = contentView.findViewById(R.id.send_gift);//发送礼物按钮
        final EditText messageInput = contentView.findViewById(R.id.say_sth);//送礼物的同时发送评论
        RecyclerView giftList = contentView.findViewById(R.id.gift_list);//显示礼物列表
        // Five gifts per row.
        giftList.setLayoutManager(new GridLayoutManager(contentView.getContext(), 5));
        GiftAdapter giftAdapter = new GiftAdapter(contentView.getContext(), presentList);

        // Each pass reads entry 0, so a non-empty list ends with the first gift preselected, its
        // picture shown and its id stored. With an empty list, selectedGiftId keeps the value from
        // any earlier popup.
        for (int i = 0; i < presentList.size(); i++) {
            Picasso.with(contentView.getContext()).load(presentList.get(0).getPicPath()).into(giftImage);
            selectedGiftId = presentList.get(0).getId();
        }

        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View view, int pos) {
                // Tapping a gift replaces the preview and the selected id with that entry.
                Picasso.with(view.getContext()).load(presentList.get(pos).getPicPath()).into(giftImage);
                selectedGiftId = presentList.get(pos).getId();
            }
        });

        giftList.setAdapter(giftAdapter);
        countText = contentView.findViewById(R.id.ttt);
        minusButton = contentView.findViewById(R.id.minus_gift);
        addButton = contentView.findViewById(R.id.add_gift);
        countInput = contentView.findViewById(R.id.gift_sum);
        // GiftCountClickListener reads these tags: tag "-" raises the count and tag "+" lowers it,
        // so addButton increments and minusButton decrements.
        addButton.setTag("-");
        minusButton.setTag("+");

        // Written before setupCountControls adds the watcher, so this alone leaves giftCount
        // unchanged.
        countInput.setText("1");
        // Any touch that reaches giftLayout closes and drops the popup and resets the count field.
        // Returning false leaves the event unconsumed.
        giftLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                    countInput.setText("1");
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key does the same, and returning false lets the event continue to other
                // handlers.
                if (keyCode == event.KEYCODE_BACK) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                        giftPopup = null;
                        countInput.setText("1");
                    }
                }
                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from giftCount, which the watcher and the buttons keep in step
                // with countInput. The zero check below reads that count.
                int count = giftCount;
                String message = messageInput.getText().toString();
                // With no gifts loaded, the tap does nothing. The checks run in order: gift to
                // oneself, no gift chosen (id 0), then count 0. For example, an emptied field
                // leaves giftCount at 0 and stops at the third check.
                if (presentList != null && presentList.size() > 0) {
                    if(targetUserId == App.getLoginId()&&targetUserId!=-1){
                        CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
                    }else if(selectedGiftId == 0){
                        CommonUtils.showToast(getActivity(),"请选择礼物种类");
                    }else if (count == 0){
                        CommonUtils.showToast(getActivity(),"礼物数量不能为0");
                    }else{
                        // App.getLoginId() is read now rather than loginUserId, and sendPresent
                        // repeats the self-gift check.
                        sendPresent(selectedGiftId,activityId,targetUserId,App.getLoginId(),count,message);

                        // The popup is reset and closed right after the request is queued, before
                        // any reply arrives.
                        countInput.setText("1");
                        messageInput.setText("");
                        giftPopup.dismiss();//送礼物完成，礼物弹出层消失
                        giftPopup = null;
                    }
                }

            }
        });
    }

    /**
     * Keeps giftCount and countText in step with what is typed; setupCountControls attaches it to
     * each new countInput.
     */
    class GiftCountWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String inputString = s.toString();
            // An empty field sets giftCount to 0 but leaves countText at its last value; sending
            // reads giftCount.
            if (inputString == null || inputString.equals("")) {
                giftCount = 0;
                return;
            }
            // Integer.parseInt throws NumberFormatException for text that is not an int, such as a
            // value above 2147483647.
            int number = Integer.parseInt(inputString);
            // A negative number only shows a toast, and giftCount keeps its previous value. 0 is
            // accepted here and rejected when sending.
            if(number<0){
                Toast.makeText(App.getInstance(),"礼物数量不能小于1",Toast.LENGTH_SHORT).show();
            }else{
                // Keeps the cursor after the last digit when the text is replaced.
                countInput.setSelection(countInput.getText().toString().length());
                giftCount = number;
                countText.setText(countInput.getText());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Steps the count by one. An empty field is first refilled with "1", which sets giftCount to 1
     * through the watcher, and that tap does not step.
     */
    class GiftCountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            String inputString = countInput.getText().toString();
            if (inputString == null || inputString.equals("")) {
                    giftCount = 0;
                    countInput.setText("1");
                    return;
                }
            // Tag "-": giftCount 3 becomes 4 and is shown in both countInput and countText. The
            // watcher also runs on setText and stores the same 4.
            if (v.getTag().equals("-")) {
                    int number = ++giftCount;
                    if(number<1){
                        giftCount--;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        countInput.setText(String.valueOf(giftCount));
                        countText.setText(countInput.getText());
                    }
                } else if (v.getTag().equals("+")) {

                    // Tag "+": 3 becomes 2. From 1 the step would give 0, so giftCount is put back
                    // to 1 and a toast is shown instead.
                    int newCount = --giftCount;
                    if(newCount<1){
                        giftCount++;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        countInput.setText(String.valueOf(giftCount));
                        countText.setText(countInput.getText());
                    }
                }
        }
    }
}
