/*
 * Shows a paged feed of activities in a RecyclerView inside a SwipeToLoadLayout and lets the user
 * give gifts, like items and reply to them. Pull-to-refresh reloads the first page and replaces
 * the adapter's data, and load-more appends the next page. Taps reported by TheNewAdapter set
 * activityId and then open the gift popup, send a like, open the reply box or start the detail
 * screen. Each server call is an enqueued Retrofit request whose callback updates the adapter; an
 * HTTP 401, or a failure whose message is "closed", sends the user to login. EventBus events
 * posted elsewhere update praise, gift and message counts in the adapter.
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

public class TheNewFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * Next page to request: a refresh sets it to 1 and raises it to 2 on success, and each
     * successful load-more raises it by one more.
     */
    private int pageNumber = 1;
    private int pageSize = App.getLoginId();
    String replyText = "";
    @BindView(R.id.swipe_toLoad_videos)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecycleView;
    @BindView(R.id.reply)
    LinearLayout reply;
    @BindView(R.id.et) EditText editText;
    @BindView(R.id.send) Button send;
    @BindView(R.id.mask)
    View mask;

    List<ActivityDetail.ResultBean.ActivityBean> activities;
    TheNewBean.ResultTheNewBean.BasicInfoTheNewBean basicInfo;
    TheNewAdapter adapter;
    PopupWindow giftPopup;
    /**
     * activityId holds the id of the last tapped feed item; likeActivity, sendComment and the gift
     * submit button all read it. giftId is the gift currently picked in the popup.
     */
    int activityId,giftId;
    int loginUserId;
    int activityUserId;


    private ApiService apiService;
    private ApiClient apiClient;
    private TextView giftCountView;             //礼物数量显示布局
    private Button minusGiftButton;             //能减少礼物数量的按钮
    private Button addGiftButton;               //能够增加礼物数量的按钮
    private EditText giftCountEditText;         //礼物数量编辑
    ImageView giftImage;            //礼物图片选择
    /**
     * Shared by the plus/minus buttons and the text watcher, so it should match the number shown
     * in giftCountEditText.
     */
    int giftCount;
    List<MyPresentLibrary.ResultEntity>  giftList;             //礼物库
    ActivitySendPresent.ResultEntity sendPresentResult;
    ActivitySendPresent  sendPresentResponse;
    /**
     * Fades the mask from transparent to opaque, or back, over 200 ms.
     */
    private void toggleMask(boolean toShow) {
        if(toShow) {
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

    private void refreshFeed() {

        pageNumber = 1;
        // Uses the shared pageNumber, now reset to 1, so a refresh always starts from the first
        // page.
        apiService.getBestNewVideos(apiClient.getTokenAuthorization(),pageNumber, pageSize).enqueue(new Callback<TheNewBean>() {
            @Override
            public void onResponse(Call<TheNewBean> call, Response<TheNewBean> response) {
                if (response.isSuccessful()) {
                    TheNewBean newBeen = response.body();

                    // The body code is checked only inside an HTTP success. A body code other than
                    // 200 leaves the list as it is, but the refresh indicator is still stopped
                    // below.
                    if(newBeen.getCode()==200){
                        TheNewBean.ResultTheNewBean theNewBean =  newBeen.getResult();
                        // A 200 response with no result clears the refresh indicator and returns here.
                        if(theNewBean==null){
                            swipeToLoadLayout.setRefreshing(false);
                            return ;
                        }
                        // The page replaces the adapter's data through setData, and pageNumber
                        // then becomes 2 for the next load-more.
                        activities = theNewBean.getActivity();
                        basicInfo = theNewBean.getBasicInfo();
                        adapter.setData(activities,basicInfo);
                        pageNumber++;
                    }


                }
                else{
                    if (response.code()==401){
                       redirectToLogin();
                    }
                }
                // Runs after both the success and the HTTP error branches, so the spinner stops
                // whatever the outcome.
                swipeToLoadLayout.setRefreshing(false);
            }


            @Override
            public void onFailure(Call<TheNewBean> call, Throwable t) {
                swipeToLoadLayout.setRefreshing(false);
                // A failure whose message is "closed" is handled the same way as a 401.
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                 }
            }
        });
    }

    /**
     * Opens the reply box: the mask fades in, the text field gets focus and the soft keyboard is
     * asked to show for it.
     */
    private void showReply() {
        toggleMask(true);
        reply.setVisibility(View.VISIBLE);
        editText.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key code is checked, not down or up. The first back event hides the
                // box; a later one, such as the release, finds reply GONE and is only consumed, so
                // back never passes through while the field has focus.
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if(reply.getVisibility() == View.VISIBLE) {
                        hideReply();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Reverses showReply: the mask fades out, the keyboard is hidden using editText's window
     * token, and the reply box is set to GONE.
     */
    private void hideReply() {
        toggleMask(false);
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }



    /**
     * A popup left from an earlier opening is dismissed, and a new one is built each time, so it
     * always reads the giftList that was just loaded.
     */
    private void showGiftPopup() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        createGiftPopup();
        bindGiftListeners();
        // Setting the text fires the GiftCountTextWatcher added just before, so giftCount becomes
        // 1 and giftCountView shows "1".
        giftCountEditText.setText("1");//默认给用户显示的礼物数目
    }

    /**
     * Must run after createGiftPopup, because these buttons and this field are assigned there.
     * Each call attaches its listeners to the views of the new popup.
     */
    private void bindGiftListeners() {
        minusGiftButton.setOnClickListener(new GiftCountClickListener());
        addGiftButton.setOnClickListener(new GiftCountClickListener());
        giftCountEditText.addTextChangedListener(new GiftCountTextWatcher());
    }

    /**
     * 控制礼物数量的按钮的点击事件
     */
    class GiftCountClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // An empty field resets the count: giftCount is set to 0, then "1" is written, and the
            // watcher turns giftCount into 1.
            String giftTextCount = giftCountEditText.getText().toString();
            if(null == giftTextCount || giftTextCount.equals("")){
                giftCount = 0;
                giftCountEditText.setText("1");
            } else {
                // Checked against the tags set in createGiftPopup, where addGiftButton carries
                // "-". That button raises the count, for example giftCount 3 becomes 4 and the
                // field shows "4".
                if(v.getTag().equals("-")){
                    giftCount++;
                    if(giftCount < 1){
                        giftCount--;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountEditText.setText(String.valueOf(giftCount));
                    }
                } else if(v.getTag().equals("+")){
                    // The button tagged "+" lowers the count. From 1 it would fall to 0, so it is
                    // put back to 1 and a toast appears instead.
                    giftCount--;
                    if(giftCount < 1){
                        giftCount++;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountEditText.setText(String.valueOf(giftCount));
                        giftCountView.setText(giftCountEditText.getText());
                    }
                }
            }
        }

    }
    class GiftCountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps giftCount in step with whatever the user types into the count field.
            String text = s.toString();
            if(null == text || text.equals("")){
                giftCount = 0;
            } else {
                int count = Integer.parseInt(text);
                // A negative number only shows a toast, so giftCount keeps its previous value.
                if(count < 0){
                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    // Moves the cursor to the end, so that writing "4" from a button leaves the
                    // caret after the digit.
                    giftCountEditText.setSelection(giftCountEditText.getText().toString().length());//光标移到最后
                    giftCount = count;
                    giftCountView.setText(giftCountEditText.getText());
                }
            }
        }
    }
    /*
     *  送礼物
     * */
    public void sendGift(int pId,int id,int toUserId,int fromUserId,int count,String message) {
        // Giving a gift to oneself is refused unless both ids are -1.
        if(toUserId==fromUserId &&toUserId!=-1){
            CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
            return;
        }
        // The request body is built from the arguments under the keys the server call reads: pId,
        // id, toUserId, fromUserId, count and message.
        Map map = new HashMap();
        map.put("pId", pId);
        map.put("id",id);
        map.put("toUserId", toUserId);
        map.put("fromUserId", fromUserId);
        map.put("count", count);
        map.put("message", message);
        // The apiService field is reassigned from the ApiClient singleton before use, so this call
        // does not depend on onViewCreated having set it.
        apiService = ApiClient.getInstance().getService();
        apiService.sendActivityPresent(ApiClient.getInstance().getTokenAuthorization(), map).enqueue(new Callback<ActivitySendPresent>() {
            @Override
            public void onResponse(Call<ActivitySendPresent> call,Response<ActivitySendPresent> response) {
                if (response.isSuccessful()) {
                    sendPresentResponse = response.body();
                    // A body code of 200 updates the adapter's present total from the result; 404
                    // shows a not-enough-gifts toast; 202 and other codes do nothing.
                    if(sendPresentResponse.getCode() == 200){
                        sendPresentResult = sendPresentResponse.getResult();
                        adapter.updatePresentCount(sendPresentResult.getTotalCount());
                        CommonUtils.showToast(getActivity(), "送礼成功");
                    }else if(sendPresentResponse.getCode() == 202){
                    }else if(sendPresentResponse.getCode() == 404){
                        CommonUtils.showToast(getActivity(), "礼物数量不够请充值啦");
                    }
                }else{
                    if (response.code()==401) {
                        // On a 401 the login screen is started only while the fragment is
                        // attached, and the user session is cleared in either case.
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                        UserSession.getInstance().clear();
                    }

                }
            }
            @Override
            public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                if(t != null && t.getMessage() != null && t.getMessage().equals("closed")){
                    if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }


   /**
    * The gift popup opens only after the library loads with code 200: giftList is stored first,
    * because createGiftPopup reads it, and the popup is then shown centered over anchor's window.
    */
   public  void loadGiftLibrary(final View anchor) {
        apiService = ApiClient.getInstance().getService();
        apiService.getPresentLibrary(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onResponse(Call<MyPresentLibrary> call,Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary flowerPresentsResponse = response.body();
                    if(flowerPresentsResponse.getCode() == 200){
                        giftList = flowerPresentsResponse.getResult();
                        showGiftPopup();
                        giftPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    }
                }else{
                    if (response.code()==401) {
                        if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                        UserSession.getInstance().clear();
                    }
                }
            }
            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                if(t != null && t.getMessage() != null && t.getMessage().equals("closed")){
                    if (getActivity() != null) getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }


    /**
     * Posts text as a comment on the item in activityId, using the loginUserId read in onCreate. A
     * progress indicator stays up until either callback runs.
     */
    public void sendComment(String text) {
        showProgress();
        final Map map = new HashMap();
        map.put("id", activityId);
        map.put("loginUserId", loginUserId);
        map.put("message", text);
        apiService.sendActivityMessage(ApiClient.getInstance().getTokenAuthorization(),map).enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse( Call<MessageBean> call, Response<MessageBean> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    MessageBean messageResponse = response.body();
                    if (messageResponse.getCode() == 200) {
                        // On code 200 the adapter gets the new message list and the total count;
                        // code 400 and other codes change nothing.
                        adapter.updateMessageList(messageResponse.getResult().getPresentMessageList(), messageResponse.getResult().getTotalCount());
                    } else if (messageResponse.getCode() == 400) {
                    }
                } else {
                    if (response.code()==401){
                        redirectToLogin();
                    }
                }
            }
            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                hideProgress();
                if(t != null && t.getMessage() != null && t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshFeed();
    }

    @Override
    public void onLoadMore() {

        // pageNumber is not reset here. After a refresh it is 2, so the first load-more asks for
        // page 2 and a success makes it 3.
        apiService.getBestNewVideos(apiClient.getTokenAuthorization(),pageNumber, pageSize).enqueue(new Callback<TheNewBean>() {
            @Override
            public void onResponse(Call<TheNewBean> call, Response<TheNewBean> response) {
                if (response.isSuccessful()) {
                    TheNewBean newBeen = response.body();
                    if(newBeen.getCode()==200){
                        TheNewBean.ResultTheNewBean theNewBean =  newBeen.getResult();
                       if(theNewBean !=null) {
                           activities = theNewBean.getActivity();
                           // New items are appended through addItems, while refreshFeed replaces
                           // the whole list.
                           adapter.addItems(activities);
                           pageNumber++;
                       }
                    }
                }else{
                    if (response.code()==401) {
                        redirectToLogin();
                        }
                    }
                    // Runs after both the success and the HTTP error branches, so the load-more
                    // footer always stops.
                    swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(Call<TheNewBean> call, Throwable t) {
                swipeToLoadLayout.setLoadingMore(false);
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    redirectToLogin();
                }
            }
        });
    }

    /**
     * Showing the refresh state starts a reload through the OnRefreshListener registered in
     * onViewCreated.
     */
    public void startRefreshing() {
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * The adapter may still be null if the view has not been created yet, so the call is skipped
     * then.
     */
    public void releaseVideos() {
        if (adapter != null) {
            adapter.stopVideo();
        }
    }

    /**
     * 切换标签前调用: closes the reply box with its mask and stops the videos.
     */
    public void onLeavePage() {
        if (reply.getVisibility() == View.VISIBLE) {
            hideReply();
        }
        releaseVideos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. sendComment uses this value, while the like and gift calls read
        // App.getLoginId() each time.
        loginUserId = App.getLoginId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_thenew, container, false);
        ButterKnife.bind(this,view);
        // Subscribes to UpdateFriendsCircle events for onEventMainThread; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        return view;

    }

    @OnClick({R.id.mask,R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                // The text is read before hideReply and before the field is cleared, because those
                // steps would otherwise lose it.
                replyText = editText.getText().toString();
                sendComment(replyText);
                hideReply();
                editText.setText(null);

                break;
            case R.id.mask:
                // A tap on the mask closes the reply box only while it is visible.
                if(reply.getVisibility() == View.VISIBLE) {
                    hideReply();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting defers the call until the layout has attached, so the initial refresh starts
        // after onViewCreated has set up the listeners, the adapter and apiService.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

    }

    /**
     * The refresh posted from onActivityCreated uses apiService and apiClient. They are
     * assigned here, and this method runs earlier in the lifecycle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TheNewAdapter(getActivity(), mRecycleView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(mLayoutManager);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mRecycleView.setAdapter(adapter);

        adapter.setListener(new TheNewAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View clickView, int which, ActivityDetail.ResultBean.ActivityBean activity) {
                // Each action first records the item's id in activityId, because the later network
                // callbacks and the gift popup read it from there.
                switch (which) {
                    case 1://点击送礼物
                        activityId = activity.getId();
                        activityUserId = activity.getUId();
                        loadGiftLibrary(clickView);
                        break;
                    case 2://点击点赞
                        activityId = activity.getId();
                        likeActivity();
                        break;
                    case 3://点击回复
                        activityId = activity.getId();
                        showReply();
                        break;
                    default:
                        // Any other action code opens ActivityDetailActivity with the item id in
                        // the "id" extra.
                        int id = activity.getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.setClass(getActivity(),ActivityDetailActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

         apiClient = ApiClient.getInstance();
         apiService = apiClient.getService();
    }

    /**
     * greenrobot EventBus delivers this method on the main thread, so the adapter can be changed
     * directly. The null list passes only the new message count to updateMessageList.
     */
    public void onEventMainThread(UpdateFriendsCircle event) {
        adapter.updatePraise(event.getPraiseListBeanList(),event.getZannum(),event.iszan());
        adapter.updatePresentCount(event.getPnum());
        adapter.updateMessageList(null,event.getMsgnum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators when the fragment pauses; any request still running will set them
        // to false again when it returns.
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
    }


    /**
     * Likes the item in activityId for the current login id, with a progress indicator shown until
     * either callback runs.
     */
    public void likeActivity(){
        showProgress();
        apiService = ApiClient.getInstance().getService();
        apiService.getActivityLikes(ApiClient.getInstance().getTokenAuthorization(),activityId, App.getLoginId()).enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response)  {
                hideProgress();
                if (response.isSuccessful()) {
                    ActivityDianZan resp = response.body();
                    // Code 200 gives the adapter the new praise list and total, with true as the
                    // third argument; code 400 shows an already-liked toast.
                    if(resp.getCode()==200){
                        adapter.updatePraise(resp.getResult().getPraiseList(),resp.getResult().getTotalCount(),true);

                    }else if(resp.getCode()==400){
                        CommonUtils.showToast(getActivity(),"已经点赞了" );
                    }

                } else {
                    if (response.code()==401) redirectToLogin();
                }
            }

            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {
                hideProgress();
                if(t.getMessage() != null && t.getMessage().equals("closed")) redirectToLogin();
            }
        });

    }

    /**
     * Builds a new full-screen, focusable gift popup from giftList and wires its picker, count
     * controls, dismissal and submit button. It must run after giftList is loaded.
     */
    protected void createGiftPopup() {
        View giftPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.send_gift_layout, null, false);
        giftPopupView.setFocusable(true); // 这个很重要
        giftPopupView.setFocusableInTouchMode(true);
        // The last argument true makes the window focusable, so the back-key listener below can
        // receive key events.
        giftPopup = new PopupWindow(giftPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        LinearLayout giftLayout = giftPopupView.findViewById(R.id.gift_layout);
        giftImage = giftPopupView.findViewById(R.id.gift_view);
        final Button submitGift = giftPopupView.findViewById(R.id.send_gift);
        final EditText giftSaySth = giftPopupView.findViewById(R.id.say_sth);

        //礼物的Recycleview
        RecyclerView giftRecycler = giftPopupView.findViewById(R.id.gift_list);
        // The gifts are laid out in a grid of 5 columns.
        giftRecycler.setLayoutManager(new GridLayoutManager(giftPopupView.getContext(), 5));
        GiftAdapter giftAdapter = new GiftAdapter(giftPopupView.getContext(), giftList);
        // With a non-empty list, the first gift's picture and id become the default choice before
        // any tap. An empty list leaves giftId as it was.
        for(int i=0;i<giftList.size();i++){
            Picasso.with(giftPopupView.getContext()) //传入Context
                    .load(giftList.get(0).getPicPath()) //加载图片的URL
                    .into(giftImage); //需要显示图片的控件,即ImageView
            giftId = giftList.get(0).getId();
        }
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View v, int pos) {
                Picasso.with(v.getContext()) //传入Context
                        .load(giftList.get(pos).getPicPath()) //加载图片的URL
                        .into(giftImage); //需要显示图片的控件,即ImageView
                giftId = giftList.get(pos).getId();
            }
        });

        giftRecycler.setAdapter(giftAdapter);

        giftCountView = giftPopupView.findViewById(R.id.ttt);
        minusGiftButton = giftPopupView.findViewById(R.id.minus_gift);
        addGiftButton = giftPopupView.findViewById(R.id.add_gift);
        giftCountEditText = giftPopupView.findViewById(R.id.gift_sum);
        // The count buttons are told apart by these tags in GiftCountClickListener.
        addGiftButton.setTag("-");//点击-，增加礼物数量
        minusGiftButton.setTag("+");//点击+，减少礼物数量
        //点击 礼物列表 消失
        giftLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the gift layout closes the popup and clears the field, so
                // showGiftPopup will build a new one next time.
                if (null != giftPopup && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });

        //按物理keycode_back 消失
        giftPopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }

                return false;
            }
        });
        submitGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsed before the checks below run. An empty field counts as 0.
                int pgiftCount = giftCountEditText.getText().length() == 0 ? 0 : Integer.parseInt(giftCountEditText.getText().toString());
                String saySth = giftSaySth.getText().toString();
                // Checks run in order: a non-empty gift list, not the user's own item, a picked
                // gift and a count other than 0. The first check that fails shows its toast and
                // ends the click.
                if(null != giftList && giftList.size() > 0){
                    if(activityUserId==App.getLoginId()&&activityUserId!=-1){//用户送礼物给自己
                        CommonUtils.showToast(getActivity(), "不能给自己送礼物哦");
                        return;
                    }
                    if(giftId==0){
                        CommonUtils.showToast(getActivity(), "请选择礼物种类");
                        return;
                    }else if(pgiftCount == 0 || "0".equals(giftCountEditText.getText().toString().trim())){
                        CommonUtils.showToast(getActivity(), "礼物数量不能为0");
                        return;
                    }
                    //发送礼物
                    sendGift(giftId,activityId,activityUserId,App.getLoginId(),pgiftCount,saySth);
                    // The popup is closed right after the request is queued, and the field is
                    // reset to "1" for the next opening.
                    giftPopup.dismiss();
                    giftCountEditText.setText("1");
                    giftPopup = null;

                }
            }
        });
    }

}
