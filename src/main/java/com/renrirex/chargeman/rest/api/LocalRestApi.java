/*
 * Each query returns a call sequence at once; the station or stake list itself arrives later as a
 * message.
 */
package com.renrirex.chargeman.rest.api;

import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;

/**
 * 本地数据库用的充电站和充电桩列表，replies as messages 10201 and 10202.
 */
public interface LocalRestApi {

	long getAllChongDianZhan(QueryStackInputBean inputBean);

	long getAllChongDianZhuang(QueryStackInputBean inputBean);
}
