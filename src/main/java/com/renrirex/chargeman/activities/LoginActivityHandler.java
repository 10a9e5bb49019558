package com.renrirex.chargeman.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Applies login replies posted by LoginActivity: success saves the user's data, failure shows the
 * server message carried in msg.obj.
 */
public class LoginActivityHandler extends Handler {
	private WeakReference<LoginActivity> mActivity;

	public LoginActivityHandler(LoginActivity activity) {
		mActivity = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LoginActivity theActivity = mActivity.get();
		if (theActivity != null) {
			switch (msg.what) {
			case LoginActivity.LOGIN_SUCCESS:
				theActivity.setSharedData();
				break;
			case LoginActivity.LOGIN_FAIL:
				Toast.makeText(theActivity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
