/*
 * Shows a swipe-to-refresh feed of activities in a RecyclerView and lets the user give gifts to an
 * entry, praise it or comment on it. The adapter's item callback stores the chosen activity's id
 * in activityId, and for gifts the poster's id in activityUserId. The praise, comment and gift
 * requests then read those fields, so they must be set before the call. Refresh loads page 1, and
 * load-more continues from the page counter. Network replies update the adapter in place, and a
 * failure whose message is "closed" or a 401 response sends the user to the login screen. EventBus
 * events refresh praise, gift and message counts.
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
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.adapter.TheNewAdapter;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.TheNewBean;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FantasticFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener{
    //登录用户id -1未登录
    private int userId = App.getLoginId();
    private ApiClient apiClient;
    private ApiService apiService;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Next page for load-more. Refresh sets it to 2 after loading page 1, and each successful
     * load-more adds one: a refresh followed by two load-mores requests pages 1, 2 and 3 and
     * leaves it at 4.
     */
    private int page = 1;
    TheNewAdapter adapter;
    /**
     * Holds only the latest page received; the adapter keeps the accumulated items.
     */
    List<ActivityDetail.ResultBean.ActivityBean> activities;
    TheNewBean.ResultTheNewBean.BasicInfoTheNewBean basicInfo;
    PopupWindow popupWindow;
    List<MyPresentLibrary.ResultEntity> giftList;
    private Button addGiftButton;
    private Button minusGiftButton;
    private EditText giftSumEdit;
    int activityId;
    /**
     * Read once in onViewCreated and sent with comments. The gift and praise calls read
     * App.getLoginId() at call time, while the feed calls use userId, which is captured when the
     * fragment is constructed.
     */
    int loginUserId;
    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.reply)
    LinearLayout reply;
    //view 赠送礼物礼物id
    int giftId;
    //赠送礼物数量
    int giftCount;
    //礼物总数
    private TextView totalText;
    //送礼
    ActivitySendPresent sendPresentResponse;
    ActivitySendPresent.ResultEntity sendResult;
    //点击送礼时固定下赠送动态发布者的ID
    int activityUserId;
    //用于监听礼物列表展示点击的view
    ImageView giftImage;

    /**
     * Last text sent as a comment, captured before the input field is cleared.
     */
    String editContent = "";

    /**
     * Fades the dim mask in or out over 200 ms. The mask sits behind the reply box, and a tap on
     * it closes the box through onClick.
     */
    private void showMask(boolean show) {
        if (show) {
            mask.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            mask.startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(200);
            mask.startAnimation(alphaAnimation);
            mask.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by the feed and comment calls; the gift and praise paths
        // fetch the service again from ApiClient.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_thenew, container, false);
        // Must run before onViewCreated and the listeners, because reply, editText, send and mask
        // are assigned here.
        ButterKnife.bind(this, rootView);

        // Guarded because onCreateView can run again for the same instance, while registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    /**
     * Called by EventBus on the main thread, following its onEventMainThread naming convention. It
     * copies praise, gift and message counts into the adapter, passing no message list, only the
     * new count.
     */
    public void onEventMainThread(UpdateFriendsCircle event) {
        adapter.updatePraise(event.getPraiseListBeanList(), event.getZannum(), event.iszan());
        adapter.updatePresentCount(event.getPnum());
        adapter.updateMessageList(null, event.getMsgnum());
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.swipe_target);
        adapter = new TheNewAdapter(getActivity(), recyclerView);
        swipeLayout = view.findViewById(R.id.swipe_toLoad_videos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment itself answers both pull-down refresh and pull-up load-more.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        loginUserId = App.getLoginId();
        adapter.setListener(new TheNewAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View v, int type, ActivityDetail.ResultBean.ActivityBean bean) {
                // Type 1 opens the gift picker, 2 praises and 3 opens the comment box; any other
                // value opens the detail screen. The first three store the id in the activityId
                // field because the follow-up methods read it from there.
                switch (type) {
                    case 1:
                        //点击送礼
                        activityId = bean.getId();
                        activityUserId = bean.getUId();
                        showGiftLibrary(v);
                        break;
                    case 2:
                        //点赞
                        activityId = bean.getId();
                        praiseActivity();
                        break;
                    case 3:
                        //评论
                        activityId = bean.getId();
                        showReplyBox();
                        break;
                    default:
                        // This local shadows the field, so opening the detail screen leaves
                        // activityId unchanged.
                        int activityId = bean.getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", activityId);
                        intent.setClass(getActivity(), ActivityDetailActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    private void refreshActivities() {
        // Always asks for page 1. On a 200 reply the adapter's data is replaced and page becomes
        // 2, so the next load-more continues at the second page. A null result only stops the
        // spinner.
        apiService.getBestPraiseVideos(apiClient.getTokenAuthorization(), 1, userId).enqueue(new Callback<TheNewBean>() {
                @Override
            public void onFailure(Call<TheNewBean> call, Throwable t) {
                swipeLayout.setRefreshing(false);
                // A failure message of exactly "closed" is treated as a lost session.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<TheNewBean> call, Response<TheNewBean> response) {
                if (response.isSuccessful()) {
                    TheNewBean theNewBean = response.body();
                    if (theNewBean.getCode() == 200) {
                        TheNewBean.ResultTheNewBean result = theNewBean.getResult();
                        if (result == null) {
                            swipeLayout.setRefreshing(false);
                            return;
                        }
                        activities = result.getActivity();
                        basicInfo = result.getBasicInfo();
                        adapter.setData(activities, basicInfo);
                        page = 2;
                    }
                } else if (response.code() == 401) {
                    // Incorrect Token, redirect to login screen
                    redirectToLogin();
                }
                // Reached for every reply except the null-result path, which stops the spinner
                // itself.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the mask and the input row, focuses the field and raises the keyboard.
     */
    private void showReplyBox() {
        showMask(true);
        reply.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // Consumes every back-key event on the field, both down and up, so back closes the reply
        // box instead of leaving the screen.
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (reply.getVisibility() == View.VISIBLE) {
                        hideReplyBox();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void hideReplyBox() {
        showMask(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the RecyclerView's window token, which belongs to the same window as the input
        // field.
        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }


    private void showGiftPopup() {
        // A fresh popup is built each time with the gift list just loaded. A leftover instance is
        // dismissed first.
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        // Order matters. createGiftPopup assigns the buttons and fields that
        // bindGiftPopupListeners uses. Setting "1" after the watcher is attached makes it set
        // giftCount to 1 and copy the value into totalText.
        createGiftPopup();
        bindGiftPopupListeners();
        giftSumEdit.setText("1");

    }

    private void bindGiftPopupListeners() {
        minusGiftButton.setOnClickListener(new GiftCountClickListener());
        addGiftButton.setOnClickListener(new GiftCountClickListener());
        giftSumEdit.addTextChangedListener(new GiftCountWatcher());
    }
    /**
     * Keeps giftCount in step with the typed quantity. Empty text gives 0. A non-negative number
     * is stored and mirrored into totalText, with the cursor moved to the end. A negative number
     * only shows a toast and leaves giftCount unchanged.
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
            String result = s.toString();
            if (result != null && !result.equals("")) {
                int newCount = Integer.parseInt(result);
                if(newCount <0) {
                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                } else{
                    giftSumEdit.setSelection(giftSumEdit.getText().toString().length());
                    giftCount = newCount;
                    totalText.setText(giftSumEdit.getText());
                }
            } else{
                giftCount = 0;
            }


        }
    }
    /**
     * Dispatches on the view tag. createGiftPopup gives the add button the tag "-" and the minus
     * button "+", so the "-" branch counts up and the "+" branch counts down. Starting at 1, add
     * gives 2. Minus at 1 would reach 0, so the count is restored to 1 and a toast is shown. New
     * values are applied with setText, which reruns GiftCountWatcher.
     */
    class GiftCountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String temp = giftSumEdit.getText().toString();
            if(temp!=null&&!temp.equals("")){
                if (v.getTag().equals("-")) {
                    giftCount ++;
                    if (giftCount < 1) {
                        giftCount--;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    }else {
                        giftSumEdit.setText(String.valueOf(giftCount));
                    }

                } else if (v.getTag().equals("+")) {
                    giftCount --;
                    if (giftCount < 1) {
                        giftCount++;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    }else {
                        giftSumEdit.setText(String.valueOf(giftCount));
                        totalText.setText(giftSumEdit.getText());
                    }
                }
            } else{
                // An empty field resets the count to 0. Setting "1" then runs the watcher, which
                // raises giftCount to 1.
                giftCount = 0;
                giftSumEdit.setText("1");
            }
        }
    }
    //发送礼物
    public void sendGift(int pId, int activityId, int toUserId, int fromUserId,int count,String message){

        // Sending to oneself is refused. When both ids are -1 (not logged in), the request still
        // goes through to the server.
        if(toUserId==fromUserId && toUserId != -1){
            //不给自己和,或未登录情况下的-1
            CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
        } else{
            // Request body keys as the server expects them; id is the activity that receives the
            // gift.
            Map<String, Object> map = new HashMap<>();
            map.put("pId", pId);
            map.put("id", activityId);
            map.put("toUserId", toUserId);
            map.put("fromUserId", fromUserId);
            map.put("count", count);
            map.put("message", message);
            apiService = ApiClient.getInstance().getService();
            apiService.sendActivityPresent(ApiClient.getInstance().getTokenAuthorization(), map).enqueue(new Callback<ActivitySendPresent>() {
                @Override
                public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                    if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }

                @Override
                public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                    if (response.isSuccessful()) {
                        sendPresentResponse =  response.body();
                        // A 200 reply updates the feed's gift count from the returned total. A 202
                        // reply does nothing, and 404 means the sender does not have enough gifts.
                        if (sendPresentResponse.getCode() == 200) {
                            sendResult = sendPresentResponse.getResult();
                            adapter.updatePresentCount(sendResult.getTotalCount());
                            CommonUtils.showToast(getActivity(), "送礼成功");
                        } else if(sendPresentResponse.getCode() == 202) {
                        }else if(sendPresentResponse.getCode() == 404) {
                            //礼物数不够!!
                            CommonUtils.showToast(getActivity(), "礼物数量不够请充值啦");
                        }

                    } else if (response.code() == 401) {
                        // On 401, LoginActivity is started directly if the fragment is still
                        // attached, and the stored session is cleared.
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }

                }
            });

        }

    }


    //点击加载礼物列表
    //需要用户id
    public void showGiftLibrary(final View v){
        // Loads the logged-in user's gift stock. Only on a 200 reply is giftList replaced and the
        // popup built, then shown centred in the window of the tapped view v.
        apiService = ApiClient.getInstance().getService();
        apiService.getPresentLibrary(ApiClient.getInstance().getTokenAuthorization(),App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
                    @Override
                    public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                        if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                            if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                    @Override
                    public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                        if (response.isSuccessful()) {
                            MyPresentLibrary library =  response.body();
                            if (library.getCode() == 200) {
                                giftList = library.getResult();
                                showGiftPopup();
                                // showGiftPopup has just assigned popupWindow, so it is non-null
                                // here.
                                popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
                            }
                        } else if (response.code() == 401) {
                            if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                            UserSession.getInstance().clear();
                        }

                    }
        });
    }

    //发表评论
    //需要参数:(message:String,loginUserId:int,id:int)
    public void sendComment(String message) {
        // Sends activityId, loginUserId and the text. On 200 the adapter receives the returned
        // message list and total; a 400 reply is ignored. The progress indicator is hidden on
        // every outcome.
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", activityId);
        map.put("loginUserId", loginUserId);
        map.put("message", message);
        apiService.sendActivityMessage(ApiClient.getInstance().getTokenAuthorization(), map).enqueue(new Callback<MessageBean>() {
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
                    MessageBean messageBean = response.body();
                    if(messageBean.getCode()==200){
                        adapter.updateMessageList(messageBean.getResult().getPresentMessageList(), messageBean.getResult().getTotalCount());
                    } else if(messageBean.getCode()==400){
                    }

                } else if (response.code() == 401) {
                    redirectToLogin();
                }
            }
        });
    }


    @OnClick({R.id.mask, R.id.send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mask:
                if (reply.getVisibility() == View.VISIBLE) {
                    hideReplyBox();
                }
                break;

            case R.id.send:
                // The text is read before the field is cleared below. The request is asynchronous,
                // so the box closes without waiting for the reply.
                editContent = editText.getText().toString();
                sendComment(editContent);
                hideReplyBox();
                editText.setText(null);
                break;
        }
    }
    /**
     * 创建送礼弹窗
     */
    protected void createGiftPopup() {
        // Needs giftList filled by showGiftLibrary. It reassigns popupWindow, giftImage,
        // totalText, the count buttons and giftSumEdit, which the listener classes read.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.send_gift_layout, null, false);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Full-screen and focusable, so the popup receives key events such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        //关闭礼物窗口
        LinearLayout giftLayout = contentView.findViewById(R.id.gift_layout);
        //礼物icon
        giftImage = contentView.findViewById(R.id.gift_view);
        //送礼按钮
        Button btn = contentView.findViewById(R.id.send_gift);
        final EditText messageEdit = contentView.findViewById(R.id.say_sth);
        //礼物种类listview
        RecyclerView listView = contentView.findViewById(R.id.gift_list);
        // Five gift icons per row.
        listView.setLayoutManager(new GridLayoutManager(contentView.getContext(), 5));
        // This local GiftAdapter shadows the feed adapter field, which stays unchanged.
        GiftAdapter adapter = new GiftAdapter(contentView.getContext(),giftList);
        for (int i = 0; i < giftList.size(); i++) {
            Picasso.with(contentView.getContext()).load(giftList.get(0).getPicPath()).into(giftImage);
            giftId = giftList.get(0).getId();

        }
        // Tapping a gift shows its picture in the preview and makes it the gift to send.
        adapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener(){

            @Override
            public void onGiftClick(View v, int position) {
                Picasso.with(v.getContext()).load(giftList.get(position).getPicPath()).into(giftImage);
                giftId = giftList.get(position).getId();
            }
        });
        listView.setAdapter(adapter);
        //礼物总数
        totalText = contentView.findViewById(R.id.ttt);
        minusGiftButton = contentView.findViewById(R.id.minus_gift);
        addGiftButton = contentView.findViewById(R.id.add_gift);
        giftSumEdit = contentView.findViewById(R.id.gift_sum);
        // These tags are what GiftCountClickListener switches on.
        addGiftButton.setTag("-");
        minusGiftButton.setTag("+");
        /**
         * 点击外部布局关闭弹窗：
         * 因为该布局已铺满全屏
         */
        giftLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        /**
         * 监听返回键操作。
         */
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });
        // Checks run in this order: a non-empty count, a loaded gift list, not the poster's own
        // activity, a chosen gift (giftId not 0), then a count other than 0. With an empty gift
        // list the tap does nothing. Only when all checks pass is the gift sent and the popup
        // closed and cleared. sendGift repeats the self-gift check with the same ids.
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (giftSumEdit.getText().toString().trim().isEmpty()) {
                    CommonUtils.showToast(getActivity(), "礼物数量不能为0");
                    return;
                }
                int count = Integer.parseInt(giftSumEdit.getText().toString().trim());
                String message = messageEdit.getText().toString();
                if(giftList != null && giftList.size()>0) {
                if(activityUserId==App.getLoginId() && activityUserId != -1){
                    //不给自己和,或未登录情况下的-1
                    CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
                } else if(giftId != 0){
                    if(count == 0){
                        CommonUtils.showToast(getActivity(), "礼物数量不能为0");
                        return;
                    }else{
                        sendGift(giftId, activityId, activityUserId, App.getLoginId(), count, message);
                        popupWindow.dismiss();
                        giftSumEdit.setText("1");
                        popupWindow = null;
                    }
                }else {
                    CommonUtils.showToast(getActivity(), "请选择礼物种类");
                }
            }
        }});
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so that it runs once the layout is attached, turning on the refresh indicator
        // when the fragment first appears.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators when the fragment pauses. Replies that arrive later switch them
        // off again anyway.
        if(swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        if(swipeLayout.isLoadingMore()){
            swipeLayout.setLoadingMore(false);
        }

    }

    @Override
    public void onRefresh() {
        // Triggered by a pull-down on the swipe layout.
        refreshActivities();
    }

    @Override
    public void onLoadMore() {
        //此处要注意userid和page的修改
        apiService.getBestPraiseVideos(apiClient.getTokenAuthorization(), page,userId).enqueue(new Callback<TheNewBean>() {
            @Override
            public void onFailure(Call<TheNewBean> call, Throwable t) {
                swipeLayout.setLoadingMore(false);
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    redirectToLogin();
                }
            }

            @Override
            public void onResponse(Call<TheNewBean> call, Response<TheNewBean> response) {
                if (response.isSuccessful()) {
                    TheNewBean theNewBean = response.body();
                    if (theNewBean.getCode() == 200) {
                        TheNewBean.ResultTheNewBean result = theNewBean.getResult();
                        if (result == null) {
                            swipeLayout.setLoadingMore(false);
                            return;
                        }
                        activities = result.getActivity();
                        adapter.addItems(activities);
                        page++;
                    }
                } else if (response.code() == 401) {
                    // Incorrect Token, redirect to login screen
                    redirectToLogin();
                }
                swipeLayout.setLoadingMore(false);
            }
        });
    }

    public void showRefreshing() {
        swipeLayout.setRefreshing(true);
    }

    public void releaseVideos() {
        // The check covers calls made before onViewCreated has created the adapter.
        if (adapter != null) {
            adapter.stopVideo();
        }
    }

    /**
     * 切换标签前调用: closes the reply box with its mask and stops the videos.
     */
    public void onLeavePage() {
        if (reply.getVisibility() == View.VISIBLE) {
            hideReplyBox();
        }
        releaseVideos();
    }

    /**
     * 点赞
     */
    public void praiseActivity(){
        // Sends activityId and the current login id. On 200 the adapter receives the new praise
        // list and total with the praised flag set to true; 400 means the user already praised
        // this activity. The progress indicator is hidden on every outcome.
        showProgress();
        apiService = ApiClient.getInstance().getService();
        apiService.getActivityLikes(ApiClient.getInstance().getTokenAuthorization(),activityId,App.getLoginId()).enqueue(new Callback<ActivityDianZan>() {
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
                    ActivityDianZan praise = response.body();
                    if(praise.getCode()==200){
                        adapter.updatePraise(praise.getResult().getPraiseList(),praise.getResult().getTotalCount(),true);
                    } else if(praise.getCode()==400){
                        //重复点赞
                        CommonUtils.showToast(getActivity(), "已经点赞了");
                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
            }
        });

    }
}
