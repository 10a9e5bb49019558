/*
 * Shows a login form, fills it from the "userinfo" preferences, and logs in by itself when a saved
 * name and password exist. login() sends a LoginInput through LoginRestClient, and LoginCallback
 * turns the server status into a LOGIN_SUCCESS or LOGIN_FAIL message on LoginActivityHandler.
 * setSharedData stores the token, the name and the AES-encrypted password, then opens
 * ChargeManMainActivity with the screen the login came from. The key from AESHelper.seed is set in
 * onCreate and is used both to decrypt and to encrypt the saved password.
 */
package com.renrirex.chargeman.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.LoginRestClient;
import com.renrirex.charmam.utils.AESHelper;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.LoginBean;
import com.renrirex.isv.chargeman.app.domain.LoginInput;

public class LoginActivity extends ActivityBase{
	/**
	 * Non-null only while a login request is pending; each callback dismisses it and clears it.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Stay empty unless the preferences were read. Both must be non-empty for auto-login, and
	 * strPassWord holds the encrypted form.
	 */
	private String strUserName = "";
	private String strPassWord = "";
	private EditText userName;
	private EditText password;
	/**
	 * Copied from the fields when login() sends. setSharedData saves these values, not the current
	 * text, so edits made after submitting are not stored.
	 */
	private String nameStr;
	private String passStr;
	private SharedPreferences preferences;
	private  RestApp app;
	/**
	 * Set only on status 0. setSharedData reads its token, so a call before success throws, and
	 * its catch swallows the error.
	 */
	private LoginBean argData; 
	private LinearLayout login_back;
	
	public static final int LOGIN_SUCCESS = 1000;
	public static final int LOGIN_FAIL = 1001;
	
	/**
	 * Stays null if the try block in onCreate throws before AESHelper.seed returns.
	 */
	private String masterPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// The handler must exist before super.onCreate, which receives it, and before login() can
		// post to it.
		handler = new LoginActivityHandler(this);
		super.onCreate(R.layout.activity_login,handler,savedInstanceState);
		
		app = (RestApp)getApplication();
		
		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		login_back = (LinearLayout) findViewById(R.id.login_back);
		login_back.setOnClickListener(new onActionClick());
		
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		if(preferences != null) {
			try{
				// If decrypt throws, strUserName and strPassWord are already set, so the
				// auto-login below still runs with whatever the password field holds.
				masterPassword = AESHelper.seed(this);
				strUserName = preferences.getString("userName", "");
				strPassWord = preferences.getString("passWord", "");
				userName.setText(strUserName);
				password.setText( AESHelper.decrypt(masterPassword, strPassWord) );
			}catch(Exception e){
				e.printStackTrace();
			}
		} 
		
		// Auto-login starts from onCreate before the button listeners below are attached.
		if(!strUserName.equals("") && !strPassWord.equals("")){
			login();
		}
		
		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new onActionClick()); 
		
		TextView forgetPass = (TextView) findViewById(R.id.forgetPass);
		forgetPass.setOnClickListener(new onActionClick());
		
		findViewById(R.id.login_register_btn).setOnClickListener(new onActionClick());
	}
	
	/**
	 * One listener class serves the back, login, forgot-password and register views, and chooses
	 * the action by view ID.
	 */
	class onActionClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.loginBtn:
					// Only empty text is rejected; input made only of spaces is sent as it is.
					if("".equals(userName.getText().toString())){
						Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
					}else if("".equals(password.getText().toString())){
						Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
					}else{
						login();
					}
					break; 
				case R.id.forgetPass:
					Intent intentForget = new Intent(LoginActivity.this,ForgetPassActivity.class);
					startActivity(intentForget);
					break;
				case R.id.login_back://返回
					finish();
					break;	
				case R.id.login_register_btn :
					Intent intentRegister = new Intent(LoginActivity.this, RegisterActivity.class);
					startActivity(intentRegister);
					break;
			}
		}
	}
	
	private class LoginCallback implements RestCallback<LoginBean>{
		@Override
		public void onException(String errorMessage, Object param) {
			Toast.makeText(LoginActivity.this, R.string.onexception, Toast.LENGTH_LONG).show();
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		@Override
		public void onServiceDone(LoginBean result, Object param) {
				if(progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// Any status other than -1 or 0 only closes the dialog and sends no message.
				if(result.getStatus() == -1) {
					Message msg = handler.obtainMessage();
					msg.what = LOGIN_FAIL;
					// LOGIN_FAIL carries the server's message text in obj.
					msg.obj = result.getMessage();
					handler.sendMessage(msg);
				} else if(result.getStatus() == 0) {
					// Kept so that setSharedData can read the token from it.
					argData = result;
					Message msg = handler.obtainMessage();
					msg.what = LOGIN_SUCCESS;
					handler.sendMessage(msg);
				}
		}
	}

	private LoginActivityHandler handler;
	
	private void login(){
		// The dialog stays up until one of the callbacks dismisses it.
		progressDialog = ProgressDialog.show(LoginActivity.this, "","  正在登录,请稍等...      ", true);
		nameStr = userName.getText().toString();
		passStr = password.getText().toString();
		try{
			LoginInput loginInfo = new LoginInput();
			loginInfo.setLoginName(nameStr);
			loginInfo.setPassword(passStr);
			loginInfo.setLoginOrigin(0);
			loginInfo.setAppType(1);
			// An empty string is sent when no channel ID was saved.
			loginInfo.setChannelID(preferences.getString("channelId", ""));
			
			// The client receives the handler as well as the callback.
			LoginRestClient restClient = new LoginRestClient(app, handler);
			restClient.loginRenrirex(loginInfo, new LoginCallback(), LoginActivity.this);
		}catch(Exception e){
            e.printStackTrace();
        }
	}
	
	public void setSharedData() {
		try{
			SharedPreferences.Editor editor = preferences.edit(); 
			 
			editor.putString("token", argData.getToken());
			editor.putString("userName", nameStr);
			// Removes a "passStr" key. The password itself stays under "passWord".
			editor.remove("passStr");
			
			// Encrypted with masterPassword, the same key onCreate uses to decrypt, so the next
			// launch can fill the field and log in by itself.
			String encryptedPassword =  AESHelper.encrypt(masterPassword, passStr);
			editor.putString("passWord", encryptedPassword);
			 
			editor.putString("sex", "0");
			editor.commit();

			// A missing or empty origin and "ChargeManMainActivity" both open the main screen
			// tagged LoginActivity. "SettingActivity" tags it SettingActivity. Any other value
			// opens nothing, but this activity still finishes.
			String activity = getIntent().getStringExtra("activity");
			if(activity == null || activity.equals("")) {
				Intent intent = new Intent(LoginActivity.this, ChargeManMainActivity.class);
				intent.putExtra("activity", "LoginActivity");
				startActivity(intent);
			} else {
				if(activity.equals("ChargeManMainActivity")) {
					Intent intent = new Intent(LoginActivity.this, ChargeManMainActivity.class);
					intent.putExtra("activity", "LoginActivity");
					startActivity(intent);
				} else if(activity.equals("SettingActivity")) {
					Intent intent = new Intent(LoginActivity.this, ChargeManMainActivity.class);
					intent.putExtra("activity", "SettingActivity");
					startActivity(intent);
				}
			}
			
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
