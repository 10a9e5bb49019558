/*
 * Wraps one remote call, queryVehicleBrandList, on top of RestClient. The only public method sets
 * a timeout of 15 * 1000 = 15000, logs the call, and passes the request bean, the expected
 * VehicleBrandListObjectBean type, the callback and the caller's param to doService.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleBrandResultBean;
import com.renrirex.isv.chargeman.app.domain.VehicleBrandListObjectBean;

public class VehicleTypeRestClient extends RestClient {

	private String SERVICE_NAME = "queryVehicleBrandList";

	public VehicleTypeRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void vehicleTypeRenrirex(QueryVehicleBrandResultBean res, RestCallback<VehicleBrandListObjectBean> restCallBack, Object param) {
		// The timeout is set again on every call, so any other timeout set on this client does not
		// carry into this request.
		setTimeout(15 * 1000);
		
		// The service name is used as the log tag, and the message is "call" joined directly to
		// the name with no separator.
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		doService(SERVICE_NAME, res, VehicleBrandListObjectBean.class, restCallBack, param);

	}

}
