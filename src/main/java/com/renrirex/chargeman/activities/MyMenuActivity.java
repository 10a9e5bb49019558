/*
 * Shows the user menu with name, balance, gender icon and in-progress order count, and routes taps
 * to the account, record, info, message and setting screens. onCreate sends one user-info request
 * with the stored token. On success, the callback caches the profile as strings in the "userinfo"
 * preferences that MyInfoActivity also uses. Failure and not-logged-in replies go as messages to
 * MyMenuActivityHandler. onResume redraws from those cached preferences, so edits made in other
 * screens appear on return.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.UserInfoResrCilent;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

public class MyMenuActivity extends ActivityBase {

	// Handler
	private MyMenuActivityHandler handler;

	// 用户信息查询
	private RestApp app;
	private SharedPreferences preferences;
	/**
	 * Used as Message.what values; the callback sends FAIL and NOT_LOGIN, and the handler switches
	 * on them.
	 */
	public static final int MYINFO_SUCCESS = 1000;
	public static final int MYINFO_FAIL = 1001;
	public static final int MYINFO_NOT_LOGIN = 1002;

	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static MyMenuActivity menuactivity;
	// Control
	private Context context;
	private TextView charge_count;
	private ImageView menu_head;
	private TextView name;
	private TextView energy_text;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate because the base activity receives it there.
		handler = new MyMenuActivityHandler(this);
		super.onCreate(R.layout.activity_my_menu, handler, savedInstanceState);
		app = (RestApp) MyMenuActivity.this.getApplication();

		this.context = MyMenuActivity.this;
		menuactivity = this;

		menu_head = (ImageView) this.findViewById(R.id.menu_head);

		preferences = this.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		name = (TextView) this.findViewById(R.id.displayname);

		energy_text = (TextView) this.findViewById(R.id.energy_text);
		Tools.getFont(context, energy_text);
		charge_count = (TextView) this.findViewById(R.id.charge_count);
		Tools.getFont(context, charge_count);
		token = preferences.getString("token", "");

		// For example, 2 shows "2个进行中"; 0, a negative count or a missing extra leaves the text
		// blank.
		int count = this.getIntent().getIntExtra("orderCount", 0);
		if (count > 0) {
			charge_count.setText(count + "个进行中");
		} else {
			charge_count.setText("");
		}

		InputBaseBean beanInput = new InputBaseBean();
		beanInput.setToken(token);
		UserInfoResrCilent cilent = new UserInfoResrCilent(app,
				MyMenuActivity.this.handler);
		// Fetched only in onCreate; onResume does not request again, it only rereads the cached
		// preferences.
		cilent.getUserInfo(beanInput,
				new UserInfo(), MyMenuActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// These run before the server reply, so they show cached values until the callback
		// overwrites them.
		if (!preferences.getString("nicheng", "").equals("")) {
			name.setText(preferences.getString("nicheng", ""));
		}

		if (!preferences.getString("amount", "").equals("")) {
			energy_text.setText(preferences.getString("amount", ""));
		}
		// Reads "sex", which MyInfoActivity and the server refresh below write.
		if (preferences.getString("sex", "").equals("0")) {
			menu_head.setImageResource(R.drawable.menu_man);
		} else {
			menu_head.setImageResource(R.drawable.menu_woman);
		}

	}

	class UserInfo implements RestCallback<UserInfoResultBean> {

		@Override
		public void onServiceDone(UserInfoResultBean result, Object data) {
			if (result.getStatus() == 0) {
				SharedPreferences.Editor ed = preferences.edit();
				// 将积分存入轻量级数据库
				ed.putString("point", result.getPoint() + "");
				ed.putString("email", result.getEmail());
				ed.putString("sex", result.getGender() + "");
				ed.putString("sincerity", result.getSincerity() + "");
				ed.putString("chargeTotal", result.getChargeTotal() + "");
				// The view changes only for a non-null name, but "nicheng" is written either way.
				if (null != result.getUserName()) {
					name.setText(result.getUserName());
				}
				ed.putString("nicheng", result.getUserName());
				// 将总充电量存入轻量级数据库
				ed.putString("chargeAmount", result.getChargeAmount() + "");
				// 将余额存入轻量级数据库
				ed.putString("amount", result.getAmount() + "");

				ed.putString("modelName", result.getModelName());
				ed.putString("vehicleNo", result.getVehicleNo());
				// 立即提交所有内容
				ed.commit();

				// Updates the balance at once, since onResume already drew the older cached
				// amount.
				energy_text.setText(String.valueOf(result.getAmount()));

			} else if (result.getStatus() == -1) {
				// Errors go through the handler, which shows the message as a toast, or opens
				// login for status 1.
				Message msg = handler.obtainMessage();
				msg.what = MYINFO_FAIL;
				msg.obj = result.getMessage();
				handler.sendMessage(msg);
			} else if (result.getStatus() == 1) {
				Message msg = handler.obtainMessage();
				msg.what = MYINFO_NOT_LOGIN;
				msg.obj = result.getMessage();
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onException(String message, Object data) {
			
		}

	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.myaccount_back:
			finish();
			break;
		case R.id.my_account_layout:
			Intent intentAccount = new Intent(MyMenuActivity.this,
					MyAccountAvtivity.class);
			startActivity(intentAccount);
			break;
		// 充电记录
		case R.id.charge_record_layout:
			Intent intentRecord = new Intent(MyMenuActivity.this,
					MyRecordActivity.class);
			startActivity(intentRecord);

			break;
		// 我的信息
		case R.id.my_account_text:
			Intent intentMyinfo = new Intent(MyMenuActivity.this,
					MyInfoActivity.class);
			startActivity(intentMyinfo);
			break;
		// 个人消息
		case R.id.my_message_layout:
			Intent messageCenter = new Intent(MyMenuActivity.this,
					MyMessageCenter.class);
			startActivity(messageCenter);

			break;

		// 设置
		case R.id.setting_layout:
			Intent settingActivity = new Intent(MyMenuActivity.this,
					SettingActivity.class);
			startActivity(settingActivity);
			break;
		}
	}

	// 提示功能正在建设中
	public void tipDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("信息提示");
		builer.setMessage("正在建设中，请等待！");
		builer.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builer.create();
		dialog.show();
		dialog.setCancelable(false);
	}

}
