/*
 * Sends a LoginInput to the login service through doService inherited from RestClient, expecting a
 * LoginBean reply and handing on the callback and param unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.LoginBean;
import com.renrirex.isv.chargeman.app.domain.LoginInput;

/**
 * 登录: service login.
 */
public class LoginRestClient extends RestClient {

	private String SERVICE_NAME = "login";

	public LoginRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void loginRenrirex(LoginInput req, RestCallback<LoginBean> restCallBack, Object param) {
		// Tag is the service name; the message reads calllogin.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, LoginBean.class, restCallBack, param);

	}

}
