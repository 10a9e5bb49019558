/*
 * Sends a FindPassworInputBean to the findPassword service through doService inherited from
 * RestClient, expecting a BaseBean reply and handing the callback and param on unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.FindPassworInputBean;

/**
 * 找回密码: service findPassword.
 */
public class FindPasswordRestClient extends RestClient {

	private String SERVICE_NAME = "findPassword";

	public FindPasswordRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void forgetPassRenrirex(FindPassworInputBean req, RestCallback<BaseBean> restCallBack, Object param) {
		// Tag is the service name; the message reads callfindPassword, with no space.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, BaseBean.class, restCallBack, param);

	}

}
