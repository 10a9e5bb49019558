/*
 * Answers MapRestApi calls without a network: the station list is read from the local database
 * through LocalRestApiAnalog.getLocalStationList and delivered with sendMessage, while the station
 * info, stake, stake info and free-time queries are all turned into errors with the shared
 * NO_SERVER text. Every one-argument overload forwards to its two-argument form with a null param,
 * so each query builds its MessageBean in one place. Each call returns the call sequence of the
 * bean it built, which is how a caller matches the later reply to its request.
 */
package com.renrirex.chargeman.rest.analog;

import com.renrirex.chargeman.rest.api.MapRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;

/**
 * MapRestApi without the Rest server: the station list comes from the local database, every
 * other call is answered with an error. Replies take the same message IDs and handler as
 * MapRestApiImpl.
 */
public class MapRestApiAnalog extends RestServive implements MapRestApi {

	public MapRestApiAnalog(ActivityBase activity) {
		super(activity);
	}

	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean) {
		return getAllChongDianZhan(inputBean, null);
	}

	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean, Object param) {
		// Service name queryStationList and ID 10008 go into the MessageBean so the local list
		// travels like a server reply, with param carried along as given.
		MessageBean messageBean = new MessageBean("queryStationList", 10008, inputBean, param);
		sendMessage(LocalRestApiAnalog.getLocalStationList(getContext()), messageBean);
		return messageBean.getCallSequence();
	}

	@Override
	public long getAllChongDianZhanInfo(QueryStackInputBean inputBean) {
		return getAllChongDianZhanInfo(inputBean, null);
	}

	@Override
	public long getAllChongDianZhanInfo(QueryStackInputBean inputBean, Object param) {
		return noServer(new MessageBean("queryStationRealInfoList", 10009, inputBean, param));
	}

	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean) {
		return getAllChongDianZhuang(inputBean, null);
	}

	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean, Object param) {
		return noServer(new MessageBean("queryStackList", 10010, inputBean, param));
	}

	@Override
	public long getAllChongDianZhuangInfo(QueryStackInputBean inputBean) {
		return getAllChongDianZhuangInfo(inputBean, null);
	}

	@Override
	public long getAllChongDianZhuangInfo(QueryStackInputBean inputBean, Object param) {
		return noServer(new MessageBean("queryStackRealInfoList", 10011, inputBean, param));
	}

	@Override
	public long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean) {
		return getFreeChongDianZhuangTime(inputBean, null);
	}

	@Override
	public long getFreeChongDianZhuangTime(QueryStackFreeInputBean inputBean, Object param) {
		return noServer(new MessageBean("queryStackFreeList", 10012, inputBean, param));
	}

	/**
	 * Shared path for the four unsupported queries: sends the error, then returns the sequence so
	 * callers get one just as for a working call.
	 */
	private long noServer(MessageBean messageBean) {
		sendErrorMessage(LocalRestApiAnalog.NO_SERVER, messageBean);
		return messageBean.getCallSequence();
	}
}
