/*
 * Wraps a list of brands beside BaseBean's fields; each entry's int breandId matches
 * QueryVehicleTypeInputBean's field, and the list is held by reference.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryVehicleBrandResultBean.
 */
public class VehicleBrandListObjectBean extends BaseBean {

	private List<QueryVehicleBrandResultBean> dataList;

	public List<QueryVehicleBrandResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryVehicleBrandResultBean> dataList) {
		this.dataList = dataList;
	}
}
