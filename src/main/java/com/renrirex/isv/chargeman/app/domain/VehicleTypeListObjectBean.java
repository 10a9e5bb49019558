/*
 * Wraps a list of vehicle models beside BaseBean's fields; the list reference passes through
 * unchanged and is null until setDataList is called.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryVehicleTypeResultBean.
 */
public class VehicleTypeListObjectBean extends BaseBean {

	private List<QueryVehicleTypeResultBean> dataList;

	public List<QueryVehicleTypeResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryVehicleTypeResultBean> dataList) {
		this.dataList = dataList;
	}
}
