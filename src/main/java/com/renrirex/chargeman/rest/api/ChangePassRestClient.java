/*
 * Sends a ModifyPassworInputBean to the modifyPassword service through doService inherited from
 * RestClient, asking for the reply as BaseBean and passing the callback and param on unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ModifyPassworInputBean;

/**
 * 修改密码: service modifyPassword.
 */
public class ChangePassRestClient extends RestClient {

	private String SERVICE_NAME = "modifyPassword";

	public ChangePassRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void changPassRenrirex(ModifyPassworInputBean req, RestCallback<BaseBean> restCallBack, Object param) {
		// Tag is the service name, and the text joins without a space, giving callmodifyPassword.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, BaseBean.class, restCallBack, param);

	}

}
