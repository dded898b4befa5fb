package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.SearchConditionInfo;
import com.galvotia.nplan.utils.CommonUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加好友: sends a friend request, with an optional note, from the user in the "id" extra to the
 * user in the "toUserId" extra. The screen closes once the server accepts the request; otherwise
 * the server's message is shown and the note stays for another try.
 */
public class AddNewFriendsActivity extends BaseActivity {

    private EditText markEdit;
    private Button sendButton;
    int fromUserId;
    int toUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加好友");
        fromUserId = getIntent().getIntExtra("id", -1);
        toUserId = getIntent().getIntExtra("toUserId", -1);
        markEdit = findViewById(R.id.et_add_friend_mark);
        sendButton = findViewById(R.id.btn_send_friend_request);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFriendRequest(markEdit.getText().toString().trim());
            }
        });
    }

    /**
     * The reply is read as {code, msg}: a 2xx reply means the request was sent; otherwise msg says
     * why not.
     */
    private void sendFriendRequest(String mark) {
        showProgress();
        SearchConditionInfo request = new SearchConditionInfo(fromUserId, toUserId, mark);
        apiService.addFriend(apiClient.getTokenAuthorization(), request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                if (response.code() == 401) {
                    forceLogout();
                    return;
                }
                CodeBean result = readResult(response.isSuccessful() ? response.body() : response.errorBody());
                String msg = result == null ? null : result.getMsg();
                if (response.isSuccessful()) {
                    CommonUtils.showToast(AddNewFriendsActivity.this, TextUtils.isEmpty(msg) ? "好友请求已发送" : msg);
                    finish();
                } else {
                    CommonUtils.showToast(AddNewFriendsActivity.this, TextUtils.isEmpty(msg) ? "发送失败" : msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                } else {
                    CommonUtils.showToast(AddNewFriendsActivity.this, "发送失败");
                }
            }
        });
    }

    private CodeBean readResult(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body.string(), CodeBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
