/*
 * Wraps a list of Serializable station entries beside BaseBean's fields; the list is kept by
 * reference and is null until set.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryStationResultBean.
 */
public class StationListObjectBean extends BaseBean {

	private List<QueryStationResultBean> dataList;

	public List<QueryStationResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryStationResultBean> dataList) {
		this.dataList = dataList;
	}
}
