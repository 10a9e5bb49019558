/*
 * Declares five map queries, each in two overloads; in MapRestApiAnalog the form without param
 * behaves as if param were null. Every query returns a call sequence at once instead of a result.
 * The reply later reaches the matching Callback method together with that sequence, the original
 * request and the caller's param, or reaches onError.
 */
package com.renrirex.chargeman.rest.api;

import com.renrirex.isv.chargeman.app.domain.FreeStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.RealStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.RealStationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

/**
 * 地图上的充电站和充电桩查询。Each call returns its call sequence; the reply comes back as
 * messages 10008 to 10012 and reaches the Callback.
 */
public interface MapRestApi {

	long getAllChongDianZhan(QueryStackInputBean inputBean);

	long getAllChongDianZhan(QueryStackInputBean inputBean, Object param);

	long getAllChongDianZhanInfo(QueryStackInputBean inputBean);

	long getAllChongDianZhanInfo(QueryStackInputBean inputBean, Object param);

	long getAllChongDianZhuang(QueryStackInputBean inputBean);

	long getAllChongDianZhuang(QueryStackInputBean inputBean, Object param);

	long getAllChongDianZhuangInfo(QueryStackInputBean inputBean);

	long getAllChongDianZhuangInfo(QueryStackInputBean inputBean, Object param);

	long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean);

	long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean, Object param);

	/**
	 * Implemented by the activity; called by its handler with the reply of each call.
	 */
	interface Callback {
		/**
		 * callSequence lets the activity pair this reply with the value its getAllChongDianZhan
		 * call returned, and param is the object passed to that call.
		 */
		void onGetAllChongDianZhanResponse(long callSequence, QueryStackInputBean request,
				StationListObjectBean response, Object param);

		void onGetAllChongDianZhanInfoResponse(long callSequence, QueryStackInputBean request,
				RealStationListObjectBean response, Object param);

		void onGetAllChongDianZhuangResponse(long callSequence, QueryStackInputBean request,
				StackListObjectBean response, Object param);

		void onGetAllChongDianZhuangInfoResponse(long callSequence, QueryStackInputBean request,
				RealStackListObjectBean response, Object param);

		/**
		 * The request here is a QueryStackFreeInputBean, unlike the other four replies.
		 */
		void onGetFreeChongDianZhuangTimeResponse(long callSequence, QueryStackFreeInputBean request,
				FreeStackListObjectBean response, Object param);

		/**
		 * Receives failures of any of the five queries; serviceId and serviceName tell which one,
		 * for example 10010 and queryStackList for getAllChongDianZhuang, as MapRestApiAnalog
		 * sends them.
		 */
		void onError(long callSequence, int serviceId, String serviceName, String errorMessage);
	}
}
