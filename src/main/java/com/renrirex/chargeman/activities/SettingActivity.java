/*
 * Shows the installed version and handles this screen's actions: going back, opening password
 * change and logging out. Offline, logout calls log_out at once. Online, it first sends the
 * session token to the logout REST client, and both the success and the failure callback then call
 * log_out, so the local session is cleared whatever the server answers.
 */
package com.renrirex.chargeman.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.LoginOutRestClient;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.domain.SessionObject;
import com.renrirex.isv.chargeman.app.domain.BaseBean;

public class SettingActivity extends ActivityBase  {
	private SharedPreferences preferences;
	private TextView tv_version;
	private Handler handler = new Handler();
	private RestApp app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.activity_setting, null, savedInstanceState);
		app=(RestApp) getApplication();
		preferences=getSharedPreferences("userinfo", MODE_PRIVATE);
		tv_version=(TextView) findViewById(R.id.tv_version);
		String localVersion = Tools.getVersion(SettingActivity.this);
		tv_version.setText(localVersion);
	}
	
	/**
	 * Dispatches by the clicked view's id; views with other ids are ignored.
	 */
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.setting_back:
			this.finish();
			break;
			
		case R.id.change_password:
			Intent intentChangePassword = new Intent(SettingActivity.this, ChangepasswordActivity.class);
			startActivity(intentChangePassword);
			break;
			
		case R.id.logout_setting:
			if (Tools.isNetworkConnected(this)) {
				SessionObject input = new SessionObject();
				// The stored token, or an empty string if none is saved, identifies the session to
				// end on the server.
				input.setToken(preferences.getString("token", ""));
				LoginOutRestClient client = new LoginOutRestClient(app, handler);
				client.logoutRenrirex(input, new LoginOutCallBack(),this);
			}else{
				log_out();
			}
			break;
		}
	}
	
	class LoginOutCallBack implements RestCallback<BaseBean>{

		@Override
		public void onException(String error, Object param) {
			log_out();
		}

		@Override
		public void onServiceDone(BaseBean result, Object param) {
			log_out();
		}
		
	}
	
	/**
	 * Clears every entry in the "userinfo" preferences, not just the token. It then finishes the
	 * menu screen held in MyMenuActivity.menuactivity and opens LoginActivity with an "activity"
	 * extra naming this screen.
	 */
	private void log_out(){
		SharedPreferences.Editor ed=preferences.edit();
		ed.clear();
		ed.commit();
		MyMenuActivity.menuactivity.finish();
		Intent intentLogin = new Intent(SettingActivity.this, LoginActivity.class);
		intentLogin.putExtra("activity","SettingActivity");
		startActivity(intentLogin);
		finish();
	}
	
	//消息提示的dialog
	public void tipDialog() {
		// Shows a one-button notice dialog; cancel is disabled after showing, so the button is the
		// only way to close it.
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("信息提示");
		builer.setMessage("正在建设中，请等待！");
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		dialog.setCancelable(false);
	}
	
}
