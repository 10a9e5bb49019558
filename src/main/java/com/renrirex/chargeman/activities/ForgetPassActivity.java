/*
 * Password recovery in two steps. onAction, bound from the layout, requests an SMS code for a
 * valid phone number. On confirm, it checks that every field is filled and that both passwords
 * match, then posts the phone, code and new password. A successful SMS reply starts a
 * once-a-second Timer countdown on the send label, and flag and timeCount together block a new
 * request while one is in flight or the countdown runs. A successful reset clears the userinfo
 * preferences behind a dialog that cannot be cancelled, then closes the screen.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.FindPasswordRestClient;
import com.renrirex.chargeman.rest.api.GetSMSVerifyRestClient;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.FindPassworInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyResultBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 *
 */
public class ForgetPassActivity extends ActivityBase {
	private RestApp app;
	private Handler handler = new Handler();
	private TextView check_forget_sms_time;// 发送点击
	private EditText forget_passWord_phoneTxt;
	private EditText forget_passWord_pass0Txt;
	private EditText forget_passWord_pass1Txt;
	private EditText forget_smsCodeTxt;
	/**
	 * Kept in a field so the running countdown can cancel itself and a new send can cancel the
	 * previous one.
	 */
	private TimerTask timerTask;// 计时
	/**
	 * 60 means idle. The countdown shows 60 down to 0, decrements to -1, and on the next tick
	 * resets to 60 and stops.
	 */
	private int timeCount = 60;// 计数
	/**
	 * One Timer serves the activity's whole life. Once onDestroy cancels it, it accepts no more
	 * tasks.
	 */
	private Timer timer = new Timer();
	/**
	 * False only between sending a code request and its callback; both callback paths set it back
	 * to true.
	 */
	private Boolean flag = true;// 计时用的开关

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass);
		app = (RestApp) getApplication();
		check_forget_sms_time = (TextView) findViewById(R.id.check_forget_sms_time);
		forget_passWord_phoneTxt = (EditText) findViewById(R.id.forget_passWord_phoneTxt);
		forget_smsCodeTxt = (EditText) findViewById(R.id.forget_smsCodeTxt);
		forget_passWord_pass0Txt = (EditText) findViewById(R.id.forget_passWord_pass0Txt);
		forget_passWord_pass1Txt = (EditText) findViewById(R.id.forget_passWord_pass1Txt);
		LinearLayout linearBackBtn = (LinearLayout) findViewById(R.id.forget_pass_back);

		linearBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * All fields are read before the switch so both branches use the same trimmed values.
	 */
	public void onAction(View v) {
		String mobilePhone = forget_passWord_phoneTxt.getText().toString()
				.trim();
		String newPassWord = forget_passWord_pass0Txt.getText().toString()
				.trim();
		String verifyCode = forget_smsCodeTxt.getText().toString().trim();
		String confirmPassWord = forget_passWord_pass1Txt.getText().toString()
				.trim();
		switch (v.getId()) {
		// 点击发送
		case R.id.forget_sms_send_layout:
			if (Tools.isMobileNO(mobilePhone)) {
				// Both conditions must hold: no request in flight and no countdown running,
				// because timeCount returns to 60 only when the countdown ends.
				if (flag && timeCount == 60) {
					flag = false;
					// 取消上一次的计时
					if (timerTask != null)
						timerTask.cancel();
					check_forget_sms_time.setText("发送");
					getSMSVerifyCode(mobilePhone);
				} else {
					Toast.makeText(getApplicationContext(),
							"正在发送中，请耐心等待...", Toast.LENGTH_SHORT).show();
				}
			} else {
				// isMobileNO failed; an empty number gets its own message.
				if ("".equals(mobilePhone)) {
					Toast.makeText(getApplicationContext(), "请输入手机号码！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 点击确定
		case R.id.forget_passWord_confirm:
			// Checks run in the order phone, code, new password, confirmation, so only the first
			// empty field is reported.
			if ("".equals(mobilePhone)) {
				Toast.makeText(getApplicationContext(), "请输入手机号码!",
						Toast.LENGTH_SHORT).show();
			} else {
				if ("".equals(verifyCode)) {
					Toast.makeText(getApplicationContext(), "请输入手机验证码!",
							Toast.LENGTH_SHORT).show();
				} else {
					if ("".equals(newPassWord)) {
						Toast.makeText(getApplicationContext(), "请输入您的新密码!",
								Toast.LENGTH_SHORT).show();
					} else {
						if ("".equals(confirmPassWord)) {
							Toast.makeText(getApplicationContext(),
									"请确认您的新密码!", Toast.LENGTH_SHORT).show();
						} else {
							if (newPassWord.equals(confirmPassWord)) {
								findPass(mobilePhone, verifyCode, newPassWord);
							} else {
								Toast.makeText(getApplicationContext(),
										"您两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
								// Only the first password field is cleared; the confirmation keeps
								// its text.
								forget_passWord_pass0Txt.setText("");
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void getSMSVerifyCode(String mobilePhone) {
		SMSVerifyInputBean input = new SMSVerifyInputBean();
		input.setMobilePhone(mobilePhone);
		input.setType(1);
		GetSMSVerifyRestClient client = new GetSMSVerifyRestClient(app, handler);
		client.getSMSVerifyCode(input, new SMSVerifyCodeCallback(), this);
	}

	class SMSVerifyCodeCallback implements RestCallback<SMSVerifyResultBean> {
		@Override
		public void onException(String message, Object extra) {
			// Resetting flag lets the user retry at once, since timeCount is still 60 when no
			// countdown has started.
			flag = true;
			Toast.makeText(getApplicationContext(), R.string.onexception,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onServiceDone(SMSVerifyResultBean result, Object extra) {
			flag = true;
			if (result.getStatus() == 0) {
				// The server message is shown as the code field's hint.
				forget_smsCodeTxt.setHint(result.getMessage());

				timerTask = new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the Timer's own thread, so label updates and
						// timeCount changes are moved onto the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (timeCount < 0) {
									check_forget_sms_time.setText("获取验证码");
									timeCount = 60;
									timerTask.cancel();
								} else {
									check_forget_sms_time.setText("重发("
											+ timeCount + "秒)");
									timeCount--;
								}
							}
						});
					}
				};
				// The first tick runs at once, then one follows every 1000 ms.
				timer.schedule(timerTask, 0, 1000);
			}
			if (result.getStatus() == 1) {
				// 如果token被挤掉了，重新登录
				Intent intent = new Intent();
				intent.setClass(ForgetPassActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			if (result.getStatus() == -1) {
				Toast.makeText(ForgetPassActivity.this, result.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void findPass(String mobilePhone, String verifyCode,
			String newPassword) {
		FindPassworInputBean beanInput = new FindPassworInputBean();
		beanInput.setMobilePhone(mobilePhone);
		beanInput.setVerifyCode(verifyCode);
		beanInput.setNewPassword(newPassword);
		FindPasswordRestClient client = new FindPasswordRestClient(app, handler);
		client.forgetPassRenrirex(beanInput, new findPasswordCallback(), this);

	}

	private class findPasswordCallback implements RestCallback<BaseBean> {

		@Override
		public void onException(String message, Object extra) {
			Toast.makeText(ForgetPassActivity.this, R.string.onexception,
					Toast.LENGTH_LONG).show();

		}

		@Override
		public void onServiceDone(BaseBean result, Object extra) {
			if (result.getStatus() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ForgetPassActivity.this);
				builder.setMessage("找回密码成功,请重新登录！");
				builder.setTitle("提示");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Clears every key in userinfo, including the token that
								// CommentActivity reads, so the user has to log in again.
								SharedPreferences sp = getSharedPreferences(
										"userinfo", MODE_PRIVATE);
								SharedPreferences.Editor ed = sp.edit();
								ed.clear();
								ed.commit();
								finish();
							}
						});
				// Because the dialog cannot be cancelled, the preferences are cleared only through
				// its button.
				builder.setCancelable(false);
				// 创建对话框
				AlertDialog dialog = builder.create();
				dialog.show();

			} else if (result.getStatus() == -1) {
				Log.d("找回密码", "回调函数失败!");
				Toast.makeText(ForgetPassActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
