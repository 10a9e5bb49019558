/*
 * Screen for changing the user's password. Tapping one of three rows opens a shared input dialog,
 * and its OK button copies the typed text into the TextView for that row. On submit, the two
 * new-password entries are compared. If they match, a ModifyPassworInputBean is built with the
 * token from the "userinfo" preferences and sent through ChangePassRestClient.
 * ChangePasswordCallBack reports the server status. On success it closes the screen and saves the
 * new password, encrypted, under "passWord" in the same preferences.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.ChangePassRestClient;
import com.renrirex.charmam.utils.AESHelper;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ModifyPassworInputBean;

/**
 * 
 * @ClassName: ChangepasswordActivity
 * @Description: 更改密码
 * 
 */
public class ChangepasswordActivity extends ActivityBase {

	/**
	 * Bound to the thread that creates the activity, and handed to each ChangePassRestClient built
	 * on submit.
	 */
	private Handler handler = new Handler();
	private TextView old_password_tv;
	private TextView new_pass_tv;
	private TextView new_pass_tv1;
	private RestApp app;
	private SharedPreferences preferences;
	/**
	 * Read once in onCreate. The request re-reads the token from preferences at submit time, so
	 * this cached copy is only checked by the status-1 branch of the callback.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.activity_changepassword, null,
				savedInstanceState);
		app = (RestApp) getApplication();
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		token = preferences.getString("token", "");
		old_password_tv = (TextView) findViewById(R.id.old_password_tv);
		new_pass_tv = (TextView) findViewById(R.id.new_pass_tv);
		new_pass_tv1 = (TextView) findViewById(R.id.new_pass_tv1);
	}

	/**
	 * Routes clicks by view id: back closes the screen, the three row ids open the input dialog
	 * with codes 1 to 3, and submit sends the request. Other ids do nothing.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.change_pass_back:
			finish();
			break;
		case R.id.old_password:
			InputTextDialog(1);
			break;
		case R.id.new_pass_layout:
			InputTextDialog(2);
			break;
		case R.id.new_pass_layout1:
			InputTextDialog(3);
			break;
		case R.id.submit_pass_btn:
			// Only the two new entries are compared, exactly and case-sensitively. Two empty
			// fields count as equal, and the old password is not checked here.
			if (new_pass_tv.getText().toString()
					.equals(new_pass_tv1.getText().toString())) {
				ModifyPassworInputBean input = new ModifyPassworInputBean();
				input.setToken(preferences.getString("token", ""));
				input.setOldPassword(old_password_tv.getText().toString());
				input.setNewPassword(new_pass_tv.getText().toString());
				// A new client is built on every submit; the activity passes itself as the last
				// argument.
				ChangePassRestClient client = new ChangePassRestClient(app,
						handler);
				client.changPassRenrirex(input, new ChangePasswordCallBack(),
						this);
			} else {
				Toast.makeText(this, R.string.diff_inputpass, Toast.LENGTH_LONG)
						.show();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * @Title:InputTextDialog
	 * @Description:输入框弹出对话框
	 * @return void
	 * @param text 1 旧密码, 2 新密码, 3 确认密码
	 */
	private void InputTextDialog(final int text) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.textinput, null);

		TextView inputText = (TextView) v.findViewById(R.id.inputText);

		final EditText inputTextEditText = (EditText) v
				.findViewById(R.id.inputTextEditText);

		// Codes 1, 2 and 3 pick the label. Any other code keeps the layout's default label, and
		// the OK button then writes nowhere.
		if (text == 1) {
			inputText.setText(R.string.old_password);
		} else if (text == 2) {
			inputText.setText(R.string.new_password);
		} else if (text == 3) {
			inputText.setText(R.string.config_password);
		}

		dialog.setView(v);

		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// The text is copied untrimmed, so a trailing space becomes part of the password
				// sent and compared.
				if (text == 1) {
					old_password_tv.setText(inputTextEditText.getText()
							.toString());
				} else if (text == 2) {
					new_pass_tv.setText(inputTextEditText.getText().toString());
				} else if (text == 3) {
					new_pass_tv1
							.setText(inputTextEditText.getText().toString());
				}

			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}

	class ChangePasswordCallBack implements RestCallback<BaseBean> {

		@Override
		public void onException(String error, Object param) {
			// The error string from the client is ignored; a fixed message is shown instead.
			Toast.makeText(ChangepasswordActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServiceDone(BaseBean result, Object param) {
			// Status 0 means success. -1 and 1 show the server's message, and any other status
			// does nothing.
			if (result.getStatus() == 0) {
				Toast.makeText(ChangepasswordActivity.this,
						R.string.success_inputpass, Toast.LENGTH_LONG).show();
				// finish() only asks for the screen to close, so the preference write below still
				// runs.
				finish();
				SharedPreferences.Editor ed = preferences.edit();
				// 与LoginActivity一样加密保存，下次自动登录时解密
				try {
					// If encryption throws, the trace is printed and "passWord" keeps its old
					// value, but commit still runs.
					ed.putString("passWord", AESHelper.encrypt(AESHelper.seed(ChangepasswordActivity.this), new_pass_tv.getText().toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ed.commit();
			} else if (result.getStatus() == -1) {
				Toast.makeText(ChangepasswordActivity.this, result.getMessage(),
						Toast.LENGTH_LONG).show();
			} else if (result.getStatus() == 1) {
				// Both branches show the same server message, so status 1 looks the same with or
				// without a cached token.
				if (token == null || token.equals("")) {
					Toast.makeText(ChangepasswordActivity.this,
							result.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ChangepasswordActivity.this, result.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
