/*
 * Sends a RegistInputBean to the regist service through doService inherited from RestClient,
 * expecting a BaseBean reply and passing the callback and param unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.RegistInputBean;

/**
 * 注册: service regist.
 */
public class RegisterRestClient extends RestClient {

	private String SERVICE_NAME = "regist";

	public RegisterRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void registRenrirex(RegistInputBean req, RestCallback<BaseBean> restCallBack, Object param) {
		// Tag is the service name; the message reads callregist, with no space.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, BaseBean.class, restCallBack, param);

	}

}
