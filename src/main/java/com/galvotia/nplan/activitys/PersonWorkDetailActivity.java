/*
 * Shows one work, which is a row of images, a cover image or a short video, with its owner's info
 * and its praise, comment and gift counts. The logged-in user can praise, comment, send gifts,
 * share, follow or add the owner. onCreate reads the work id from the intent, sets up the list
 * adapter and the video controller, calls loadWorkDetail, and registers a receiver for the action
 * that the praise, comment and gift successes broadcast, so each success reloads the screen.
 * Before broadcasting, those callbacks set the static shouldReload to false so the reload keeps
 * the current video playing. Gifts flow from a layoutpresent tap through toggleGiftPopup,
 * showGiftPopup and bindGiftListeners to sendGift.
 */
package com.galvotia.nplan.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.ActivityDetailAdapter2;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.beans.WorkDetail;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.ScreenSize;
import com.galvotia.nplan.utils.ShareUtil;
import com.galvotia.nplan.video.videocontroller.widget.MediaController2;
import com.galvotia.nplan.video.videocontroller.widget.media.VideoView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PersonWorkDetailActivity extends BaseActivity {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.watch)
    TextView watch;
    @BindView(R.id.img_zan)
    ImageView img_zan;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.layout_zan)
    LinearLayout zanlayout;
    /**
     * Receives the loaded work through setActivity and, after a praise, the new praise list.
     */
    ActivityDetailAdapter2 workAdapter;
    /**
     * Null until the first successful detail load; share and the gift button both check it before
     * use.
     */
    ActivityDetail.ResultBean.ActivityBean work;
    /**
     * Owner info from the last load; the follow callbacks update its watch flag together with the
     * label.
     */
    ActivityDetail.ResultBean.BasicInfoBean basicInfo;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Null until loadGiftLibrary gets a 200; while it is null the gift button only retries that
     * load.
     */
    List<MyPresentLibrary.ResultEntity> giftList;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.imagelayout)
    LinearLayout imagelayout;
    @BindView(R.id.horizontalscrollview)
    HorizontalScrollView horizontalscrollview;
    @BindView(R.id.layoutmessage)
    LinearLayout layoutmessage;
    @BindView(R.id.presentcount)
    TextView presentcount;
    @BindView(R.id.layoutpresent)
    LinearLayout layoutpresent;
    @BindView(R.id.zancount)
    TextView zancount;
    @BindView(R.id.messagecount)
    TextView messagecount;
    @BindView(R.id.layoutshare)
    LinearLayout layoutshare;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.reply)
    LinearLayout reply;
    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.buttom)
    LinearLayout buttom;
    @BindView(R.id.send)
    Button send;
    /**
     * Id of the gift chosen in the popup; the send button treats 0 as no gift chosen.
     */
    int giftId;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private MediaController2 mediaController;
    List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList;
    @BindView(R.id.mask)
    View mask;
    ImageView giftImage;
    /**
     * Count shared by the plus/minus listener and the text watcher; the watcher copies each
     * accepted typed value into it, so the buttons step from what is shown.
     */
    int giftCount = 0;
    //评论(最终发送的数据)
    String replyText = "";

    //the current pop window
    private PopupWindow giftPopup;
    private TextView giftCountLabel;
    private EditText giftCountInput;
    Button minusButton;
    Button plusButton;
    private LayoutInflater popupInflater;

    /**
     * Static, so every instance of this screen shares the flag and it survives between them; false
     * means the next loadWorkDetail must not restart the video.
     */
    private static boolean shouldReload = true;

    /**
     * Application context taken when the activity is constructed, used for toasts raised from
     * network callbacks.
     */
    Context appContext = App.getInstance();

    ActivitySendPresent sendPresentResponse;
    ActivitySendPresent.ResultEntity sentGift;

    /**
     * Given to the controller in onCreate; none of its methods take any action.
     */
    private com.galvotia.nplan.video.videocontroller.widget.MediaController2.MediaControllerListener mediaCallback = new MediaController2.MediaControllerListener() {

        @Override
        public void onHide() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onFullScreenChanged(boolean fullScreen) {

        }
    };
    /**
     * Work owner's user id, copied from the work on each successful load and 0 before that; the
     * header, friend, follow and chat actions all send it.
     */
    int workOwnerId;
    /**
     * Logged-in user's id, read once in onCreate.
     */
    int userId;
    /**
     * Work id from the launching intent's "id" extra, or -1 when the extra is absent.
     */
    int workId;
    /**
     * Reloads the whole screen on each broadcast of the action registered in onCreate, including
     * the broadcasts this screen sends itself.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadWorkDetail();
        }
    };

    /**
     * Last image list handed to the pager; each image tap reassigns it.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * Set from the loaded work or after a successful praise; nothing in this class sets it back to
     * false, so this screen sends the praise request at most once while it is true.
     */
    boolean isZanned;

    /**
     * Back first closes an open reply box and only leaves the screen when the box is already
     * hidden.
     */
    @Override
    public void onBackPressed() {
        if (reply.getVisibility() == View.VISIBLE) {
            hideReplyBox();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cases switch on the view id. Ids with no case, such as presentcount, do nothing on tap.
     */
    @OnClick({R.id.layout_zan, R.id.layoutmessage, R.id.presentcount, R.id.layoutpresent, R.id.zancount,
            R.id.messagecount, R.id.layoutshare, R.id.back, R.id.header, R.id.username, R.id.friend,
            R.id.watch, R.id.send, R.id.mask})
    public void onClick(View view) {
        // The debouncing listeners from the binder route every listed id here, so a case runs only
        // while its view still has that listener.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            // Pauses the video before opening the owner's profile so playback does not continue
            // behind it.
            case R.id.header:
                Intent intent = new Intent();
                intent.setClass(this, PersonActivity.class);
                intent.putExtra("id", workOwnerId);
                Log.d("TAG", "onClick() called with: userid = [" + workOwnerId + "]");
                mVideoView.pausePlayback();
                startActivity(intent);
                break;
            // Once loadWorkDetail finds the owner is a friend, it replaces this view's click
            // listener with a chat launcher, so this case only sees the other labels. Any text
            // other than the two checked ones opens the add-friend screen with both ids.
            case R.id.friend:
                if (friend.getText().equals("已添加")) {
                    CommonUtils.showToast(this, "已经是好友，聊天");
                } else if (!friend.getText().equals("聊天")) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("id", userId);
                    intent2.putExtra("toUserId", workOwnerId);
                    intent2.setClass(this, AddNewFriendsActivity.class);
                    startActivity(intent2);
                }
                break;
            // Only the two exact labels set by loadWorkDetail and the follow callbacks start a
            // request; any other text does nothing.
            case R.id.watch:
                if (watch.getText().equals("加关注")) {
                    watchUser();
                } else if (watch.getText().equals("已关注")) {
                    unwatchUser();
                }
                break;
            // isZanned limits the praise request to one success per screen; after that a toast is
            // shown instead.
            case R.id.layout_zan:
                if (!isZanned) {
                    praiseWork();
                } else {
                    CommonUtils.showToast(this, "已经点过赞了哦");
                }
                break;
            // Does nothing until the work has loaded; the video path fills the link and media
            // parameters alike.
            case R.id.layoutshare:
                if (work != null)
                    new ShareUtil().showShare(App.getInstance(), work.getTitle(), work.getVideoPath(), work.getVideoImg(), work.getVideoPath(), work.getVideoPath(), "");
                break;
            case R.id.layoutmessage:
                // Opens the reply box; sending the text happens later through the send case.
                showReplyBox();

                break;
            case R.id.mask:
                if (reply.getVisibility() == View.VISIBLE) {
                    hideReplyBox();
                }
                break;
            // The text is read before the field is cleared; the request runs in the background, so
            // the box closes without waiting for the reply.
            case R.id.send:
                replyText = editText.getText().toString();
                sendMessage(replyText);
                hideReplyBox();
                editText.setText(null);
                break;
        }
    }


    /**
     * Adds the fullscreen flag to the window's current attributes and lets the window extend
     * outside the screen.
     */
    private void enterFullscreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Reverses enterFullscreen by masking out the fullscreen bit and clearing the no-limits flag,
     * leaving the other flags as they were.
     */
    private void exitFullscreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Landscape gives the video the whole screen by hiding the info layout and bottom bar and
     * going fullscreen; any other orientation restores them. Relies on mediaController having been
     * created in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaController.toLandscape(true);
            layout.setVisibility(View.GONE);
            this.enterFullscreen();
            buttom.setVisibility(View.GONE);
        } else {
            mediaController.toPortrait(true);
            layout.setVisibility(View.VISIBLE);
            buttom.setVisibility(View.VISIBLE);
            this.exitFullscreen();
        }
    }

    /**
     * If a popup is already built, it is dismissed and reused: the gift tap handler shows it again
     * straight after, with the count reset to 1. Otherwise the popup and its listeners are built
     * first, and setting "1" also runs the new watcher, which stores 1 in giftCount.
     */
    private void toggleGiftPopup() {
        if (giftPopup != null) {
            giftPopup.dismiss();
            giftCountInput.setText("1");
        } else {
            showGiftPopup();
            bindGiftListeners();
            giftCountInput.setText("1");
        }
    }

    /**
     * Must run after showGiftPopup, which assigns these views; each build has fresh views, so the
     * listeners are attached once per popup.
     */
    private void bindGiftListeners() {
        minusButton.setOnClickListener(new GiftCountClickListener());
        plusButton.setOnClickListener(new GiftCountClickListener());
        giftCountInput.addTextChangedListener(new GiftCountWatcher());
    }

    /**
     * The mask goes up first so taps outside the box can close it; focus is requested before the
     * keyboard so it opens for this field.
     */
    private void showReplyBox() {
        setMaskVisible(true);
        reply.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Any view in this window supplies a usable token for hiding the keyboard; the box is hidden
     * after the keyboard request.
     */
    private void hideReplyBox() {
        setMaskVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messagecount.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }

    /**
     * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. The list
     * is cast to ArrayList for the extra, so callers must pass an ArrayList at run time or the
     * cast throws ClassCastException.
     */
    private void openImagePager(int position, List<String> images) {
        Intent sendIntent = new Intent(App.getInstance(), ImagePagerActivity.class);
        sendIntent.putStringArrayListExtra("image_urls", (ArrayList<String>) images);
        sendIntent.putExtra("image_index", position);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(sendIntent);
    }

    /**
     * Fades the mask in or out over 200 ms; on hide, the view is set GONE right after the fade
     * starts.
     */
    private void setMaskVisible(boolean v) {
        if (v) {
            mask.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            mask.startAnimation(alphaAnim);
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(200);
            mask.startAnimation(alphaAnim);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Rejects a gift whose sender and receiver ids match, unless both are -1, and otherwise posts
     * the gift with the given work id, count and message. On a 200 it broadcasts the reload action
     * with shouldReload false, so the video keeps playing. It also clears giftPopup, so the next
     * tap builds a fresh popup around the current gift list. A 404 raises a toast and 202 is
     * ignored.
     */
    public void sendGift(int pid, int id, int touserid, int fromuserid, int count, String message) {
        if(touserid == fromuserid && touserid != -1){
            CommonUtils.showToast(this, "不能给自己送礼物哦");
            return ;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pid", pid);
        param.put("count", count);
        param.put("messge", message);
        param.put("id", id);
        param.put("toUserId", touserid);
        param.put("fromUserId", fromuserid);

        // Takes the service from the shared client just before the call; the other requests use
        // apiService as already set.
        apiService = ApiClient.getInstance().getService();
        apiService.sendWorkPresent(apiClient.getTokenAuthorization(), param).enqueue(new Callback<ActivitySendPresent>() {

            @Override
            public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                if (response.isSuccessful()) {
                    sendPresentResponse = response.body();
                    int resultCode = sendPresentResponse.getCode();
                    if (resultCode == 200) {
                        Intent intent = new Intent();
                        intent.setAction("gengxinzan");
                        App.getInstance().sendBroadcast(intent);
                        shouldReload = false;
                        CommonUtils.showToast(appContext, "送礼成功");
                        sentGift = sendPresentResponse.getResult();
                        giftPopup = null;
                    } else if (resultCode == 202) {

                    } else if (resultCode == 404) {
                        CommonUtils.showToast(appContext, "礼物数量不足需要充值啦");
                    }
                } else {
                    // An HTTP 401 means the token was refused, so the user is logged out; other
                    // HTTP errors pass silently.
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<ActivitySendPresent> call, Throwable t) {
                // Only a failure whose message is exactly "closed" logs out; other errors and a
                // null message are ignored.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    /**
     * Shows the progress indicator, which both callbacks dismiss. On a 200 it sets shouldReload
     * false before broadcasting, so the reload refreshes the counts without restarting the video.
     */
    public void sendMessage(String message) {
        showProgress();

        Map<String, Object> param = new HashMap<>();
        param.put("id", workId);
        param.put("loginUserId", userId);//登录用户ID
        param.put("message", message);//评价消息

        apiService.sendWorkMessage(apiClient.getTokenAuthorization(), param).enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    MessageBean messageBean = response.body();
                    int resultCode = messageBean.getCode();
                    if (resultCode == 200) {
                        Intent intent = new Intent();
                        intent.setAction("gengxinzan");
                        shouldReload = false;
                        App.getInstance().sendBroadcast(intent);
                    } else if (resultCode == 400) {

                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Also refreshes the gift list in parallel. On a 200 it posts the counts and praise state on
     * EventBus for any subscribers, then fills in the owner info, labels, counts and media from
     * the result.
     */
    public void loadWorkDetail() {
        loadGiftLibrary();
        showProgress();
        apiService.getWorkDetail(apiClient.getTokenAuthorization(), workId, userId).enqueue(new Callback<WorkDetail>() {
            @Override
            public void onResponse(Call<WorkDetail> call, final Response<WorkDetail> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    WorkDetail workResponse = response.body();
                    int resultCode = workResponse.getCode();
                    if (resultCode == 200) {
                        WorkDetail.ResultBean workDetail = workResponse.getResult();
                        EventBus.getDefault().post(new UpdateFriendsCircle(workDetail.getWork().getPraiseList(),
                                workDetail.getWork().getPraiseCount(), workDetail.getWork().getPresentCount(),
                                workDetail.getWork().getMessageCount(), workDetail.getWork().isDianZaned()));

                        basicInfo = workDetail.getBasicInfo();

                        Picasso picasso = Picasso.with(PersonWorkDetailActivity.this);

                        // The avatar is only loaded when a URL is present; otherwise the header
                        // keeps whatever it showed before.
                        if(!TextUtils.isEmpty(basicInfo.getPerImg()))
                            picasso.load(basicInfo.getPerImg()).transform(new CircleTransformation())
                                    .placeholder(R.drawable.zwt_porital1).into(header);

                        username.setText(basicInfo.getPerName());
                        // Hides the friend and follow controls on one's own work.
                        if (basicInfo.isIsSelf()) {
                            friend.setVisibility(View.GONE);
                            watch.setVisibility(View.GONE);
                        } else {
                            if (basicInfo.isIsFriend()) {
                                friend.setText("聊天");
                                // Replaces the click listener the binder attached, so the friend
                                // case of onClick no longer runs for this view; the chat only
                                // opens once a chat token is stored.
                                friend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (("" + userId) != null) {
                                            if (App.getInstance() != null) {
                                                if (App.getRongCloudToken() != null) {
                                                    RongIM.getInstance().startPrivateChat(PersonWorkDetailActivity.this, workOwnerId + "", basicInfo.getPerName());
                                                }
                                            }
                                        }
                                    }
                                });

                            } else {
                                friend.setText("加好友");
                            }
                        }
                        if (basicInfo.isIsWatch()) {
                            watch.setText("已关注");
                        } else {
                            watch.setText("加关注");
                        }
                        work = workDetail.getWork();
                        // Marks the praise icon red when the logged-in id appears in the praise
                        // list; the loop stops at the first match.
                        if (work.getPraiseList() != null && !work.getPraiseList().isEmpty()) {
                            praiseList = work.getPraiseList();
                            for (int i = 0; i < praiseList.size(); i++) {
                                if (App.getLoginId() == praiseList.get(i).getUId()) {
                                    img_zan.setImageResource(R.mipmap.icon_zan_red);
                                    break;
                                }
                            }
                        }
                        // Counts are written as plain integers, which praiseWork later parses
                        // back.
                        zancount.setText(work.getPraiseCount() + "");
                        messagecount.setText(work.getMessageCount() + "");
                        presentcount.setText(work.getPresentCount() + "");
                        if (work != null) {
                            // The cases follow the type codes in the comment below; any other code
                            // leaves the media area as it was.
                            switch (work.getRType()) {
                                // 2：图片 3：短视频 4：视频封面
                                case 2:
                                    frameLayout.setVisibility(View.GONE);
                                    if (work != null && work.getImgList() != null && work.getImgList().size() > 0) {

                                        // Old images are removed first so a reload does not append
                                        // a second copy.
                                        imagelayout.removeAllViews();
                                        horizontalscrollview.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < work.getImgList().size(); i++) {
                                            ImageView imageView = new ImageView(mVideoView.getContext());
                                            imageView.setTag(work.getImgList().get(i));
                                            // The second tag replaces the first, so the tag holds
                                            // the index i, which the click handler casts to
                                            // Integer to open the pager at that image.
                                            imageView.setTag(i);
                                            imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // An empty URL gets a default drawable and no click
                                            // listener, so tapping it opens nothing.
                                            if (!TextUtils.isEmpty(work.getImgList().get(i))) {
                                                picasso.load(work.getImgList().get(i)).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(imageView);
                                                imageView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        imageUrls = work.getImgList();
                                                        openImagePager((Integer) view.getTag(), imageUrls);
                                                    }
                                                });
                                            } else {
                                                imageView.setBackgroundDrawable(mVideoView.getContext().getResources().getDrawable(R.mipmap.icon_user_default));
                                            }
                                            imagelayout.addView(imageView);
                                        }
                                    }
                                    break;
                                case 3:
                                    frameLayout.setVisibility(View.VISIBLE);
                                    // Skips restarting the video when the reload came from this
                                    // screen's own praise, comment or gift. Resetting the flag
                                    // means only that one reload is skipped. For example, a praise
                                    // success sets it false, the broadcast reload leaves playback
                                    // alone, and the flag is true again for the next load.
                                    if (shouldReload) {
                                        mVideoView.setVideoPath(work.getVideoPath());
                                        mediaController.setTitle(work.getTitle());
                                        mVideoView.start();
                                    }
                                    shouldReload = true;
                                    break;
                                case 4:
                                    frameLayout.setVisibility(View.GONE);
                                    // The cover is shown as a single image with tag 0, so a tap
                                    // opens the pager on its one URL.
                                    ImageView imageView;
                                    imageView = new ImageView(App.getInstance());
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setTag(0);
                                    if (!TextUtils.isEmpty(work.getVideoImg())) {

                                        picasso.load(work.getVideoImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(imageView);
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<String> imgUrlList = new ArrayList<String>();
                                                imgUrlList.add(work.getVideoImg());
                                                openImagePager((Integer) view.getTag(), imgUrlList);
                                            }
                                        });
                                    } else {
                                        imageView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
                                    }
                                    horizontalscrollview.setVisibility(View.VISIBLE);
                                    imagelayout.removeAllViews();
                                    imagelayout.addView(imageView);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Set only now, so the owner-dependent actions use 0 until the first load
                        // succeeds.
                        workOwnerId = work.getUId();
                        // The server's own praised flag also turns the icon red and blocks a
                        // repeat praise, even when the praise list did not match.
                        if (work.isDianZaned()) {
                            img_zan.setImageResource(R.mipmap.icon_zan_red);
                            isZanned = true;
                        }
                        // Hands the loaded work to the list adapter.
                        workAdapter.setActivity(work);

                    } else if (resultCode == 202) {

                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<WorkDetail> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    /**
     * On a 200 it marks the work praised, bumps the shown count locally and broadcasts the reload
     * with shouldReload false, so the video keeps playing; 201 shows the server's message.
     */
    public void praiseWork() {
        showProgress();
        apiService.getWorkLikes(apiClient.getTokenAuthorization(), workId,userId).enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    ActivityDianZan praise = response.body();
                    int resultCode = praise.getCode();
                    if (resultCode == 200) {
                        ActivityDianZan.ResultBean resultBean = praise.getResult();
                        isZanned = true;
                        shouldReload = false;
                        img_zan.setImageResource(R.mipmap.icon_zan_red);
                        // Parses the count text set by loadWorkDetail; for example "12" becomes
                        // "13". Text that is not an integer makes parseInt throw.
                        int praiseCount = Integer.parseInt(zancount.getText() + "");
                        zancount.setText((praiseCount + 1) + "");
                        Intent intent = new Intent("gengxinzan");
                        sendBroadcast(intent);
                        // The adapter gets the praise list from this response straight away, ahead
                        // of the broadcast reload.
                        workAdapter.setPraiseList(resultBean.getPraiseList());
                    } else if (resultCode == 201) {
                        CommonUtils.showToast(PersonWorkDetailActivity.this, praise.getMsg());
                    } else if (resultCode == 202) {

                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        workId = getIntent().getIntExtra("id", -1);
        userId = App.getLoginId();
        // The adapter is attached before loadWorkDetail so the response can hand it the work.
        // Retrofit delivers the response on the main thread after onCreate returns, by which point
        // mediaController exists as well.
        workAdapter = new ActivityDetailAdapter2();
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(workAdapter);

        loadWorkDetail();
        // Replaces any listener already on this view. Until both the gift list and the work are
        // loaded, a tap only retries the gift load; otherwise the popup is built or reused and
        // then shown centred.
        layoutpresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftList == null || work == null) {
                    loadGiftLibrary();
                    return;
                }
                toggleGiftPopup();
                giftPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });

        // Registered here and unregistered in onDestroy, so reload broadcasts arrive for the
        // screen's whole life.
        IntentFilter filter = new IntentFilter();
        filter.addAction("gengxinzan");
        registerReceiver(updateReceiver, filter);
        //使用自定义的控制器
        mediaController = new MediaController2(this);
        mediaController.setCallBack(mediaCallback);
        mVideoView.setMediaController(mediaController);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, then stops and releases the player so it holds nothing after
        // the screen is gone.
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        mVideoView.stopPlayback();
        mVideoView.release(true);

        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only when the player reports that it can; nothing in this class restarts it on
        // return.
        if (mVideoView.canPause()) {
            mVideoView.pause();

        }
    }

    /**
     * Follows the owner; on a 200 the stored flag and the label change together, so the next tap
     * unfollows. A 400 shows the server's message.
     */
    public void watchUser() {
        showProgress();
        apiService.addWatch(apiClient.getTokenAuthorization(), userId, workOwnerId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeBean codeBean = response.body();
                    int resultCode = codeBean.getCode();
                    if (resultCode == 200) {
                        basicInfo.setIsWatch(true);
                        watch.setText("已关注");
                    } else if (resultCode == 400) {
                        CommonUtils.showToast(PersonWorkDetailActivity.this, codeBean.getMsg());
                    } else if (resultCode == 202) {

                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    /**
     * Mirror of watchUser: on a 200 the flag and label revert, so the next tap follows again.
     */
    public void unwatchUser() {
        showProgress();
        apiService.deleteWatch(apiClient.getTokenAuthorization(), userId, workOwnerId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeBean codeBean = response.body();
                    int resultCode = codeBean.getCode();
                    if (resultCode == 200) {
                        basicInfo.setIsWatch(false);
                        watch.setText("加关注");
                    } else if (resultCode == 400) {
                        CommonUtils.showToast(PersonWorkDetailActivity.this, codeBean.getMsg());
                    } else if (resultCode == 202) {

                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    /**
     * Runs without a progress indicator, and giftList only changes on a 200, so a failed load
     * keeps any earlier list.
     */
    public void loadGiftLibrary() {
        apiService.getPresentLibrary(apiClient.getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary library = response.body();
                    int resultCode = library.getCode();
                    if (resultCode == 200) {
                        giftList = library.getResult();
                    }
                } else {
                    if(response.code() == 401)
                        forceLogout();
                }
            }

            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed"))
                    forceLogout();
            }
        });
    }

    /**
     * show the gift popup
     */
    protected void showGiftPopup() {
        // Builds a full-screen popup from send_gift_layout around the current giftList, which must
        // be non-null. The gift load started here finishes later, so only the next popup sees its
        // result.
        loadGiftLibrary();
        View giftLayout;
        giftLayout = popupInflater.inflate(R.layout.send_gift_layout, null, false);
        giftLayout.setFocusable(true);
        giftLayout.setFocusableInTouchMode(true);

        // -1 is MATCH_PARENT for both sizes, and true makes the popup focusable so its fields take
        // input and the back key reaches it.
        giftPopup = new PopupWindow(giftLayout, -1, -1, true);
        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        final LinearLayout layout = giftLayout.findViewById(R.id.gift_layout);
        giftImage = giftLayout.findViewById(R.id.gift_view);
        Button sendButton = giftLayout.findViewById(R.id.send_gift);
        final EditText sayEditText = giftLayout.findViewById(R.id.say_sth);
        final RecyclerView recyclerView = giftLayout.findViewById(R.id.gift_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(giftLayout.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final GiftAdapter giftAdapter = new GiftAdapter(giftLayout.getContext(), giftList);
        // Every pass loads the first gift, so after the loop the first gift's picture and id are
        // selected; with an empty list, giftId keeps its previous value.
        for (int i = 0; i < giftList.size(); i++) {
            Picasso.with(giftLayout.getContext()).load(giftList.get(0).getPicPath()).into(giftImage);
            giftId = giftList.get(0).getId();
        }
        // A tap always selects that gift's id, but its picture is only loaded when it has a path.
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View view, int position) {
                Picasso picasso = Picasso.with(view.getContext());
                if (!TextUtils.isEmpty(giftList.get(position).getPicPath())) {
                    picasso.load(giftList.get(position).getPicPath()).into(giftImage);
                }
                giftId = giftList.get(position).getId();
            }
        });
        recyclerView.setAdapter(giftAdapter);
        giftCountLabel = giftLayout.findViewById(R.id.ttt);
        minusButton = giftLayout.findViewById(R.id.minus_gift);
        plusButton = giftLayout.findViewById(R.id.add_gift);
        giftCountInput = giftLayout.findViewById(R.id.gift_sum);

        //先将他们的值set一下
        plusButton.setTag("-");
        minusButton.setTag("+");

        //layout的touch事件响应
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });

        // The back key closes the popup the same way; returning false leaves the key to normal
        // handling.
        giftLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                return false;
            }
        });

        // Empty count text counts as 0. With a non-empty gift list the checks run in order: own
        // work, no gift chosen, count not above 0. Only when all three pass is the gift sent and
        // the popup closed and reset. An empty gift list makes the tap do nothing.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countText = giftCountInput.getText().toString();
                int count = TextUtils.isEmpty(countText) ? 0 : Integer.parseInt(countText);
                String message = sayEditText.getText().toString();
                System.out.println("=========" + message + "----------");
                if (giftList != null && giftList.size() > 0 ) {
                    if(work.getUId() == App.getLoginId() && work.getUId() != -1) {
                        CommonUtils.showToast(appContext, "不能给自己送礼物哦");
                    } else if(giftId == 0){
                        CommonUtils.showToast(appContext, "请选择礼物种类");
                    } else if(count <= 0){
                        CommonUtils.showToast(appContext, "礼物数量不能为0");
                    } else {
                        sendGift(giftId, workId, work.getUId(), App.getLoginId(), count, message);
                        giftPopup.dismiss();
                        giftCountInput.setText("1");
                        sayEditText.setText(" ");
                    }

                }
            }
        });
    }


    /**
     * Steps giftCount by one per tap and shows it, never going below 1. For example, at 1 the
     * minus button computes 0, restores 1 and shows a toast; at 3 the plus button writes "4", and
     * the watcher copies 4 back. Empty input resets the text to "1", which the watcher turns into
     * a count of 1.
     */
    class GiftCountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // handle the input
            String giftInputStr = giftCountInput.getText().toString();
            if (giftInputStr == null || giftInputStr.equals("")) {
                giftCount = 0;
                giftCountInput.setText("1");
            } else {
                if (v.getTag().equals("-")) {
                    giftCount++;
                    // verify input
                    if (giftCount < 1) {
                        giftCount--;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountInput.setText(String.valueOf(giftCount));
                    }
                } else if (v.getTag().equals("+")) {
                    --giftCount;
                    if (giftCount < 1) {
                        giftCount++;
                        Toast.makeText(v.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountInput.setText(String.valueOf(giftCount));
                        giftCountLabel.setText(giftCountInput.getText());
                    }
                }
            }
        }
    }

    /**
     * Keeps giftCount and the label in step with typed text; empty text counts as 1.
     */
    class GiftCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String giftInputStr = s.toString();
            if (giftInputStr == null || giftInputStr.equals("")) {
                giftCount = 1;
            } else {
                // Integer.parseInt throws for text that is not an integer, such as a number too
                // big for int. The local shadows the field, which is written through the outer
                // instance below.
                int giftCount = Integer.parseInt(giftInputStr);
                // A negative value only shows a toast and leaves giftCount unchanged; 0 is
                // accepted here and caught by the send button instead.
                if (giftCount < 0) {
                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    // Keeps the cursor at the end after each edit, including when the buttons
                    // rewrite the text.
                    giftCountInput.setSelection(giftCountInput.getText().toString().length());
                    PersonWorkDetailActivity.this.giftCount = giftCount;
                    giftCountLabel.setText(giftCountInput.getText());
                }
            }
        }
    }

}
