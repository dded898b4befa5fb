/*
 * Manual login screen. It reads the phone and password, checks that both are filled, then sends
 * the phone, the MD5 hash of the password and the location from App. On a success code it saves
 * the token, ids, phone and hash on App and opens MainActivity; the saved phone and hash are what
 * LoadingActivity's autoLogin sends later. The register and forgot-password buttons switch to
 * their SMS screens, and back exits the user session.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.UserSession;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements  View.OnClickListener{

    @BindView(R.id.phone)
    EditText phonelView;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.sign_in_button)
    Button signInButton;

    @BindView(R.id.goto_register)
    Button register;

    @BindView(R.id.forget_password)
    Button forget_password;


    /**
     * Holds the last login response body, set in the callback.
     */
    LoginIn loginResult;
    /**
     * Raw input captured in login() and read again by the callback to save the phone and the
     * password hash.
     */
    String phone,password;


    @Override
    protected int getLayoutId() {
        supportRequestWindowFeature(1);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_login;
    }
    @Override
    protected boolean hasToolbar(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void login(){
        phone = phonelView.getText().toString();
        password = mPasswordView.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(this,"请填写用户名");
        } else if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(this,"请填写密码");
        } else {
            // Both callbacks dismiss the progress indicator before doing anything else.
            showProgress();
            Call<LoginIn> call = apiService.login(apiClient.getAuthorization(1),
                    phone,CommonUtils.md5(password),App.getLatitude(),App.getLongitude());
            call.enqueue(new retrofit2.Callback<LoginIn>() {
                @Override
                public void onResponse(Call<LoginIn> call, Response<LoginIn> response) {
                    dismissProgress();
                    if (response.isSuccessful()){
                        loginResult = response.body();
                        // Both 200 and 201 count as success.
                        if (loginResult.getCode() ==200||loginResult.getCode() ==201){
                            App.setAccessToken(loginResult.getResult().getToken().getAccess_token());
                            App.setTokenType(loginResult.getResult().getToken().getToken_type());
                            App.setUserId(loginResult.getResult().getPerson().getUId());
                            App.setPersonNo(loginResult.getResult().getPerson().getPNo());
                            App.setPhone(phone);
                            // Stores the hash rather than the plain password, matching what was
                            // sent; LoadingActivity's autoLogin passes App.getPassword() through
                            // as is.
                            App.setPassword(CommonUtils.md5(password));
                            App.setRongCloudToken(loginResult.getResult().getRongCloudToken());
                            Intent i = new Intent(LoginActivity.this,MainActivity.class);
                            startActivity(i);
                            finish();
                        }else if (loginResult.getCode() == 202){
                            CommonUtils.showToast(LoginActivity.this,loginResult.getMsg());
                        }
                    }else{
                        // HTTP 401 forces a logout, and 404 shows the generic server-busy toast.
                        if (response.code() == 401) {
                            forceLogout();
                        }else if (response.code() == 404) {
                            String errorMsg = "服务器正在开小差哦,请稍后重试";
                            CommonUtils.showToast(LoginActivity.this,errorMsg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginIn> call, Throwable t) {
                    dismissProgress();
                    // A failure whose message is exactly "closed" is treated like a 401; any other
                    // failure, including one with a null message, shows the busy toast.
                    if (t!=null && t.getMessage()!=null && t.getMessage().equals("closed")) {
                        forceLogout();
                    }else{

                        CommonUtils.showToast(LoginActivity.this,"服务器正在开小差哦,请稍后重试");
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Exits the user session before the normal back handling closes the screen.
        UserSession.getInstance().exit(this);
        super.onBackPressed();
    }

    @Override
    @OnClick({R.id.sign_in_button, R.id.goto_register, R.id.forget_password})
    public void onClick(View v){
        // Register and forgot-password finish this screen after starting the next one, so it is
        // not left in the back stack; sign-in stays here until login() succeeds.
        switch (v.getId()){
            case R.id.sign_in_button:
                login();
                break;

            case R.id.goto_register:
                Intent intent = new Intent(this, RegisterSmsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.forget_password:
                Intent forget_password_intent = new Intent(this, ForgotPasswordSmsActivity.class);
                startActivity(forget_password_intent);
                finish();
                break;
        }
    }

}
