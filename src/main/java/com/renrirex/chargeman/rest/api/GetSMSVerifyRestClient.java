/*
 * Requests an SMS verification code from the getSMSVerifyCode service by passing the
 * SMSVerifyInputBean, the reply class, callback and param to doService inherited from RestClient.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyResultBean;

/**
 * 获取短信验证码: service getSMSVerifyCode.
 */
public class GetSMSVerifyRestClient extends RestClient {

	private String SERVICE_NAME = "getSMSVerifyCode";

	public GetSMSVerifyRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void getSMSVerifyCode(SMSVerifyInputBean req, RestCallback<SMSVerifyResultBean> restCallBack, Object param) {
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		// SMSVerifyResultBean.class matches the callback's type parameter, so the reply class and
		// callback agree.
		doService(SERVICE_NAME, req, SMSVerifyResultBean.class, restCallBack, param);

	}

}
