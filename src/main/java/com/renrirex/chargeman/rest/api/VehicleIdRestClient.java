/*
 * Requests the vehicle type list from the queryVehicleTypeList service by handing a
 * QueryVehicleTypeInputBean, the reply class, callback and param to doService inherited from
 * RestClient.
 */
package com.renrirex.chargeman.rest.api;

import android.os.Handler;
import android.util.Log;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.QueryVehicleTypeInputBean;
import com.renrirex.isv.chargeman.app.domain.VehicleTypeListObjectBean;

/**
 * 获取车型列表: service queryVehicleTypeList.
 */
public class VehicleIdRestClient extends RestClient {

	private String SERVICE_NAME = "queryVehicleTypeList";

	public VehicleIdRestClient(RestApp app, Handler handler) {
		super(app, handler);

	}

	public void vehicleIdRenrirex(QueryVehicleTypeInputBean req, RestCallback<VehicleTypeListObjectBean> restCallBack, Object param) {
		Log.i(SERVICE_NAME, "call"+SERVICE_NAME);
		
		// VehicleTypeListObjectBean.class matches the callback's type parameter, so the parsed
		// reply has the type the callback expects.
		doService(SERVICE_NAME, req, VehicleTypeListObjectBean.class, restCallBack, param);

	}

}
