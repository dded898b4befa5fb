/*
 * Shows a paged feed of activities in a RecyclerView inside a swipe-to-load layout, and lets the
 * user praise an entry, comment on it or send it gifts. Item actions from the adapter store the
 * entry's id in activityId, and its owner in targetUserId for gifts, before calling praise,
 * showReplyInput or loadGiftsAndShow, so those calls act on the last chosen entry. Each request
 * goes through the Retrofit ApiService with the token header and updates the adapter on code 200.
 * HTTP 401, or a failure whose message is "closed", sends the user to the login screen. The gift
 * popup is rebuilt on each opening from the freshly loaded gift list, and its count controls share
 * the giftCount field.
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.adapter.FriendsCircleAdapter;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.activitys.ActivityDetailActivity;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.FriendsCircle;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsCircleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private EditText sayEditText;
    private EditText giftSumEdit;
    private Button addGiftButton, minusGiftButton;
    private PopupWindow giftPopup;
    private LinearLayout giftLayout;
    private ImageView giftIcon;
    private TextView giftCountText;
    /**
     * Gift count for the open popup; GiftCountWatcher copies typed values into it and
     * GiftButtonClickListener steps it up or down.
     */
    int giftCount = 0;
    @BindView(R.id.et) EditText editText;
    @BindView(R.id.reply) LinearLayout reply;
    @BindView(R.id.mask) View mask;
    @BindView(R.id.send) Button send;
    @BindView(R.id.swipe_target) RecyclerView mRecycleView;
    ImageView giftImage;

    FriendsCircleAdapter circleAdapter;
    ApiService apiService = ApiClient.getInstance().getService();
    /**
     * Next page for load-more. A refresh fetches page 1 and resets this to 2; a successful
     * load-more asks for page 2, appends it and moves this to 3.
     */
    int page = 1;
    List<FriendsCircle.ResultEntity.ActivityEntity> activities;
    FriendsCircle.ResultEntity.BasicInfoEntity basicInfo;
    /**
     * activityId is the entry targeted by the last adapter action and is read by praise,
     * sendComment and the gift send button; loginUserId is cached in onViewCreated for comments.
     */
    int activityId, loginUserId;
    ActivitySendPresent.ResultEntity sendPresentResult;
    ActivitySendPresent sendPresentResponse;
    /**
     * Gift chosen in the popup; 0 makes the send button refuse with a prompt to pick a kind.
     */
    int giftId;
    List<MyPresentLibrary.ResultEntity> giftList;
    /**
     * Owner of the entry chosen for a gift, compared with the login id so a user cannot send a
     * gift to their own entry.
     */
    int targetUserId;
    String replyText = "";

    /**
     * A tap on the mask closes the reply box only while it is open. Send reads the text before
     * anything else, posts it, closes the box and then empties the field.
     */
    @OnClick({R.id.send, R.id.mask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mask:
                if (reply.getVisibility() == View.VISIBLE)
                    hideReplyInput();
                break;
            case R.id.send:
                replyText = editText.getText().toString();
                sendComment(replyText);
                hideReplyInput();
                editText.setText(null);
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for each UpdateFriendsCircle event; it copies the
     * event's praise list, praise count and liked flag, its present count and its message count
     * into the adapter.
     */
    public void onEventMainThread(UpdateFriendsCircle event) {
        circleAdapter.updatePraise(event.getPraiseListBeanList(), event.getZannum(), event.iszan());
        circleAdapter.updatePresentCount(event.getPnum());
        circleAdapter.updateMessages(null, event.getMsgnum());
    }

    /**
     * Keeps giftCount in step with what is typed into giftSumEdit and mirrors the value into
     * giftCountText.
     */
    class GiftCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // An empty field counts as zero, so parseInt never sees an empty string.
            if (text == null || text.equals("")) {
                FriendsCircleFragment.this.giftCount = 0;
            } else {
                int count = Integer.parseInt(text);
                // A negative number only shows a toast and leaves giftCount as it was.
                if (count < 0) {
                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    // Moves the cursor to the end after each edit so typing continues after the
                    // last digit.
                    giftSumEdit.setSelection(giftSumEdit.getText().toString().length());
                    FriendsCircleFragment.this.giftCount = count;
                    FriendsCircleFragment.this.giftCountText.setText(giftSumEdit.getText());
                }
            }
        }
    }

    /**
     * Steps the count by the tag of the pressed button and writes the new value back into
     * giftSumEdit.
     */
    class GiftButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String text = giftSumEdit.getText().toString();

            // An empty field is reset to "1" instead of being stepped; that text change runs
            // GiftCountWatcher, which sets giftCount to 1.
            if (text == null || text.equals("")) {
                FriendsCircleFragment.this.giftCount = 0;
                giftSumEdit.setText("1");
                return;
            }

            // Tag "-" raises the count and tag "+" lowers it. createGiftPopup gives "-" to the add
            // button and "+" to the minus button.
            if (view.getTag().equals("-")) {
                FriendsCircleFragment.this.giftCount++;
                if (FriendsCircleFragment.this.giftCount < 1) {
                    FriendsCircleFragment.this.giftCount--;
                    Toast.makeText(view.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                giftSumEdit.setText(String.valueOf(FriendsCircleFragment.this.giftCount));
            } else if (view.getTag().equals("+")) {
                // A step below 1 is undone: from 1 the count becomes 0, fails the check, returns
                // to 1, and a toast is shown with the field unchanged.
                FriendsCircleFragment.this.giftCount--;
                if (FriendsCircleFragment.this.giftCount < 1) {
                    FriendsCircleFragment.this.giftCount++;
                    Toast.makeText(view.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                giftSumEdit.setText(String.valueOf(FriendsCircleFragment.this.giftCount));
                giftCountText.setText(giftSumEdit.getText());
            }
        }
    }

    /**
     * Fades the mask in or out over 200 ms; when hiding, the view is set GONE right after the fade
     * starts.
     */
    private void setMaskVisible(boolean visible) {
        if (visible) {
            mask.setVisibility(View.VISIBLE);
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(200);
            mask.startAnimation(anim);
        } else {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(200);
            mask.startAnimation(anim);
            mask.setVisibility(View.GONE);
        }
    }

    public static FriendsCircleFragment newInstance() {
        return new FriendsCircleFragment();
    }

    /**
     * Opens the reply box over a faded-in mask, focuses the field and raises the soft keyboard for
     * it. The key listener makes the back key close the box while it is visible.
     */
    private void showReplyInput() {
        setMaskVisible(true);
        reply.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Every back key event is reported as handled, even when the box is already
                // hidden.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (reply.getVisibility() == View.VISIBLE)
                        hideReplyInput();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Hides the keyboard using the list's window token, then hides the mask and the reply box.
     */
    private void hideReplyInput() {
        setMaskVisible(false);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mRecycleView.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }

    /**
     * A popup left from an earlier opening is dismissed, and a new one is built each time from the
     * gift list just loaded.
     */
    private void showGiftPopup() {

        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        createGiftPopup();
        setGiftPopupListeners();
        // Setting "1" after the listeners are attached runs GiftCountWatcher, so giftCount starts
        // at 1 and giftCountText shows it.
        giftSumEdit.setText("1");

    }

    /**
     * Attaches the count handlers to the views of the popup just built, since createGiftPopup
     * reassigns these fields each time.
     */
    private void setGiftPopupListeners() {
        minusGiftButton.setOnClickListener(new GiftButtonClickListener());
        addGiftButton.setOnClickListener(new GiftButtonClickListener());
        giftSumEdit.addTextChangedListener(new GiftCountWatcher());
    }

    /**
     * Posts a gift for an activity as a map of gift id, activity id, both user ids, count and
     * message. Sender and receiver being the same user is refused, unless that id is -1. On code
     * 200 the adapter gets the new total present count, 404 shows a top-up prompt, and HTTP 401
     * opens login and clears the session.
     */
    public void sendGift(int id, int activityId, int toUserId, int fromUserId, int count, final String message) {

        if (toUserId == fromUserId && toUserId != -1) {
            CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("pId", id);
            map.put("id", activityId);
            map.put("toUserId", toUserId);
            map.put("fromUserId", fromUserId);
            map.put("count", count);
            map.put("message", message);
            apiService = ApiClient.getInstance().getService();
            apiService.sendActivityPresent(ApiClient.getInstance().getTokenAuthorization(), map).enqueue(new Callback<ActivitySendPresent>() {
                @Override
                public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                    if (response.isSuccessful()) {
                        sendPresentResponse = response.body();
                        if (sendPresentResponse.getCode() == 200) {
                            sendPresentResult = sendPresentResponse.getResult();
                            circleAdapter.updatePresentCount(sendPresentResult.getTotalCount());
                            CommonUtils.showToast(getActivity(), "送礼成功");
                        } else if (sendPresentResponse.getCode() == 202) {
                            // no action for code 202
                        } else if (sendPresentResponse.getCode() == 404) {
                            CommonUtils.showToast(getActivity(), "礼物数量不够请充值啦");
                        }
                    } else if (response.code() == 401) {
                        // Login is started only while the fragment is attached, but the session is
                        // cleared either way.
                        if (getActivity() != null) FriendsCircleFragment.this.getActivity().startActivity(new Intent(FriendsCircleFragment.this.getActivity(), LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }

                @Override
                public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                    // A failure whose message is "closed" is taken as a closed session and opens
                    // login; other failures are ignored.
                    if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });

        }
    }

    /**
     * Fetches the logged-in user's gift library, then builds the popup and shows it centred over
     * v. The popup is built only after giftList is set, because createGiftPopup reads it.
     */
    public void loadGiftsAndShow(final View v) {
        apiService = ApiClient.getInstance().getService();
        apiService.getPresentLibrary(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary model = response.body();
                    if (model.getCode() == 200) {
                        giftList = model.getResult();
                        showGiftPopup();
                        giftPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                } else if (response.code() == 401) {
                    if (getActivity() != null) FriendsCircleFragment.this.getActivity().startActivity(new Intent(FriendsCircleFragment.this.getActivity(), LoginActivity.class));
                    UserSession.getInstance().clear();
                }
            }

            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                    if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    /**
     * Posts a comment on activityId as loginUserId. The progress indicator shown here is hidden in
     * both callbacks; on code 200 the adapter gets the returned message list and total count.
     */
    public void sendComment(String msg) {
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", activityId);
        map.put("loginUserId", loginUserId);
        map.put("message", msg);
        apiService.sendActivityMessage(ApiClient.getInstance().getTokenAuthorization(), map).enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    MessageBean model = response.body();
                    if (model.getCode() == 200) {
                        circleAdapter.updateMessages(model.getResult().getPresentMessageList(), model.getResult().getTotalCount());
                    } else if (model.getCode() == 400) {
                        // no action for code 400
                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                hideProgress();
                if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                    redirectToLogin();
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshFriendsCircle();
    }

    /**
     * Requests the current page. Only a successful code 200 reply advances page and appends the
     * entries, so a failed load asks for the same page next time.
     */
    @Override
    public void onLoadMore() {
        apiService.getFriendsCircle(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId(), page).enqueue(new Callback<FriendsCircle>() {
            @Override
            public void onResponse(Call<FriendsCircle> call, Response<FriendsCircle> response) {
                if (response.isSuccessful()) {
                    FriendsCircle model = response.body();
                    if (model.getCode() == 200) {
                        FriendsCircle.ResultEntity result = model.getResult();
                        if (model != null) {
                            List<FriendsCircle.ResultEntity.ActivityEntity> activities = result.getActivity();
                            page++;
                            circleAdapter.appendItems(activities);
                        }
                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
                // Stops the load-more spinner for every reply, including errors other than 401.
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<FriendsCircle> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                    redirectToLogin();
            }
        });
    }

    /**
     * Fetches page 1, replaces the adapter's entries and basic info and sets page to 2, so the
     * next load-more continues after it.
     */
    public void refreshFriendsCircle() {
        apiService.getFriendsCircle(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId(), 1).enqueue(new Callback<FriendsCircle>() {
            @Override
            public void onResponse(Call<FriendsCircle> call, Response<FriendsCircle> response) {
                if (response.isSuccessful()) {
                    FriendsCircle model = response.body();
                    if (model.getCode() == 200) {
                        FriendsCircle.ResultEntity result = model.getResult();
                        if (model != null) {
                            activities = result.getActivity();
                            basicInfo = result.getBasicInfo();
                            page = 2;
                            circleAdapter.replaceItems(activities, basicInfo);
                            circleAdapter.refreshItems();
                        }
                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
                // Stops the refresh spinner whatever the reply was.
                swipeToLoadLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<FriendsCircle> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                    redirectToLogin();
            }
        });
    }

    public void startRefreshing() {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    public void releaseVideos() {
        if (circleAdapter != null)
            circleAdapter.releasePlayer();

    }

    /**
     * 切换标签前调用: closes the reply box with its mask and releases the video player.
     */
    public void onLeavePage() {
        // The reply box is closed first so its mask and keyboard don't stay up on the next tab.
        if (reply.getVisibility() == View.VISIBLE) {
            hideReplyInput();
        }
        releaseVideos();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery of UpdateFriendsCircle events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the bound fields and click handlers
        // from this view.
        View v = inflater.inflate(R.layout.fragment_friends_circle, null);
        ButterKnife.bind(this, v);

        // These lookups in the fragment layout are replaced by createGiftPopup with the popup's
        // own views each time a popup is built.
        sayEditText = v.findViewById(R.id.say_sth);
        addGiftButton = v.findViewById(R.id.add_gift);
        minusGiftButton = v.findViewById(R.id.minus_gift);
        giftSumEdit = v.findViewById(R.id.gift_sum);
        giftLayout = v.findViewById(R.id.gift_layout);
        giftIcon = v.findViewById(R.id.gift);
        giftCountText = v.findViewById(R.id.ttt);

        return v;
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
     * Stops any running refresh or load-more spinner and releases all video players when the
     * fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Sends a like for activityId. Code 200 passes the adapter the new praise list and count with
     * liked set to true; code 400 tells the user the entry is already liked.
     */
    public void praise() {
        showProgress();
        apiService = ApiClient.getInstance().getService();
        apiService.getActivityLikes(ApiClient.getInstance().getTokenAuthorization(), activityId, App.getLoginId()).enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ActivityDianZan model = response.body();
                    if (model.getCode() == 200) {
                        circleAdapter.updatePraise(model.getResult().getPraiseList(), model.getResult().getTotalCount(), true);
                    } else if (model.getCode() == 400) {
                        CommonUtils.showToast(getActivity(), "已经点赞了");
                    }
                } else if (response.code() == 401) {
                    redirectToLogin();
                }
            }

            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {
                hideProgress();
                if(t!=null&& t.getMessage()!=null&& t.getMessage().equals("closed"))
                    redirectToLogin();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before the listeners are set and the refresh is posted, since the
        // refresh callbacks write into it.
        circleAdapter = new FriendsCircleAdapter(getActivity(), mRecycleView);
        swipeToLoadLayout = view.findViewById(R.id.swipe_toLoad);
        loginUserId = App.getLoginId();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting runs setRefreshing(true) from the view's message queue after this method
        // returns, not during view creation.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutmanager);
        mRecycleView.setAdapter(circleAdapter);
        // Each action records the entry's id in activityId before acting, because praise,
        // sendComment and the gift send button read that field.
        circleAdapter.setListener(new FriendsCircleAdapter.ActionListener() {
            @Override
            public void onItemAction(View v, int eventId, FriendsCircle.ResultEntity.ActivityEntity activity) {
                // 1: send gift, 2: praise, 3: comment, otherwise open the detail page
                switch (eventId) {
                    case 1:
                        activityId = activity.getId();
                        targetUserId = activity.getUId();

                        loadGiftsAndShow(v);
                        break;
                    case 2:
                        activityId = activity.getId();
                        praise();
                        break;
                    case 3:
                        activityId = activity.getId();
                        showReplyInput();
                        break;
                    default:
                        // Any other event opens the detail page with the entry's id under the "id"
                        // extra.
                        int id = activity.getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.setClass(getActivity(), ActivityDetailActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Inflates the gift layout into a full-screen focusable popup and fills a grid with giftList,
     * which must already be loaded. It also reassigns the count views to the popup's own views so
     * the count handlers act on this popup.
     */
    protected void createGiftPopup() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.send_gift_layout, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        giftPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置动画
        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        final LinearLayout layout = view.findViewById(R.id.gift_layout);
        giftImage = view.findViewById(R.id.gift_view);
        final Button sendButton = view.findViewById(R.id.send_gift);
        final EditText sayEdit = view.findViewById(R.id.say_sth);
       RecyclerView giftListView =  view.findViewById(R.id.gift_list);
        // Gifts are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 5);
        giftListView.setLayoutManager(layoutManager);
        GiftAdapter giftAdapter = new GiftAdapter(view.getContext(), giftList);
        // Preselects the first gift's picture and id when the list has any entry; an empty list
        // leaves giftId as it was.
        for (int i = 0; i < giftList.size(); i++) {
            Picasso.with(view.getContext()).load(giftList.get(0).getPicPath()).into(giftImage);
            giftId = giftList.get(0).getId();
        }
        // Tapping a gift swaps the preview image and giftId to that position.
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View v, int position) {
                Picasso.with(v.getContext()).load(giftList.get(position).getPicPath()).into(giftImage);
                giftId = giftList.get(position).getId();
            }
        });
        giftListView.setAdapter(giftAdapter);

        giftCountText = view.findViewById(R.id.ttt);
        minusGiftButton = view.findViewById(R.id.minus_gift);
        addGiftButton = view.findViewById(R.id.add_gift);
        giftSumEdit = view.findViewById(R.id.gift_sum);

        // GiftButtonClickListener uses these tags to pick the direction of each step.
        addGiftButton.setTag("-");
        minusGiftButton.setTag("+");
        //点击空白处时，隐藏掉pop窗口

        layout.setOnTouchListener(new View.OnTouchListener() {

            // A touch on the outer layout closes the popup and drops the reference; returning
            // false lets the touch carry on.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });
        //监听返回键
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup the same way and is still passed on.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK && (giftPopup != null && giftPopup.isShowing())) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });

        // Checks run in order: a non-empty gift list, not the user's own entry, a chosen gift,
        // then a count above zero. An empty count field reads as 0. Only when every check passes
        // is the gift sent, the popup closed, the count reset to 1 and the reference dropped.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String giftText = giftSumEdit.getText().toString();
                int giftNum = giftText.isEmpty() ? 0 : Integer.parseInt(giftText);
                String content = sayEdit.getText().toString();
                if (null != giftList && giftList.size() > 0) {
                    if (targetUserId == App.getLoginId() && targetUserId != -1) {
                        CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
                    } else if (giftId == 0) {
                        CommonUtils.showToast(getActivity(), "请选择礼物种类");
                    } else if (giftNum == 0) {
                        CommonUtils.showToast(getActivity(), "礼物数量不能为0");
                    } else {
                        sendGift(giftId, activityId, targetUserId, App.getLoginId(), giftNum, content);
                        giftPopup.dismiss();
                        giftSumEdit.setText("1");
                        giftPopup = null;
                    }
                }
            }
        });
    }
}
