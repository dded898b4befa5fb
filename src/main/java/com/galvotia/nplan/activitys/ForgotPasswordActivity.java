/*
 * Second step of password recovery. It reads the phone number and the verified SMS code from the
 * "phone" and "sms" extras, lets the user type a new password twice, and sends it to the
 * updatePassword API. The input passes validatePasswords and an equality check before any request
 * is made, and the password is sent as an md5 hash together with the phone and code. On code 200
 * the stored user info is cleared and the login screen opens. Other body codes show the server's
 * message, and transport or HTTP failures show a network error.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.repassword)
    EditText mRePasswordView;
    @BindView(R.id.updatepassword)
    Button updatepassword;
    String mobile, sms;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected int getLayoutId() {
        // getLayoutId is used as the hook for window setup because window features have to be
        // requested before content is set.
        super.supportRequestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_forgot_password;
    }


    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        mobile = getIntent().getStringExtra("phone");
        sms = getIntent().getStringExtra("sms");
    }


    @OnClick({R.id.updatepassword, R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatepassword:
                submitNewPassword();
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    private void submitNewPassword() {
        final String password = mPasswordView.getText().toString();
        final String repassword = mRePasswordView.getText().toString();
        if (validatePasswords(password, repassword)) {
            // Only reached when both fields are non-empty and at least 6 characters long.
            if (!password.equals(repassword)) {
                CommonUtils.showToast(this, "两次密码不一致");
            } else {

                Map<String,Object> map=new HashMap<String, Object>();
                map.put("userMobile",mobile);
                map.put("verifiCode",sms );
                // repassword equals password at this point, so hashing either one gives the same
                // value.
                map.put("userPwd",CommonUtils.md5(repassword));
                apiService.updatePassword(apiClient.getAuthorization(3),map).enqueue(new Callback<CodeBean>() {
			@Override
			public void onFailure(Call<CodeBean> call, Throwable e) {
				// A failure message of exactly "closed" logs the user out; any other failure only
				// shows the network error toast.
				if (e != null && e.getMessage() != null && e.getMessage().equals("closed")) {
					forceLogout();
				} else {
					CommonUtils.showToast(ForgotPasswordActivity.this, "网络异常，密码修改失败");
				}
			}
			
			@Override
			public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
				if(response.isSuccessful()){
					CodeBean reBean = response.body();
					if (reBean.getCode() == 200) {// 更新密码成功
						// Clears the stored user so that the login screen starts without the old
						// session.
						App.clearUserInfo();
						Intent intent = new Intent();
						intent.setClass(ForgotPasswordActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						CommonUtils.showToast(ForgotPasswordActivity.this, reBean.getMsg());
					}
				}else if(response.code()==401){
					forceLogout();
				}else{
					CommonUtils.showToast(ForgotPasswordActivity.this, "网络异常，密码修改失败");
				}
				
			}
		});

            }
        }
    }

    /**
     * Checks each field for empty first and then for fewer than 6 characters, and toasts the first
     * problem found. For example, "abc" fails on length and "abcdef" passes.
     */
    public boolean validatePasswords(String password, String repassword) {
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();

            return false;
        } else if (password.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (TextUtils.isEmpty(repassword)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();

            return false;
        } else if (repassword.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();

            return false;
        }
        return true;
    }

}
