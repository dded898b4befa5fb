/*
 * First step of password recovery. The user enters a phone number, requests an SMS code and types
 * it in; the code is checked with the server before ForgotPasswordActivity opens with the phone
 * and code as extras. A 60-second SmsCountDownTimer, shared by requestSmsCode and its callbacks,
 * shows the seconds left on get_sms and keeps it unclickable until it finishes. The error paths of
 * the code request cancel the timer and call onFinish directly, so the label becomes usable again
 * at once. Back opens LoginActivity and closes this screen.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码的界面
 */
public class ForgotPasswordSmsActivity extends BaseActivity implements
		View.OnClickListener {

	SmsCountDownTimer timer;
	@BindView(R.id.phone)
	EditText phonelView;
	@BindView(R.id.sms_code)
	EditText sms_code;

	@BindView(R.id.updatepassword)
	Button updatepassword;
	@BindView(R.id.get_sms)
	TextView get_sms;
	String phone, smsCode;
	@BindView(R.id.back)
	ImageView back;

	@Override
	protected int getLayoutId() {
		super.supportRequestWindowFeature(1);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_forgot_password_sms;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("找回密码");
		// Counts down 60000 ms with a tick every 1000 ms; requestSmsCode starts it.
		timer = new SmsCountDownTimer(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here so that no tick or finish touches get_sms after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	// 计时器
	class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			get_sms.setText("获取验证码");
			get_sms.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division keeps only the whole seconds, so 42500 ms left shows "42".
			get_sms.setText(millisUntilFinished / 1000 + "");
		}
	}

	@OnClick({R.id.updatepassword, R.id.back, R.id.get_sms})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatepassword:
			verifySmsCode();
			break;
		case R.id.back:
			Intent intent = new Intent(ForgotPasswordSmsActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.get_sms:
			// get_sms is made unclickable while the countdown runs, so a tap during it sends no
			// second request.
			if (get_sms.isClickable()) {
				requestSmsCode();
			}
			break;
		}

	}

	// 请求验证码
	private void requestSmsCode() {
		phone = phonelView.getText().toString();
		if (TextUtils.isEmpty(phone) || !CommonUtils.isMobileNumber(phone)) {
			CommonUtils.showToast(ForgotPasswordSmsActivity.this, "请输入正确的手机号码");
		} else {
			// Started before the request so that the countdown shows at once; the callbacks reset
			// it if the request fails.
			if (timer != null) {
				timer.start();
			}
			get_sms.setClickable(false);

			apiService.requestPasswordCode(apiClient.getAuthorization(5), phone).enqueue(new Callback<CodeBean>(){
				@Override
				public void onFailure(Call<CodeBean> call, Throwable e) {
					if (timer != null) {
						timer.cancel();
						// CountDownTimer.cancel does not call onFinish, so it is called here to
						// restore the label and make get_sms clickable again.
						timer.onFinish();
					}
					if (e != null && e.getMessage() != null && e.getMessage().equals("closed")) {
						forceLogout();
					}
				}
				
				@Override
				public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
					CodeBean codeBean;
					if(response.isSuccessful()){
						codeBean=response.body();
							// Only body code 400 counts as a refusal here; any other body code
							// leaves the countdown running.
							if (codeBean.getCode() == 400) {
								CommonUtils.showToast(ForgotPasswordSmsActivity.this, codeBean.getMsg());
								if (timer != null) {
									timer.cancel();
									timer.onFinish();
								}
							}
					}else if(response.code()==401){
						forceLogout();
					}else if (timer != null) {
						timer.cancel();
						timer.onFinish();
					}
				}
			});
			
		}

	}
	// 确认验证码
		private void verifySmsCode() {
			phone = phonelView.getText().toString();
			if (TextUtils.isEmpty(phone) || !CommonUtils.isMobileNumber(phone)) {
				CommonUtils.showToast(ForgotPasswordSmsActivity.this, "请输入正确的手机号码");
			} else {
				smsCode = sms_code.getText().toString().trim();
				// The code must be non-empty and digits only after trimming; for example, " 1234 "
				// passes and "12a4" does not.
				if (TextUtils.isEmpty(smsCode) || !TextUtils.isDigitsOnly(smsCode)) {
					CommonUtils.showToast(ForgotPasswordSmsActivity.this, "请输入正确的验证码");
				} else {
					apiService.verifyCode(apiClient.getAuthorization(6), phone,smsCode).enqueue(new Callback<CodeBean>() {
						@Override
						public void onFailure(Call<CodeBean> call, Throwable e) {
							if (e != null && e.getMessage() != null && e.getMessage().equals("closed")) {
								forceLogout();
							} else {
								CommonUtils.showToast(ForgotPasswordSmsActivity.this, "网络异常，请稍后重试");
							}
						}
						
						@Override
						public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
							CodeBean codeBean;
							 if(response.isSuccessful()){
								 codeBean = response.body();
								 // On success this screen stays open under ForgotPasswordActivity;
								 // 404 and every other code show the server's message.
								 if (codeBean.getCode()==200) {//短信码正确
										Intent intent=new Intent(ForgotPasswordSmsActivity.this,ForgotPasswordActivity.class);
										intent.putExtra("phone", phone);
										intent.putExtra("sms", smsCode);
										startActivity(intent);
									} else if (codeBean.getCode() == 404) {
										CommonUtils.showToast(ForgotPasswordSmsActivity.this, codeBean.getMsg());
									} else {
										CommonUtils.showToast(ForgotPasswordSmsActivity.this, codeBean.getMsg());
									}
							 }else if(response.code()==401){
								 forceLogout();
							 }
						}
					});
			    }
			}

		}
	
}
