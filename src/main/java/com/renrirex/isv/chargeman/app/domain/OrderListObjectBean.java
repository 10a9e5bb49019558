/*
 * Wraps the order list beside BaseBean's fields; the list is stored and returned as the same
 * reference, not copied, and is null until set.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryOrderResultBean.
 */
public class OrderListObjectBean extends BaseBean {

	private List<QueryOrderResultBean> dataList;

	public List<QueryOrderResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryOrderResultBean> dataList) {
		this.dataList = dataList;
	}
}
