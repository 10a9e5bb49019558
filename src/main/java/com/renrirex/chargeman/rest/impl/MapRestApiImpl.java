/*
 * Issues five map queries, each with a one-argument and a two-argument form: station list, station
 * real-time info, stack list, stack real-time info and free stack times. The one-argument form
 * delegates with a null param. The two-argument form wraps the service name, a numeric code from
 * 10008 to 10012, the input bean and the param in a MessageBean, then calls callRestService with
 * the result type that service returns. Each service has its own callback instance, which logs
 * when enabled and then forwards the result or error string through sendMessage or
 * sendErrorMessage.
 */
package com.renrirex.chargeman.rest.impl;

import com.renrirex.chargeman.rest.api.MapRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.FreeStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.RealStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.RealStationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

/**
 * Request methods return callRestService's long directly and keep no per-request state of their
 * own; all reply context lies in the MessageBean and its param.
 */
public class MapRestApiImpl extends RestServive implements MapRestApi {
	// 超时时间
	private static final int TIMEOUT = 10 * 1000;

	// 获取全部充电站信息的服务名
	private String GET_ALL_CHONGDIANZHAN_SERVICE_NAME = "queryStationList";

	// 获取充电站实时信息的服务名
	private String GET_ALL_CHONGDIANZHAN_INFO_SERVICE_NAME = "queryStationRealInfoList";

	// 获取全部充电桩信息的服务名
	private String GET_ALL_CHONGDIANZHUANG_SERVICE_NAME = "queryStackList";

	// 获取充电桩实时信息的服务名
	private String GET_ALL_CHONGDIANZHUANG_INFO_SERVICE_NAME = "queryStackRealInfoList";

	// 获取充电桩空闲时间的服务名
	private String GET_FREE_CHONGDIANZHUANG_TIME_SERVICE_NAME = "queryStackFreeList";

	/**
	 * Every request method and callback reads this flag at the moment it runs; only the
	 * constructor sets it.
	 */
	private boolean enableLogger = false;

	/**
	 * User-facing text saying that loading data from the server failed and asking the user to
	 * check the network and tap the refresh button at the top right.
	 */
	private String exceptionMessage = "从服务器获取数据失败，请检查网络，并点击右上角刷新按钮重新获取数据";

	/**
	 * Callback instances are built at field initialization, before the constructor body runs, and
	 * each is reused for every call of its service. As inner classes they reach this object's
	 * enableLogger and its inherited send methods.
	 */
	private GetAllChongDianZhanCallback getAllChongDianZhanCallback = new GetAllChongDianZhanCallback();

	private GetAllChongDianZhanInfoCallback getAllChongDianZhanInfoCallback = new GetAllChongDianZhanInfoCallback();

	private GetAllChongDianZhuangCallback getAllChongDianZhuangCallback = new GetAllChongDianZhuangCallback();

	private GetAllChongDianZhuangInfoCallback getAllChongDianZhuangInfoCallback = new GetAllChongDianZhuangInfoCallback();

	private GetFreeChongDianZhuangTimeCallback getFreeChongDianZhuangTimeCallback = new GetFreeChongDianZhuangTimeCallback();

	/**
	 * The constructor is protected; it passes a timeout of 10 * 1000 = 10000 up to RestServive,
	 * the same value LocalRestApiImpl and OrderRestApiImpl use.
	 */
	protected MapRestApiImpl(ActivityBase activity, boolean enableLogger) {
		super(activity, TIMEOUT);
		this.enableLogger = enableLogger;
	}

	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean) {
		return getAllChongDianZhan(inputBean, null);
	}

	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean, Object param) {
		// Code 10008 is paired with queryStationList here, while LocalRestApiImpl sends the same
		// service name with 10201, so the two classes differ by code, not by name.
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHAN_SERVICE_NAME, 10008, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		// The class argument names the type to expect from the reply; it matches the type
		// parameter of the callback passed with it.
		return callRestService(messageBean, StationListObjectBean.class, getAllChongDianZhanCallback);
	}

	@Override
	public long getAllChongDianZhanInfo(QueryStackInputBean inputBean) {
		return getAllChongDianZhanInfo(inputBean, null);
	}

	@Override
	public long getAllChongDianZhanInfo(QueryStackInputBean inputBean, Object param) {
		// The real-time info services use the Real* result types, which differ from the plain list
		// types used by the station and stack list calls.
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHAN_INFO_SERVICE_NAME, 10009, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, RealStationListObjectBean.class, getAllChongDianZhanInfoCallback);
	}

	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean) {
		return getAllChongDianZhuang(inputBean, null);
	}

	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHUANG_SERVICE_NAME, 10010, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, StackListObjectBean.class, getAllChongDianZhuangCallback);
	}

	@Override
	public long getAllChongDianZhuangInfo(QueryStackInputBean inputBean) {
		return getAllChongDianZhuangInfo(inputBean, null);
	}

	@Override
	public long getAllChongDianZhuangInfo(QueryStackInputBean inputBean, Object param) {
		MessageBean messageBean = new MessageBean(GET_ALL_CHONGDIANZHUANG_INFO_SERVICE_NAME, 10011, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, RealStackListObjectBean.class, getAllChongDianZhuangInfoCallback);
	}

	@Override
	public long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean) {
		return getFreeChongDianZhuangTime(inputBean, null);
	}

	@Override
	public long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean, Object param) {
		// This is the only request here that takes a QueryStackFreeInputBean; the other four take
		// QueryStackInputBean.
		MessageBean messageBean = new MessageBean(GET_FREE_CHONGDIANZHUANG_TIME_SERVICE_NAME, 10012, inputBean, param);

		if (enableLogger) {
			logRequest(messageBean);
		}

		return callRestService(messageBean, FreeStackListObjectBean.class, getFreeChongDianZhuangTimeCallback);
	}

	/**
	 * Each callback logs only when enableLogger is true but always forwards, so turning logging
	 * off changes nothing the caller receives.
	 */
	private class GetAllChongDianZhanCallback implements RestCallback<StationListObjectBean> {
		@Override
		public void onServiceDone(StationListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);
		}

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);
		}
	}

	private class GetAllChongDianZhanInfoCallback implements RestCallback<RealStationListObjectBean> {
		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);
		}

		@Override
		public void onServiceDone(RealStationListObjectBean result, Object param) {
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

	private class GetAllChongDianZhuangInfoCallback implements RestCallback<RealStackListObjectBean> {
		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}

			sendErrorMessage(e, param);

		}

		@Override
		public void onServiceDone(RealStackListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);
		}

	}

	/**
	 * Typed to FreeStackListObjectBean to match the class given in getFreeChongDianZhuangTime.
	 */
	private class GetFreeChongDianZhuangTimeCallback implements RestCallback<FreeStackListObjectBean> {

		@Override
		public void onException(String e, Object param) {
			if (enableLogger) {
				logError(e, param);
			}
			sendErrorMessage(e, param);
		}

		@Override
		public void onServiceDone(FreeStackListObjectBean result, Object param) {
			if (enableLogger) {
				logResponse(result, param);
			}
			sendMessage(result, param);
		}

	}

}
