/*
 * Screen that turns the messaging library's notification quiet hours on or off and shows ten
 * checkboxes only while they are off. On creation, syncQuietHours reads the current window from
 * RongIM and reports the result through uiHandler. The handler sets the label to 已开启 or 未开启 and
 * hides or shows the checkboxes, or disables the toggle row if the client is disconnected or the
 * query fails. Clicking the row flips the label and checkboxes at once, then calls setQuietHours
 * or removeQuietHours. The label text is the only on/off state kept.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 消息提醒
 */
public class MessageRemindActivity extends BaseActivity {


    @BindView(R.id.tv_is_open)
    TextView tvIsOpen;
    @BindView(R.id.ll_open_or_close)
    LinearLayout llOpenOrClose;
    @BindView(R.id.cb_new_fans)
    CheckBox cbNewFans;
    @BindView(R.id.cb_gift)
    CheckBox cbGift;
    @BindView(R.id.cb_praise)
    CheckBox cbPraise;
    @BindView(R.id.cb_add_friend)
    CheckBox cbAddFriend;
    @BindView(R.id.cb_new_comment)
    CheckBox cbNewComment;
    @BindView(R.id.cb_N_inform)
    CheckBox cbNInform;
    @BindView(R.id.cb_new_product)
    CheckBox cbNewProduct;
    @BindView(R.id.cb_my_focus)
    CheckBox cbMyFocus;
    @BindView(R.id.cb_my_join)
    CheckBox cbMyJoin;
    @BindView(R.id.cb_my_remind)
    CheckBox cbMyRemind;

    /**
     * Library callbacks post here rather than touching views, so views change only on this
     * handler's thread, the main thread that constructs the activity. Codes: 1 means on, 2 means
     * off, 3 means disconnected or failed query.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvIsOpen.setText("已开启");
                    hideAllSwitches();
                    break;
                case 2:
                    tvIsOpen.setText("未开启");
                    showAllSwitches();
                    break;
                // Code 3 disables the toggle row for the rest of this activity's life, since
                // nothing here makes it clickable again. The checkboxes keep their current
                // visibility.
                case 3:
                    //断开状态下，设置不可点击
                    llOpenOrClose.setClickable(false);
                    Toast.makeText(MessageRemindActivity.this, "融云处于断开状态，无法进行设置", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void syncQuietHours() {

        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            Log.e("MessageRemindActivity", "--connect 成功后调用--");
            // Even on this branch, which runs inside onCreate, the message is queued, so the toast
            // and row change happen after onCreate returns.
            Message message = Message.obtain();
            message.what = 3;
            uiHandler.sendMessage(message);
        } else {
            RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
                @Override
                public void onSuccess(String startTime, int spanMinutes) {
                    //勿扰模式已开启，
                    if (spanMinutes == 1439) {
                        // Only a span of exactly 1439 minutes counts as on, the value
                        // setQuietHours writes (23 * 60 + 59 = 1439). A window of any other
                        // length, such as 600 minutes, is reported as off.
                        Message message = Message.obtain();
                        message.what = 1;
                        uiHandler.sendMessage(message);
                    } else {
                        //勿扰模式未开启
                        Message message = Message.obtain();
                        message.what = 2;
                        uiHandler.sendMessage(message);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failed query is handled like a disconnected client.
                    Message message = Message.obtain();
                    message.what = 3;
                    uiHandler.sendMessage(message);
                }
            });
        }

    }

    //显示
    private void showAllSwitches() {
        cbNewProduct.setVisibility(View.VISIBLE);
        cbNewFans.setVisibility(View.VISIBLE);
        cbNewComment.setVisibility(View.VISIBLE);
        cbMyRemind.setVisibility(View.VISIBLE);
        cbAddFriend.setVisibility(View.VISIBLE);
        cbGift.setVisibility(View.VISIBLE);
        cbMyJoin.setVisibility(View.VISIBLE);
        cbNInform.setVisibility(View.VISIBLE);
        cbPraise.setVisibility(View.VISIBLE);
        cbMyFocus.setVisibility(View.VISIBLE);
    }

    //隐藏
    private void hideAllSwitches() {
        // INVISIBLE keeps the checkboxes' space in the layout, so the rows below do not move when
        // they are hidden.
        cbNewProduct.setVisibility(View.INVISIBLE);
        cbNewFans.setVisibility(View.INVISIBLE);
        cbNewComment.setVisibility(View.INVISIBLE);
        cbMyRemind.setVisibility(View.INVISIBLE);
        cbAddFriend.setVisibility(View.INVISIBLE);
        cbGift.setVisibility(View.INVISIBLE);
        cbMyJoin.setVisibility(View.INVISIBLE);
        cbNInform.setVisibility(View.INVISIBLE);
        cbPraise.setVisibility(View.INVISIBLE);
        cbMyFocus.setVisibility(View.INVISIBLE);
    }


    /**
     * Success and failure are only logged, so the label that onClick already flipped is not
     * changed back on error.
     */
    private void removeQuietHours() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e("MessageRemindActivity", "移除勿扰模式成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("MessageRemindActivity", "移除勿扰模式失败:" + errorCode.getValue());
            }
        });
    }


    private void setQuietHours() {
        // The window starts at the current local time as HH:mm:ss, e.g. 14:30:05, and spans 1439
        // minutes, one minute short of a day. syncQuietHours recognizes that exact span as on.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        RongIM.getInstance().setNotificationQuietHours(str, 23 * 60 + 59, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e("MessageRemindActivity", "设置勿扰模式成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("MessageRemindActivity", "设置勿扰模式失败" + errorCode.getValue());
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_remind;
    }

    /**
     * All eleven ids reach this one method through the generated binder. The ten checkbox cases
     * only show a toast and write nothing to the library, though a CheckBox still toggles its own
     * checked state when clicked.
     */
    @OnClick({R.id.ll_open_or_close, R.id.cb_new_fans, R.id.cb_gift, R.id.cb_praise, R.id.cb_add_friend, R.id.cb_new_comment, R.id.cb_N_inform, R.id.cb_new_product, R.id.cb_my_focus, R.id.cb_my_join, R.id.cb_my_remind})
    public void onClick(View view) {
        //融云勿扰模式 开启或者关闭
        switch (view.getId()) {
            case R.id.ll_open_or_close:
                // The label is compared by equals against the exact label strings. If it holds
                // neither string, the click does nothing.
                if (tvIsOpen.getText().equals("未开启")) {
                    tvIsOpen.setText("已开启");
                    hideAllSwitches();
                    // The label and checkboxes flip before this null check, so with no RongIM
                    // instance the screen changes but no quiet hours are written.
                    if (RongIM.getInstance() != null) {
                        setQuietHours();
                    }
                } else if (tvIsOpen.getText().equals("已开启")) {
                    tvIsOpen.setText("未开启");
                    if (RongIM.getInstance() != null) {
                        removeQuietHours();
                    }
                    showAllSwitches();
                }
                break;
            case R.id.cb_new_fans:
                //新增粉丝
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_gift:
                //礼品
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_praise:
                //点赞
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_add_friend:
                //添加好友
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_new_comment:
                //新增评论
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_N_inform:
                //通知
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_new_product:
                //关注的新品上架
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_my_focus:
                //我关注的
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_my_join:
                //我参与的
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_my_remind:
                //我的提醒
                Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息提醒");
        // Reads the stored state on every creation; the UI changes arrive later through uiHandler.
        syncQuietHours();
    }
}
