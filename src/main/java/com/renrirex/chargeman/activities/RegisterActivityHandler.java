/*
 * Applies registration UI updates for RegisterActivity from messages posted by its REST callbacks,
 * choosing the action by msg.what. Success messages show the SMS hint or move to LoginActivity,
 * and failure messages show a toast with the text carried in msg.obj. The activity is held through
 * a weak reference.
 */
package com.renrirex.chargeman.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrirex.chargeman.R;

import java.lang.ref.WeakReference;

public class RegisterActivityHandler extends Handler {
	public static final int TEST_MESSAGE = 9999;
	private WeakReference<RegisterActivity> mActivity;

	public RegisterActivityHandler(RegisterActivity activity) {
		mActivity = new WeakReference<RegisterActivity>(activity);
	}

	/**
	 * 用于本Activity处理 Rest访问之外的必要的Message
	 */
	@Override
	public void handleMessage(Message msg) {
		RegisterActivity theActivity = mActivity.get();
		// 处理短信块
		switch (msg.what) {
		// The values 0 and 1 switch check_sms between its countdown text and its request text.
		case 1:
			theActivity.setText1();
			break;
		case 0:
			theActivity.setText();
			break;
		case RegisterActivity.CHECK_SMS_SUCCCESS:
			theActivity.setSms(String.valueOf(msg.obj));
			break;
		case RegisterActivity.CHECK_SMS_FAIL:
			Toast.makeText(theActivity, "发送失败" + msg.obj, Toast.LENGTH_LONG).show();
			break;
		case RegisterActivity.REGIST_SUCCCESS:
			Toast.makeText(theActivity, R.string.regist_success, Toast.LENGTH_LONG).show();
			Intent intent = new Intent(theActivity, LoginActivity.class);
			theActivity.startActivity(intent);
			// finish removes the registration screen, so Back from the login screen does not
			// return to it.
			theActivity.finish();
			break;
		case RegisterActivity.REGIST_SMS_FAIL:
			Toast.makeText(theActivity, theActivity.getString(R.string.regist_fail) + String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
