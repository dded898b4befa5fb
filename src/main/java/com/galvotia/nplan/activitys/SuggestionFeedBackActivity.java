/*
 * Lets the logged-in user type feedback and send it from the action bar's confirm item. onCreate
 * opens the soft keyboard on the text field after a delay. onOptionsItemSelected refuses empty
 * input with a toast and otherwise calls submitFeedback, which posts the user id and the trimmed
 * text with the auth token.
 */
package com.galvotia.nplan.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.FeedBackBean;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class SuggestionFeedBackActivity extends BaseActivity {

    @BindView(R.id.et_suggestion_feed_back1)
    EditText etSuggestionFeedBack1;

    /**
     * Read when the activity object is constructed, before onCreate, and sent as uId with every
     * submission.
     */
    int userId = App.getLoginId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        etSuggestionFeedBack1.setFocusable(true);
        // The timer task runs once, 998 ms after onCreate, on the timer's own thread, and asks the
        // input method to show the keyboard for the feedback field.
        Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etSuggestionFeedBack1.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSuggestionFeedBack1, 0);
            }
        }, 998);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ensure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_ensure) {
            // An empty field has length 0 and is refused. Text of only spaces has a non-zero
            // length, so it passes here, and submitFeedback trims it and sends an empty string.
            boolean isEmpty = (etSuggestionFeedBack1.getText().equals("") | etSuggestionFeedBack1.getText() == null | etSuggestionFeedBack1.getText().length() == 0);
            if (isEmpty) {
                CommonUtils.showToast(this, "输入为空");
            } else {
                submitFeedback();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交意见
     */
    private void submitFeedback() {

        String content = etSuggestionFeedBack1.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uId", userId);
        params.put("content", content);
        apiService.submitFeedback(apiClient.getTokenAuthorization(), params).enqueue(new Callback<FeedBackBean>() {
            @Override
            public void onResponse(Call<FeedBackBean> call, Response<FeedBackBean> response) {
                // Only HTTP 200 counts as success, which shows a toast and clears the field; any
                // other status gives no message.
                if (response.code() == 200) {
                    CommonUtils.showToast(SuggestionFeedBackActivity.this, "提交成功");
                    etSuggestionFeedBack1.setText("");
                }
            }

            @Override
            public void onFailure(Call<FeedBackBean> call, Throwable t) {
                // A "closed" message forces logout; every other failure, including a null
                // throwable, shows the failure toast.
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    SuggestionFeedBackActivity.this.forceLogout();

                } else {
                    CommonUtils.showToast(SuggestionFeedBackActivity.this, "提交失败");
                }

            }
        });


    }
}
