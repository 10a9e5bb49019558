/*
 * Calls the logout service with the current SessionObject as request, through doService inherited
 * from RestClient, expecting a BaseBean and passing the callback and param as given.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.imap.rest.domain.SessionObject;
import com.renrirex.isv.chargeman.app.domain.BaseBean;

/**
 * 退出登录: service logout.
 */
public class LoginOutRestClient extends RestClient {

	private String SERVICE_NAME = "logout";

	public LoginOutRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void logoutRenrirex(SessionObject req, RestCallback<BaseBean> restCallBack, Object param) {
		// Tag is the service name; the text reads calllogout, with no space.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, BaseBean.class, restCallBack, param);

	}

}
