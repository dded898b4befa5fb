/*
 * Shows one activity post. onCreate reads the post id, attaches the list adapter, registers a
 * receiver for the refresh broadcast and calls loadActivityDetail. That method's callback fills
 * the author header, the counters, and either an image strip, a video or a cover image, depending
 * on rType. Like, comment and gift requests each broadcast the same action on success, and the
 * receiver then reloads the detail; the static autoPlayFlag, cleared before that broadcast, keeps
 * the reload from restarting the video. The gift popup is rebuilt from the server's present list
 * each time it opens, and its count controls share giftCount. Each request treats a 401 reply, or
 * a failure whose message is "closed", by calling forceLogout.
 */
package com.galvotia.nplan.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.galvotia.nplan.adapter.ActivityDetailAdapter;
import com.galvotia.nplan.adapter.GiftAdapter;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.UpdateFriendsCircle;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.api.ApiClient;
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

/**
 * Implements View.OnClickListener so the generated binder can route the bound views to onClick.
 */
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.layout_zan)
    LinearLayout zanlayout;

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

    @BindView(R.id.back)
    ImageView back;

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

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.imagelayout)
    LinearLayout imagelayout;

    @BindView(R.id.horizontalscrollview)
    HorizontalScrollView horizontalscrollview;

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

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.mask)
    View mask;

    /**
     * Created in onCreate after loadActivityDetail is called; that is enough because the detail
     * callback, which calls setTitle on it, runs on the main thread after onCreate returns.
     */
    private MediaController2 mediaController;

    private LayoutInflater popupInflater;

    /**
     * Set from the loaded post's owner id; the header, friend, watch and chat actions send it, and
     * it stays 0 until the first load completes.
     */
    int authorUserId;

    /**
     * Null when no popup has been built, or after a successful send, a back key or a background
     * touch; toggleGiftPopup dismisses any leftover one before building anew.
     */
    private PopupWindow giftPopup;

    ImageView giftImage;

    private TextView giftCountText;

    private EditText giftCountEdit;

    List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList;

    List<MyPresentLibrary.ResultEntity> presentList;

    ActivitySendPresent.ResultEntity presentResult;

    ActivityDetail.ResultBean.ActivityBean activityBean;

    Button minusButton;

    Button addButton;

    List<String> imageUrls = new ArrayList<>();

    /**
     * Set true when the server reports the post liked or a like succeeds; it is never set back to
     * false here, so onClick sends at most one successful like per screen instance.
     */
    boolean isZaned;

    /**
     * Shared by GiftCountWatcher and GiftCountClickListener; it follows the number in the count
     * field.
     */
    int giftCount = 0;
    String messageText = "";
    /**
     * 0 means no present is chosen, and the send button refuses that value.
     */
    int giftId;
    ActivitySendPresent presentResponse;

    ActivityDetail.ResultBean.BasicInfoBean basicInfo;

    /**
     * Static, so it is shared by every instance of this screen. It is set false just before a
     * refresh broadcast so the reload does not restart the video; the video branch of
     * loadActivityDetail sets it back to true after checking it.
     */
    private static boolean autoPlayFlag = true;

    /**
     * -1 when the starting intent carries no id extra.
     */
    int activityId;
    int loginUserId;

    Context appContext = App.getInstance();

    private int screenWidth = ScreenSize.screenWidth;
    /**
     * Read once at construction; the landscape cover image uses it as its width.
     */
    private int screenHeight = ScreenSize.screenHeight;

    /**
     * MediaController2 requires a listener; all three callbacks are left empty.
     */
    private MediaController2.MediaControllerListener videoControlListener = new MediaController2.MediaControllerListener() {
        @Override
        public void onPlay() {
        }

        @Override
        public void onVisibilityChanged(boolean isShown) {
        }

        @Override
        public void onHide() {

        }
    };

    private void enterFullScreen() {

        //全屏显示
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing keeps the other window flags while hiding the status bar; FLAG_LAYOUT_NO_LIMITS
        // then lets the window extend past the screen edges.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void exitFullScreen() {
        //退出全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the complement clears only the fullscreen bit and keeps every other flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * A popup built earlier is dismissed, and a new one is built from the current presentList,
     * which getPresent shows right after. The count field starts at "1".
     */
    private void toggleGiftPopup() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        createGiftPopup();
        bindGiftPopupListeners();
        // This setText comes after the watcher is attached, unlike the one in createGiftPopup, so
        // it fires GiftCountWatcher, which sets giftCount to 1 and copies "1" to giftCountText.
        giftCountEdit.setText("1");
    }

    /**
     * 为礼物弹窗中的加减按钮绑定点击事件,为礼物数量编辑框绑定监听
     */

    private void bindGiftPopupListeners() {
        // One listener serves both buttons; it tells them apart by the tags set in
        // createGiftPopup.
        final GiftCountClickListener clickListener = new GiftCountClickListener();
        minusButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        // The field is freshly inflated on each popup build and this is its only call site, so
        // each field gets one watcher.
        giftCountEdit.addTextChangedListener(new GiftCountWatcher());
    }

    /**
     * 弹出发消息的编辑框
     */
    private void showReplyBox() {
        // The mask is shown first so that taps outside the reply box land on it, and onClick
        // closes the box.
        setMaskVisible(true);
        reply.setVisibility(View.VISIBLE);
        // The field gets focus before showSoftInput so the keyboard opens for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }

    /**
     * 隐藏发消息的编辑框
     */
    private void hideReplyBox() {
        setMaskVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window supplies a token that hideSoftInputFromWindow accepts.
        imm.hideSoftInputFromWindow(messagecount.getWindowToken(), 0);
        reply.setVisibility(View.GONE);
    }

    /**
     * 打开浏览多张图片的大图查看Activity
     *
     * @param clickIndex 点击图片的位置
     * @param urls       图片的URL地址
     */

    private void openImagePager(int clickIndex, List<String> urls) {
        // Started from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent i = new Intent(App.getInstance(), ImagePagerActivity.class);
        i.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
        i.putExtra("image_index", clickIndex);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(i);
    }


    /**
     * 设置弹出键盘的背景的可见性,动画
     *
     * @param isVisible 是否可见
     */

    private void setMaskVisible(boolean isVisible) {
        if (isVisible) {
            mask.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            mask.startAnimation(animation);
        } else {
            // The fade-out is started and the mask is set GONE right away, without waiting for the
            // 200 ms animation to end.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mask.startAnimation(animation);
            mask.setVisibility(View.GONE);
        }
    }


    /**
     * Refuses a gift to oneself unless both ids are -1; for example 7 and 7 shows a toast, while 7
     * and 9 posts all six fields and handles the reply on the main thread.
     */
    public void sendGift(int pId, int id, int toUserId, int fromUserId, int count, String message) {
        if (toUserId == fromUserId && toUserId != (-1)) {
            CommonUtils.showToast(this, "不能给自己送礼物哦");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("pId", pId);
            map.put("count", count);
            map.put("message", message);
            map.put("id", id);
            map.put("toUserId", toUserId);
            map.put("fromUserId", fromUserId);

            // The service is fetched fresh here, so this request does not depend on an earlier
            // assignment of apiService.
            apiService = ApiClient.getInstance().getService();
            apiService.sendActivityPresent(apiClient.getTokenAuthorization(), map).enqueue(new retrofit2.Callback<ActivitySendPresent>() {
                @Override
                public void onFailure(Call<ActivitySendPresent> call, Throwable t) {

                    if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                        forceLogout();
                    }
                }

                @Override
                public void onResponse(Call<ActivitySendPresent> call, Response<ActivitySendPresent> response) {
                    if (response.isSuccessful()) {
                        presentResponse = response.body();
                        // On 200 the refresh action is broadcast, and refreshReceiver turns it
                        // into loadActivityDetail; autoPlayFlag is cleared first so that reload
                        // leaves the video alone. A 202 is ignored, and a 404 shows that the
                        // sender does not have enough presents.
                        if (presentResponse.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.setAction("gengxinzan");
                            App.getInstance().sendBroadcast(intent);
                            autoPlayFlag = false;
                            CommonUtils.showToast(appContext, "送礼成功");
                            presentResult = presentResponse.getResult();
                            // Dropping the reference lets the next open build a new popup; the
                            // send button has already dismissed this one.
                            giftPopup = null;
                        } else if (presentResponse.getCode() == 202) {
                        } else if (presentResponse.getCode() == 404) {
                            CommonUtils.showToast(appContext, "礼物数量不足需要充值啦");
                        }
                    } else if (response.code() == 401) { //401
                        forceLogout();
                    }
                }
            });

        }
    }


    /**
     * Posts the comment with activityId and loginUserId, showing the progress indicator until
     * either callback runs.
     */
    public void sendMessage(String text) {
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", activityId);
        map.put("loginUserId", loginUserId);
        map.put("message", text);
        apiService.sendActivityMessage(apiClient.getTokenAuthorization(), map).enqueue(new Callback<MessageBean>() {
            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    MessageBean messageBean = response.body();
                    if (messageBean.getCode() == 200) {
                        // The counter becomes one more than the returned list's size, so a list of
                        // 4 shows 5. The refresh broadcast then reloads the detail, which rewrites
                        // messagecount from the server's count.
                        messagecount.setText("" + (1 + messageBean.getResult().getPresentMessageList().size()));
                        Intent intent = new Intent();
                        intent.setAction("gengxinzan");
                        autoPlayFlag = false;
                        App.getInstance().sendBroadcast(intent);
                    } else if (messageBean.getCode() == 400) {
                    }
                } else if (response.code() == 401) { //401
                    forceLogout();
                }
            }
        });

    }

    /**
     * Fetches the logged-in user's presents, then builds the popup and shows it centred over v,
     * offset 20 px vertically.
     */
    public void getPresent(final View v) {

        apiService = ApiClient.getInstance().getService();
        apiService.getPresentLibrary(apiClient.getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<MyPresentLibrary>() {
            @Override
            public void onFailure(Call<MyPresentLibrary> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<MyPresentLibrary> call, Response<MyPresentLibrary> response) {
                if (response.isSuccessful()) {
                    MyPresentLibrary myPresentLibrary = response.body();
                    if (myPresentLibrary.getCode() == 200) {
                        // presentList must be assigned before toggleGiftPopup, because
                        // createGiftPopup builds its adapter and its default choice from it.
                        presentList = myPresentLibrary.getResult();
                        toggleGiftPopup();
                        giftPopup.showAtLocation(v, Gravity.CENTER, 0, 20);
                    }
                } else if (response.code() == 401) { //401
                    forceLogout();
                }
                dismissProgress();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so it is called
        // here, where the layout id is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_activity_detail;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Runs at start and again on each refresh broadcast, so each step below rebuilds its views
     * rather than appending to them.
     */
    public void loadActivityDetail() {
        showProgress();
        apiService.getActivityDetail(apiClient.getTokenAuthorization(), activityId, loginUserId).enqueue(new Callback<ActivityDetail>() {
            @Override
            public void onFailure(Call<ActivityDetail> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<ActivityDetail> call, Response<ActivityDetail> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Progress was already dismissed two lines up; this repeat has no further
                    // effect.
                    dismissProgress();
                    ActivityDetail activityDetail = response.body();
                    if (activityDetail.getCode() == 200) {
                        ActivityDetail.ResultBean activityDetailResult = activityDetail.getResult();
                        basicInfo = activityDetailResult.getBasicInfo();

                        // Posts the new like list and counters on the default EventBus for any
                        // subscriber.
                        EventBus.getDefault().post(new UpdateFriendsCircle(activityDetailResult.getActivity().getPraiseList(), activityDetailResult.getActivity().getPraiseCount(), activityDetailResult.getActivity().getPresentCount(), activityDetailResult.getActivity().getMessageCount(), activityDetailResult.getActivity().isDianZaned()));
                        Picasso picasso = Picasso.with(ActivityDetailActivity.this);
                        // With no avatar URL, the header keeps whatever it showed before.
                        if (!TextUtils.isEmpty(basicInfo.getPerImg())) {
                            picasso.load(basicInfo.getPerImg()).transform(new CircleTransformation()).error(R.drawable.zwt_porital1).into(header);
                        }

                        username.setText(basicInfo.getPerName());
                        // For the post owner, both the friend and watch buttons are hidden; for
                        // anyone else, friend reads either add-friend or chat.
                        if (!basicInfo.isIsSelf()) {
                            if (!basicInfo.isIsFriend()) {
                                friend.setText("加好友");
                            } else {
                                friend.setText("聊天");
                                // This replaces the binder's listener, so for a friend a tap goes
                                // straight to a private chat with the author instead of through
                                // onClick.
                                friend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (("" + loginUserId != null) && App.getInstance() != null && App.getRongCloudToken() != null) {
                                            RongIM.getInstance().startPrivateChat(ActivityDetailActivity.this, authorUserId + "", basicInfo.getPerName());
                                        }

                                    }
                                });
                            }
                        } else {
                            friend.setVisibility(View.GONE);
                            watch.setVisibility(View.GONE);
                        }

                        // onClick reads this label to decide between following and unfollowing.
                        if (basicInfo.isIsWatch()) {
                            watch.setText("已关注");
                        } else {
                            watch.setText("加关注");
                        }

                        activityBean = activityDetailResult.getActivity();

                        // The like icon turns red when the logged-in id appears in the praise
                        // list; the loop stops at the first match, and isZaned is left to the
                        // server flag below.
                        if (activityDetailResult.getActivity().getPraiseList() != null && !activityDetailResult.getActivity().getPraiseList().isEmpty()) {

                            praiseList = activityDetailResult.getActivity().getPraiseList();
                            for (int i = 0; i < praiseList.size(); i++) {
                                if (App.getLoginId() == praiseList.get(i).getUId()) {
                                    img_zan.setImageResource(R.mipmap.icon_zan_red);
                                    break;
                                }
                            }
                        }

                        zancount.setText("" + activityBean.getPraiseCount());
                        messagecount.setText("" + activityBean.getMessageCount());
                        presentcount.setText("" + activityBean.getPresentCount());

                        if (activityBean != null) {
                            // rType 2 builds an image strip, 3 plays a video and 4 shows one cover
                            // image; any other value leaves the media area as it was.
                            switch (activityBean.getRType()) {

                                case 2:
                                    frameLayout.setVisibility(View.GONE);
                                    if (activityBean != null && activityBean.getImgList() != null && activityBean.getImgList().size() > 0) {
                                        imagelayout.removeAllViews();
                                        int more;
                                        // With more than one image, each one is 50 px narrower
                                        // than the screen and cropped; with one image, it is
                                        // screen-wide and fitted. For example, screenWidth 1080
                                        // and three images gives three views 1030 px wide.
                                        if (activityBean.getImgList().size() > 1) {
                                            more = 50;
                                        } else {
                                            more = 0;
                                        }

                                        horizontalscrollview.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < activityBean.getImgList().size(); i++) {
                                            ImageView iv = new ImageView(mVideoView.getContext());
                                            iv.setTag(activityBean.getImgList().get(i));
                                            iv.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth - more, FrameLayout.LayoutParams.MATCH_PARENT));
                                            // This overwrites the URL tag set just above; the
                                            // click handler reads the tag back as the image index.
                                            iv.setTag(i);
                                            if (more == 50) {
                                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            } else {
                                                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            }
                                            if (!TextUtils.isEmpty(activityBean.getImgList().get(i))) {
                                                picasso.load((activityBean.getImgList().get(i))).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(iv);
                                                iv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The whole list and the tapped index go to the
                                                        // pager, so it opens at the tapped image.
                                                        imageUrls = activityBean.getImgList();
                                                        openImagePager((int) view.getTag(), imageUrls);
                                                    }
                                                });
                                            } else {
                                                // An empty URL gets a default picture and no click
                                                // handler.
                                                iv.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.icon_user_default));
                                            }
                                            imagelayout.addView(iv);
                                        }
                                    }
                                    break;

                                case 3:
                                    imagelayout.setVisibility(View.GONE);
                                    frameLayout.setVisibility(View.VISIBLE);
                                    // prevent duplicate start
                                    if (autoPlayFlag) {
                                        mVideoView.setVideoPath(activityBean.getVideoPath());
                                        mVideoView.start();
                                    }
                                    mediaController.setTitle(activityBean.getTitle());
                                    // Reset so that only the one reload right after a clearing
                                    // action is skipped; any later load sets the path and starts
                                    // the video again.
                                    autoPlayFlag = true;

                                    break;
                                case 4:
                                    frameLayout.setVisibility(View.GONE);
                                    imagelayout.removeAllViews();
                                    // Rebuilt from scratch on each load; onConfigurationChanged
                                    // builds the landscape version separately.
                                    ImageView iv = new ImageView(App.getInstance());
                                    iv.setLayoutParams(new FrameLayout.LayoutParams(ScreenSize.screenWidth, FrameLayout.LayoutParams.MATCH_PARENT));
                                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    iv.setTag(0);
                                    if (!TextUtils.isEmpty(activityBean.getVideoImg())) {
                                        picasso.load((activityBean.getVideoImg())).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(iv);
                                        iv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<String> videoImg = new ArrayList<String>();
                                                videoImg.add(activityBean.getVideoImg());
                                                openImagePager((int) view.getTag(), videoImg);
                                            }
                                        });
                                    } else {
                                        iv.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
                                    }
                                    horizontalscrollview.setVisibility(View.VISIBLE);
                                    imagelayout.addView(iv);
                                    break;
                            }
                        }

                        // Read by the header, friend, watch and chat actions.
                        authorUserId = activityBean.getUId();

                        // A false server flag does not clear an earlier true, so isZaned only
                        // moves from false to true.
                        if (activityBean.isDianZaned()) {
                            img_zan.setImageResource(R.mipmap.icon_zan_red);
                            isZaned = true;
                        }

                        // Hands the loaded post to the list adapter created in onCreate.
                        adapter.setActivity(activityBean);
                    } else if (activityDetail.getCode() == 202) {
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }
        });
    }

    public void likeActivity() {
        apiService.getActivityLikes(apiClient.getTokenAuthorization(), activityId, loginUserId).enqueue(new Callback<ActivityDianZan>() {
            @Override
            public void onFailure(Call<ActivityDianZan> call, Throwable t) {

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<ActivityDianZan> call, Response<ActivityDianZan> response) {
                if (response.isSuccessful()) {
                    ActivityDianZan activityDianZan = response.body();
                    if (activityDianZan.getCode() == 200) {
                        activityDianZan.getResult();
                        isZaned = true;
                        autoPlayFlag = false;
                        img_zan.setImageResource(R.mipmap.icon_zan_red);
                        // The new count is the text on screen plus one, so "12" becomes "13"; the
                        // refresh broadcast then reloads the server's count.
                        int num = Integer.parseInt("" + zancount.getText());
                        zancount.setText("" + ++num);
                        Intent intent = new Intent();
                        intent.setAction("gengxinzan");
                        App.getInstance().sendBroadcast(intent);
                    } else if (activityDianZan.getCode() == 201) {
                        // A 201 shows the message returned by the server.
                        CommonUtils.showToast(ActivityDetailActivity.this, activityDianZan.getMsg());
                    } else if (activityDianZan.getCode() == 202) {
                    }
                } else if (response.code() == 401) { //401
                    forceLogout();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open reply box is closed first, and only a second back press leaves the screen.
        if (reply.getVisibility() == View.VISIBLE) {
            hideReplyBox();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.layout_zan, R.id.layoutmessage, R.id.presentcount, R.id.layoutpresent, R.id.zancount, R.id.messagecount, R.id.layoutshare, R.id.back, R.id.header, R.id.username, R.id.friend, R.id.watch, R.id.send, R.id.mask})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                //返回
                finish();

                break;
            case R.id.header:
                Intent intent = new Intent();
                intent.setClass(this, PersonActivity.class);
                intent.putExtra("id", authorUserId);
                // Playback is paused before the profile screen opens.
                mVideoView.pausePlayback();
                startActivity(intent);
                break;
            case R.id.friend:
                // The friend text decides the action: the added label shows a toast, the chat
                // label does nothing here, and any other text opens AddNewFriendsActivity.
                if (friend.getText().equals("已添加")) {
                    CommonUtils.showToast(this, "已经是好友，聊天");
                } else if (friend.getText().equals("聊天")) {

                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", loginUserId);
                    intent1.putExtra("toUserId", authorUserId);
                    intent1.setClass(this, AddNewFriendsActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.watch:
                // The label set by loadActivityDetail, watchUser and unwatchUser chooses the
                // request.
                if (watch.getText().equals("加关注")) {
                    watchUser();
                } else if (watch.getText().equals("已关注")) {
                    unwatchUser();
                }
                break;
            case R.id.layout_zan:
                // isZaned keeps a liked post from sending another request.
                if (!isZaned) {
                    likeActivity();
                } else {
                    CommonUtils.showToast(this, "已经点过赞了哦");
                }
                break;
            case R.id.layoutmessage:
                showReplyBox();
                break;
            case R.id.layoutshare:
                // Sharing needs the loaded post, so before the first load finishes the tap does
                // nothing.
                if (activityBean == null)
                    break;
                ShareUtil shareUtil = new ShareUtil();
                String title = String.valueOf(activityBean.getRType());
                // String.valueOf of an int never returns null, so this condition holds and the
                // switch runs for every loaded post; rType 5 shares the audio path.
                if (title != null | !title.equals("") | activityBean.getRType() != 0) {
                    switch (activityBean.getRType()) {
                        case 2:
                            // The first image of the list becomes the share picture.
                            shareUtil.showShare(App.getInstance(), activityBean.getTitle(), activityBean.getTitle() + "图片", activityBean.getImgList().get(0), getString(R.string.donwload_url), getString(R.string.donwload_url), "");
                            break;
                        case 3:
                            shareUtil.showShare(App.getInstance(), activityBean.getTitle(), activityBean.getVideoPath(), activityBean.getVideoImg(), activityBean.getVideoPath(), activityBean.getVideoPath(), "");
                            break;
                        case 4:
                            shareUtil.showShare(App.getInstance(), activityBean.getTitle(), activityBean.getFontContent(), activityBean.getVideoImg(), getString(R.string.donwload_url), getString(R.string.donwload_url), "");
                            break;
                        case 5:
                            shareUtil.showShare(App.getInstance(), activityBean.getTitle(), "音频", "", activityBean.getAudioPath(),getString(R.string.donwload_url),activityBean.getAudioPath());
                            break;
                    }
                }
                break;
            case R.id.mask:
                if (reply.getVisibility() == View.VISIBLE) {
                    hideReplyBox();
                }
                break;

            case R.id.send:
                // The text is read before the field is cleared; the request runs in the background
                // while the box is already hidden.
                messageText = editText.getText().toString();
                sendMessage(messageText);
                hideReplyBox();
                editText.setText("");
                break;
        }
    }

    // 旋转屏幕之后回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the bottom bar and the header layout and goes fullscreen; portrait
        // restores both and leaves fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mediaController.setFullScreen(true);
            buttom.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);

            if (activityBean != null && activityBean.getRType() == 4) {

                imagelayout.removeAllViews();
                Picasso picasso = Picasso.with(this);
                ImageView iv = new ImageView(App.getInstance());
                // The landscape cover uses the stored screenHeight as its width, where portrait
                // used screenWidth.
                iv.setLayoutParams(new FrameLayout.LayoutParams(screenHeight, FrameLayout.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setTag(0);
                if (!TextUtils.isEmpty(activityBean.getVideoImg())) {
                    picasso.load((activityBean.getVideoImg())).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.zwt).into(iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> videoImg = new ArrayList<String>();
                            videoImg.add(activityBean.getVideoImg());
                            openImagePager((int) view.getTag(), videoImg);
                        }
                    });
                } else {
                    iv.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.mipmap.zwt));
                }
                horizontalscrollview.setVisibility(View.VISIBLE);
                imagelayout.addView(iv);

            }
            enterFullScreen();
        } else {
            //竖屏
            mediaController.setNormalScreen(true);
            buttom.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);

            exitFullScreen();
        }

    }

    ActivityDetailAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activityId = getIntent().getIntExtra("id", -1);
        loginUserId = App.getLoginId();
        // The adapter gets the RecyclerView it will fill, and it receives the post later, in
        // loadActivityDetail.
        adapter = new ActivityDetailAdapter(this, recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter);
        // The request is only queued here, and its callback runs after onCreate returns, so the
        // listener, receiver and mediaController set below are ready by then.
        loadActivityDetail();

        // This replaces the binder's listener on layoutpresent, so its taps open the gift popup
        // instead of reaching onClick, and only after the post has loaded.
        layoutpresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityBean != null)
                    getPresent(v);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("gengxinzan");
        // Paired with unregisterReceiver in onDestroy; each success broadcast from this screen
        // returns here as a reload.
        registerReceiver(refreshReceiver, filter);


        mediaController = new MediaController2(this);
        mediaController.setCallBack(videoControlListener);
        mVideoView.setMediaController(mediaController);


    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadActivityDetail();
        }
    };


    @Override
    protected void onDestroy() {
        // Unregistered first, so a late broadcast does not start a reload during teardown; the
        // player is then stopped, released and its native profiling ended.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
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

        // Pausing only when the player reports it can pause avoids acting on a video that never
        // started.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    public void watchUser() {
        showProgress();
        apiService.addWatch(apiClient.getTokenAuthorization(), loginUserId, authorUserId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    CodeBean code = response.body();
                    if (code.getCode() == 200) {
                        // Both the stored flag and the label switch to followed, keeping onClick's
                        // label test in step with the server.
                        basicInfo.setIsWatch(true);
                        watch.setText("已关注");
                    } else if (code.getCode() == 400) {
                        CommonUtils.showToast(ActivityDetailActivity.this, code.getMsg());
                    } else if (code.getCode() == 202) {
                    }
                } else if (response.code() == 401) { //401
                    forceLogout();
                }
            }
        });
    }

    public void unwatchUser() {
        showProgress();
        apiService.deleteWatch(apiClient.getTokenAuthorization(), loginUserId, authorUserId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                dismissProgress();

                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }

            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                dismissProgress();

                if (response.isSuccessful()) {
                    CodeBean code = response.body();
                    if (code.getCode() == 200) {
                        // Mirrors watchUser, switching the flag and the label back to not
                        // followed.
                        basicInfo.setIsWatch(false);
                        watch.setText("加关注");
                    } else if (code.getCode() == 400) {
                        CommonUtils.showToast(ActivityDetailActivity.this, code.getMsg());
                    } else if (code.getCode() == 202) {
                    }
                } else if (response.code() == 401) { //401
                    forceLogout();
                }

            }
        });
    }


    /**
     * 创建礼物弹窗
     */

    protected void createGiftPopup() {

        // Inflated without a parent because the popup window becomes its host.
        final View giftPopupView = popupInflater.inflate(R.layout.send_gift_layout, null, false);

        //设置可以获取焦点
        giftPopupView.setFocusable(true);
        giftPopupView.setFocusableInTouchMode(true);
        // Full-screen and focusable, so the key listener and the edit fields inside receive input.
        giftPopup = new PopupWindow(giftPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        giftPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        LinearLayout giftBg = giftPopupView.findViewById(R.id.gift_layout);
        giftImage = giftPopupView.findViewById(R.id.gift_view);
        final Button sendButton = giftPopupView.findViewById(R.id.send_gift);
        final EditText say = giftPopupView.findViewById(R.id.say_sth);
        final RecyclerView giftList = giftPopupView.findViewById(R.id.gift_list);
        // Presents are laid out five per row.
        giftList.setLayoutManager(new GridLayoutManager(giftPopupView.getContext(), 5));
        final GiftAdapter giftAdapter = new GiftAdapter(giftPopupView.getContext(), presentList);
        // Each pass loads the first present's picture and sets giftId to its id, so the popup
        // opens with that present chosen; with an empty list, giftId keeps its previous value.
        for (int i = 0; i < presentList.size(); i++) {
            Picasso.with(giftPopupView.getContext()).load(presentList.get(0).getPicPath()).into(giftImage);
            giftId = presentList.get(0).getId();
        }
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(View v, int position) {
                Picasso picasso = Picasso.with(v.getContext());
                if (!TextUtils.isEmpty(presentList.get(position).getPicPath())) {
                    picasso.load(presentList.get(position).getPicPath()).error(R.mipmap.icon_my_gift_library).into(giftImage);
                } else {
                    giftImage.setImageDrawable(giftImage.getContext().getResources().getDrawable(R.mipmap.icon_my_gift_library));
                }

                // Tapping a present changes both the preview and the id that the send button
                // submits.
                giftId = presentList.get(position).getId();
            }
        });
        giftList.setAdapter(giftAdapter);
        giftCountText = giftPopupView.findViewById(R.id.ttt);
        // The tags set below are what GiftCountClickListener reads: addButton carries "-" and
        // minusButton "+", and the listener increments for "-" and decrements for "+".
        minusButton = giftPopupView.findViewById(R.id.minus_gift);
        addButton = giftPopupView.findViewById(R.id.add_gift);
        giftCountEdit = giftPopupView.findViewById(R.id.gift_sum);
        //通过tag标记，减少逻辑
        addButton.setTag("-");
        minusButton.setTag("+");
        // Set before any watcher is attached, so it does not touch giftCount; toggleGiftPopup sets
        // it again afterwards.
        giftCountEdit.setText("1");

        giftPopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                        giftPopup = null;

                    }
                }
                // Returning false lets the back key continue to its normal handling after the
                // popup is dismissed.
                return false;
            }
        });

        giftBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftPopup != null && giftPopup.isShowing()) {
                    giftPopup.dismiss();
                    giftPopup = null;
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count field counts as 0, so the count check below refuses it.
                int count = TextUtils.isEmpty(giftCountEdit.getText()) ? 0 : Integer.parseInt(giftCountEdit.getText().toString());
                String txt = say.getText().toString();
                // Nothing is sent when the present list is empty, but the fields below are still
                // reset.
                if (presentList != null && presentList.size() > 0) {
                    // Same self-gift rule as sendGift, checked here so the popup can stay open and
                    // show the toast.
                    if (activityBean.getUId() == App.getLoginId() && activityBean.getUId() != (-1)) {
                        CommonUtils.showToast(appContext, "不能给自己送礼物哦");
                        return;
                    }
                    if (giftId == 0) {
                        CommonUtils.showToast(appContext, "请选择礼物种类");
                        return;
                    }
                    if (count <= 0) {
                        CommonUtils.showToast(appContext, "礼物不能为 0");
                        return;
                    }
                    sendGift(giftId, activityId, activityBean.getUId(), App.getLoginId(), count, txt);
                    // Dismissed right after the request is queued; giftPopup itself is nulled only
                    // when the send succeeds.
                    giftPopup.dismiss();
                }

                // The count and message are reset after every tap, whether or not a gift was sent.
                giftCountEdit.setText("1");
                say.setText(" ");
            }
        });

    }


    /**
     * Keeps giftCount and giftCountText in step with what is typed; an empty field sets giftCount
     * to 1 without touching the label.
     */
    class GiftCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            if (str != null && !str.equals("")) {
                // A negative number shows a toast and leaves giftCount unchanged.
                if (Integer.parseInt(str) < 0) {
                    Toast.makeText(App.getInstance(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();

                } else {
                    // Moves the cursor to the end, so text set by the buttons leaves it after the
                    // last digit.
                    giftCountEdit.setSelection(giftCountEdit.getText().toString().length());
                    giftCount = Integer.parseInt(str);
                    giftCountText.setText(giftCountEdit.getText());
                }
            } else {
                giftCount = 1;
            }
        }
    }

    /**
     * Steps giftCount by one and writes it back to the field, never letting it go below 1.
     */
    class GiftCountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String str = giftCountEdit.getText().toString();
            if (str != null && !str.equals("")) {
                if (view.getTag().equals("-")) { //-
                    // Increment first, then undo if the result is below 1; for example, giftCount
                    // 1 becomes 2, the field shows "2", and the watcher copies it to the label.
                    if (++giftCount < 1) {
                        giftCount--;
                        Toast.makeText(view.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountEdit.setText(String.valueOf(giftCount));
                    }

                } else if (view.getTag().equals("+")) { //+
                    // A decrement from 1 gives 0, which is undone to 1 with a toast; from 3 it
                    // gives 2.
                    if (--giftCount < 1) {
                        giftCount++;
                        Toast.makeText(view.getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    } else {
                        giftCountEdit.setText(String.valueOf(giftCount));
                        giftCountText.setText(giftCountEdit.getText());
                    }
                }
            } else {
                // With an empty field, giftCount is zeroed and the field reset to "1"; that
                // setText fires the watcher, which sets giftCount to 1.
                giftCount = 0;
                giftCountEdit.setText("1");
            }
        }
    }
}
