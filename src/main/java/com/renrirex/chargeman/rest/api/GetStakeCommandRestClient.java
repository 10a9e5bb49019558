/*
 * Sends a StakeCommandInput to the stakeCommand service through the inherited doService, asking
 * for a StakeCommandResultBean reply and passing the callback and param on unchanged.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.StakeCommandInput;
import com.renrirex.isv.chargeman.app.domain.StakeCommandResultBean;

/**
 * 充电桩命令: service stakeCommand.
 */
public class GetStakeCommandRestClient extends RestClient {

	private String SERVICE_NAME = "stakeCommand";

	public GetStakeCommandRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void getStakeCommand(StakeCommandInput req, RestCallback<StakeCommandResultBean> restCallBack, Object param) {
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		// The reply class given here is the same type the callback is declared with,
		// StakeCommandResultBean.
		doService(SERVICE_NAME, req, StakeCommandResultBean.class, restCallBack, param);

	}

}
