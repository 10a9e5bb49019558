/*
 * Fetches user data from the getUserInfo service by passing an InputBaseBean to doService
 * inherited from RestClient, with UserInfoResultBean as the reply type and the callback and param
 * unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

/**
 * 获取用户信息: service getUserInfo.
 */
public class UserInfoResrCilent extends RestClient {

	private String SERVICE_NAME = "getUserInfo";

	public UserInfoResrCilent(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void getUserInfo(InputBaseBean req, RestCallback<UserInfoResultBean> restCallBack, Object param) {
		// Tag is the service name; the text reads callgetUserInfo, with no space.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, UserInfoResultBean.class, restCallBack, param);

	}

}
