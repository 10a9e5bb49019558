/*
 * Handles the menu's user-info error messages: a toast for MYINFO_FAIL and the login screen for
 * MYINFO_NOT_LOGIN. It holds the activity only weakly.
 */
package com.renrirex.chargeman.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class MyMenuActivityHandler extends Handler {

	/**
	 * A weak reference, so queued messages do not keep a finished activity in memory; when it has
	 * been collected, messages are dropped.
	 */
	private WeakReference<MyMenuActivity> mActivity;

	public MyMenuActivityHandler(MyMenuActivity activity) {
		this.mActivity = new WeakReference<MyMenuActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MyMenuActivity theActivity = mActivity.get();
		if (theActivity == null) {
			return;
		}

		switch (msg.what) {
		case MyMenuActivity.MYINFO_FAIL:
			// String.valueOf turns a null message into the text "null" rather than failing.
			Toast.makeText(theActivity, String.valueOf(msg.obj),
					Toast.LENGTH_SHORT).show();
			break;
		case MyMenuActivity.MYINFO_NOT_LOGIN:
			Intent intent = new Intent(theActivity, LoginActivity.class);
			theActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
