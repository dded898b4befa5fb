/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code, then
 * submits the code for the server to check. A successful check opens RegisterActivity. A 60-second
 * SmsCountDownTimer, built in onCreate and cancelled in onDestroy, counts down on getSms. The
 * clickable state of getSms is the gate shared by onClick, the code request callbacks and the
 * timer's onFinish. The back control returns to LoginActivity, and the notice text opens the
 * service terms in a dialog.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSmsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_back1)
    TextView tvBack;
    @BindView(R.id.phone)
    EditText phonelView;
    @BindView(R.id.sms_code)
    EditText smsCode;
    @BindView(R.id.register_next)
    Button register;
    @BindView(R.id.get_sms)
    TextView getSms;
    @BindView(R.id.register_notice)
    TextView registerNotice;
    /**
     * Set from the input fields by requestSmsCode and submitRegister, and read again in
     * submitRegister's callback to build the next screen's extras.
     */
    String phone;
    String code;
    SpannableString agreementText;
    SmsCountDownTimer smsTimer;
    @Override
    protected int getLayoutId() {
        supportRequestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_register_sms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agreementText = new SpannableString("注册代表同意服务条款");
        // The string has ten characters, so span 6 to 10 (end exclusive) colours the last four,
        // the terms-of-service words, blue; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        agreementText.setSpan(new ForegroundColorSpan(Color.BLUE),6,10 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerNotice.setText(agreementText);
        // Total 60000 ms with a tick every 1000 ms; the timer is only built here, and
        // requestSmsCode starts it after the server accepts a request.
        smsTimer = new SmsCountDownTimer(60000,1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which write to getSms, once the
        // screen is being destroyed.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    @OnClick({R.id.tv_back1, R.id.register_next, R.id.get_sms, R.id.register_notice})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back1://返回
                // Starts LoginActivity explicitly, then finishes this screen so it is not left
                // beneath it.
                Intent intent = new Intent(RegisterSmsActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_next://下一部
                submitRegister();
                break;
            case R.id.get_sms://获取验证码
                // getSms stays unclickable from the request until the timer finishes or the request
                // does not succeed, so this check stops a second request during that window.
                if(getSms.isClickable()){
                    requestSmsCode();
                }
                break;
            case R.id.register_notice://同意条款
                // Stores the terms dialog in the inherited progressDialog field; customView
                // inflates item_servier_web without wrapping it in a scroll view.
                progressDialog = new MaterialDialog.Builder(this)
                        .title(R.string.useNplanServices)
                        .customView(R.layout.item_servier_web, false)
                        .positiveText(R.string.agree)
                        .show();
                WebView web = progressDialog.getCustomView().findViewById(R.id.webView_dialog);
                String url = getString(R.string.service_agreement_url);
                web.loadUrl(url);
                break;
            default:
                break;
        }
    }


    /**
     * 请求验证码
     */
    private void requestSmsCode() {
        // The phone text is used as typed, without trimming. It must be non-empty and pass
        // CommonUtils.isMobileNumber before anything is sent.
        phone = phonelView.getText().toString();
        if(TextUtils.isEmpty(phone) || !CommonUtils.isMobileNumber(phone)){
            CommonUtils.showToast(this,"请输入正确的手机号码");
            return;
        }
        // Disabling getSms before enqueueing blocks a second request. The callbacks then either
        // start the timer, whose onFinish re-enables it, or re-enable it at once on a server error
        // code, an HTTP error or a failed call.
        getSms.setClickable(false);
        Call<CodeBean> smsCodebeanCall = apiService.requestRegisterCode(apiClient.getAuthorization(4),phone);
        smsCodebeanCall.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                if(response.isSuccessful()){
                    CodeBean smsCodebean = response.body();
                    // Body code 200 means the SMS was sent; any other body code shows the server's
                    // message and lets the user retry.
                    if(smsCodebean.getCode() == 200){
                        if(smsTimer != null){
                            smsTimer.start();
                        }
                    }else{
                        CommonUtils.showToast(RegisterSmsActivity.this, smsCodebean.getMsg());
                        getSms.setClickable(true);
                    }
                }else{
                    getSms.setClickable(true);
                    if (response.code()==401) {
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                getSms.setClickable(true);
                // A failure whose message is exactly "closed" forces a logout, the same as HTTP
                // 401; any other failure only re-enables getSms.
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    forceLogout();
                }
            }
        });
    }
    /**
     * 提交注册信息
     */
    private void submitRegister() {
        phone = phonelView.getText().toString().trim();
        code = smsCode.getText().toString().trim();
        // Only the code's length is checked: exactly six characters after trimming. The phone is
        // re-read here but not re-validated.
        if(TextUtils.isEmpty(code) || code.length() != 6){
            CommonUtils.showToast(this,"请输入正确的验证码");
            return;
        }
        Call<CodeBean> call = apiService.verifyCode(apiClient.getAuthorization(6),phone,code);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                if(response.isSuccessful()){
                    CodeBean codeBean = response.body();
                    if(codeBean.getCode() == 200){
                        // On success the next step receives the phone under "phone" and the code
                        // under "sms"; this screen is not finished, so it stays beneath
                        // RegisterActivity.
                        Intent intent = new Intent(RegisterSmsActivity.this, RegisterActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("sms",code);
                        startActivity(intent);
                    }else if(codeBean.getCode() == 404){
                        CommonUtils.showToast(RegisterSmsActivity.this,codeBean.getMsg());
                    }else{
                        CommonUtils.showToast(RegisterSmsActivity.this, codeBean.getMsg());
                    }
                }else{
                    if (response.code()==401) {
                        forceLogout();
                    }
                }
            }
            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                if(t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")){
                    forceLogout();
                } else {
                    CommonUtils.showToast(RegisterSmsActivity.this, "网络异常，请稍后重试");
                }
            }
        });
    }

    class SmsCountDownTimer extends CountDownTimer{

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Shows the whole seconds left by integer division; for example, 45300 ms remaining
            // displays "45".
            getSms.setText(l/1000+"");
        }

        @Override
        public void onFinish() {
            getSms.setText("获取验证码");
            getSms.setClickable(true);
        }
    }
}
