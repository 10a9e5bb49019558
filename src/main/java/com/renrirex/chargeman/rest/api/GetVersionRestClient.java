/*
 * Asks the getVersion service for version data by passing a VersionBean to doService inherited
 * from RestClient, with VersionResultBean as the reply type and the callback and param unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.VersionBean;
import com.renrirex.isv.chargeman.app.domain.VersionResultBean;

/**
 * 获取最新版本: service getVersion.
 */
public class GetVersionRestClient extends RestClient {

	private String SERVICE_NAME = "getVersion";

	public GetVersionRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void getVersion(VersionBean req, RestCallback<VersionResultBean> restCallBack, Object param) {
		// Tag is the service name; the text reads callgetVersion, without a space.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, req, VersionResultBean.class, restCallBack, param);

	}

}
