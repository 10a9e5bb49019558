package com.renrirex.chargeman.rest.analog;

import android.content.Context;

import com.renrirex.chargeman.db.dao.ChongdianzhanDao;
import com.renrirex.chargeman.rest.api.LocalRestApi;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

/**
 * LocalRestApi without the Rest server: the station list comes from the local database, the
 * stake list is answered with an error. Replies take the same message IDs and handler as
 * LocalRestApiImpl.
 */
public class LocalRestApiAnalog extends RestServive implements LocalRestApi {

	// 不使用服务器时的错误信息
	static final String NO_SERVER = "未使用服务器，无法获取数据";

	public LocalRestApiAnalog(ActivityBase activity) {
		super(activity);
	}

	@Override
	public long getAllChongDianZhan(QueryStackInputBean inputBean) {
		MessageBean messageBean = new MessageBean("queryStationList", 10201, inputBean, null);
		sendMessage(getLocalStationList(getContext()), messageBean);
		return messageBean.getCallSequence();
	}

	@Override
	public long getAllChongDianZhuang(QueryStackInputBean inputBean) {
		MessageBean messageBean = new MessageBean("queryStackList", 10202, inputBean, null);
		sendErrorMessage(NO_SERVER, messageBean);
		return messageBean.getCallSequence();
	}

	/**
	 * The stations saved for the logged-in user, as the server would send them.
	 */
	static StationListObjectBean getLocalStationList(Context context) {
		String authId = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userName", "");
		StationListObjectBean result = new StationListObjectBean();
		result.setDataList(new ChongdianzhanDao(context).getModeList(authId, context));
		return result;
	}
}
