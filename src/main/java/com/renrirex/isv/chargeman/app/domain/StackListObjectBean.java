/*
 * Wraps a list of stake entries beside BaseBean's fields; the list is held by reference and is
 * null until setDataList is called.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryStackResultBean.
 */
public class StackListObjectBean extends BaseBean {

	private List<QueryStackResultBean> dataList;

	public List<QueryStackResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryStackResultBean> dataList) {
		this.dataList = dataList;
	}
}
