/*
 * Registration screen where the user enters a phone number, a password twice and an SMS code.
 * onActionClick validates the form through authentication, then either requests an SMS code or
 * submits the registration. Both use REST clients that answer through SmsCallBack and
 * RegistCallBack. The callbacks turn replies into messages for RegisterActivityHandler, which
 * updates the UI. An SMS success also starts a countdown on check_sms, driven by a Timer and
 * applied on the UI thread.
 */
package com.renrirex.chargeman.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.GetSMSVerifyRestClient;
import com.renrirex.chargeman.rest.api.RegisterRestClient;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.RegistInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyResultBean;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends ActivityBase {
	private RegisterActivityHandler handler;

	/**
	 * Values of Message.what sent from the callbacks to RegisterActivityHandler.
	 */
	public static final int CHECK_SMS_SUCCCESS = 1000;
	public static final int CHECK_SMS_FAIL = 1001;
	public static final int REGIST_SUCCCESS = 2000;
	public static final int REGIST_SMS_FAIL = 2001;

	public static final String TAG = "registOK";

	private RestApp app;

	private EditText register_password;

	private EditText register_password1;

	private EditText register_phone;

	private EditText register_sms;

	private TextView check_sms;

	private LinearLayout register_phono3_next;

	/**
	 * Seconds left in the resend countdown; reset to 60 when it runs out.
	 */
	private int timeCount = 60;

	private String password;
	private String password1;
	private String phone;
	/**
	 * One Timer serves every countdown and is cancelled in onDestroy.
	 */
	private Timer timer = new Timer();
	private TimerTask timerTask;

	public void setText() {
		check_sms.setText(timeCount + "秒后重新获取");
	}

	public void setText1() {
		check_sms.setText("获取验证码");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new RegisterActivityHandler(this);
		super.onCreate(R.layout.activity_register, handler, savedInstanceState);
		app=(RestApp) getApplication();

		register_password = (EditText) findViewById(R.id.register_password);
		register_password1 = (EditText) findViewById(R.id.register_password1);
		register_phone = (EditText) findViewById(R.id.register_phone);
		check_sms = (TextView) findViewById(R.id.check_sms);
		register_sms = (EditText) findViewById(R.id.register_sms);
		register_phono3_next = (LinearLayout) findViewById(R.id.register_phono3_next);

	}

	public void onActionClick(View v) {
		SMSVerifyInputBean smsInput;
		GetSMSVerifyRestClient smsCilent;
		switch (v.getId()) {

		case R.id.register_phono3_next:
			finish();
			break;

		case R.id.register_back:
			finish();
			break;
		
		// Validation also fills phone, password and password1, so the request uses the values just
		// checked.
		case R.id.check_sms:
			if (authentication()) {
				smsInput  = new SMSVerifyInputBean();
				smsInput.setMobilePhone(phone);
				smsInput.setType(2);
			 smsCilent = new GetSMSVerifyRestClient(app, handler);
				smsCilent.getSMSVerifyCode(smsInput, new SmsCallBack(), this);

			}
			break;

		case R.id.reg_success:
			if (authentication()) {
				String sms_text = register_sms.getText().toString().trim();
				// The code must be exactly 4 characters after trimming; anything else shows a
				// toast and sends nothing.
				if (sms_text != null && sms_text.length() == 4) {
					RegistInputBean input = new RegistInputBean();
					input.setMobilePhone(phone);
					input.setPassword(password);
					input.setVerifyCode(sms_text);
					RegisterRestClient cilent = new RegisterRestClient(app, handler);
					cilent.registRenrirex(input, new RegistCallBack(), this);
				} else {
					Toast.makeText(this, "请输入正确的验证短信", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Ticks every 1000 ms, starting at once. With timeCount at 60 the text counts from 60 down to
	 * 0 over 61 ticks. The next tick sees -1, resets the count to 60, makes check_sms clickable
	 * again and cancels only this task, so the Timer can take a later one.
	 */
	private void startTimer() {
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// A TimerTask runs on the Timer's own thread, so the view changes are posted to
				// the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (timeCount < 0) {// 倒计时结束后
							timeCount = 60;
							check_sms.setText("获取验证码");
							check_sms.setClickable(true);
							timerTask.cancel();
						} else {// 倒计时开始
							check_sms.setText("将于" + timeCount + "秒以后重发");
							timeCount--;
						}
					}
				});
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Checks stop at the first failure, which gets its own toast. Example: a valid phone with
	 * password "abc12" fails the length check and returns false without looking at the
	 * confirmation. Returns true only when the phone is non-empty and passes Tools.isMobileNO, the
	 * password has at least 6 characters, and the confirmation is non-empty and equal to it.
	 */
	private boolean authentication() {
		phone = register_phone.getText().toString().trim();
		password = register_password.getText().toString().trim();
		password1 = register_password1.getText().toString().trim();
		boolean valid = false;
		if (phone != null && !phone.equals("")) {// 验证手机号
			if (!Tools.isMobileNO(phone)) {
				Toast.makeText(getApplicationContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
			} else {
				if (password != null && !password.equals("")) {// 验证密码
					if (password.length() < 6) {
						Toast.makeText(getApplicationContext(), "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
					} else {
						if (password1 != null && !password1.equals("")) {// 验证密码
							if (password.length() < 6) {
								Toast.makeText(getApplicationContext(), "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
							} else {
								if (!password1.equals(password)) {
									Toast.makeText(getApplicationContext(), "确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
								} else {
									valid = true;
								}
							}
						} else {
							Toast.makeText(getApplicationContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer stops any running countdown, so it no longer updates views of a
		// destroyed activity.
		if (null != timer) {
			timer.cancel();
		}

	}

	class SmsCallBack implements RestCallback<SMSVerifyResultBean> {

		@Override
		public void onException(String error, Object extra) {
			Toast.makeText(RegisterActivity.this, "链接异常，请联系管理员", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServiceDone(SMSVerifyResultBean result, Object extra) {
			// On success the server's message goes to the handler, which shows it as the SMS
			// field's hint, and check_sms stops taking clicks until the countdown ends.
			if (result.getStatus() == 0) {
				Message msg = handler.obtainMessage();
				msg.what=CHECK_SMS_SUCCCESS;
				msg.obj =result.getMessage();
				handler.sendMessage(msg);
				check_sms.setClickable(false);
				startTimer();
			} else {
				Message msg = handler.obtainMessage();
				msg.what=CHECK_SMS_FAIL;
				msg.obj =result.getMessage();
				handler.sendMessage(msg);

			}

		}
	}

	class RegistCallBack implements RestCallback<BaseBean> {

		@Override
		public void onException(String error, Object extra) {
			Toast.makeText(RegisterActivity.this, "链接异常，请联系管理员", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServiceDone(BaseBean result, Object extra) {
			// Only status 0 and -1 send a message; any other status is ignored.
			if (result.getStatus() == 0) {
				Message msg = handler.obtainMessage();
				msg.what=REGIST_SUCCCESS;
				handler.sendMessage(msg);
			} else if (result.getStatus() == -1) {
				Message msg = handler.obtainMessage();
				msg.what=REGIST_SMS_FAIL;
				msg.obj =result.getMessage();
				handler.sendMessage(msg);

			}

		}

	}

	public void setSms(String hint) {
		register_sms.setHint(hint);
	}
}
