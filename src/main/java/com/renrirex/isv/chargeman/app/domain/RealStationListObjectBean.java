/*
 * Wraps a list of real-time station entries beside BaseBean's fields; getDataList returns the same
 * list object setDataList received, or null if never set.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryStationRealResultBean.
 */
public class RealStationListObjectBean extends BaseBean {

	private List<QueryStationRealResultBean> dataList;

	public List<QueryStationRealResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryStationRealResultBean> dataList) {
		this.dataList = dataList;
	}
}
