/*
 * Sends station-list and stack-list requests through RestServive and routes each reply back
 * through a callback kept for that service. Each request method builds a MessageBean from a
 * service name, a numeric code, the input bean and a caller param. It logs the message when
 * logging is on, then calls callRestService with the expected result type. The matching callback
 * logs the outcome when enabled and passes the result, or the error text, with the same param to
 * sendMessage or sendErrorMessage.
 */
package com.renrirex.chargeman.rest.impl;

import com.renrirex.chargeman.rest.api.LocalRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.StackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

public class LocalRestApiImpl extends RestServive implements LocalRestApi {
	// 超时时间
	private static final int TIMEOUT = 10 * 1000;

	/**
	 * Both service names also appear in MapRestApiImpl; here they are sent with codes 10201 and
	 * 10202 instead.
	 */
	private String GET_ALL_CHONGDIANZHAN_SERVICE_NAME = "queryStationList";

	private String GET_ALL_CHONGDIANZHUANG_SERVICE_NAME = "queryStackList";

	private boolean enableLogger = false;

	/**
	 * One instance serves every call of this kind, so any per-call context has to travel in param
	 * rather than in the callback.
	 */
	private GetAllChongDianZhanCallback getAllChongDianZhanCallback = new GetAllChongDianZhanCallback();

	private GetAllChongDianZhuangCallback getAllChongDianZhuangCallback = new GetAllChongDianZhuangCallback();

	/**
	 * The constructor is protected, so instances come from this package or a subclass; no setter
	 * exists, so the logging flag is fixed for the object's life.
	 */
	protected LocalRestApiImpl(ActivityBase activity, boolean enableLogger) {
		super(activity, TIMEOUT);
		this.enableLogger = enableLogger;
	}

	/**
	 * 获取所有的充电站
	 */
	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean) {
		return getAllChongDianZhan(inputBean, null);
	}

	public long getAllChongDianZhan(QueryStackInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHAN_SERVICE_NAME, 10201, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, StationListObjectBean.class, getAllChongDianZhanCallback);
	}

	/**
	 * 获取所有的充电桩
	 */
	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean) {

		return getAllChongDianZhuang(inputBean, null);
	}

	public long getAllChongDianZhuang(QueryStackInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHUANG_SERVICE_NAME, 10202, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, StackListObjectBean.class, getAllChongDianZhuangCallback);

	}

	private class GetAllChongDianZhanCallback implements RestCallback<StationListObjectBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}

			// The error arrives as a String and is forwarded unchanged with the original param;
			// nothing is retried here.
			sendErrorMessage(e, param);
		}

		@Override
		public void onServiceDone(StationListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);
		}
	}

	private class GetAllChongDianZhuangCallback implements RestCallback<StackListObjectBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);
		}

		@Override
		public void onServiceDone(StackListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);
		}

	}

}
