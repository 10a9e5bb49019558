/*
 * Wraps a list of real-time stake entries beside BaseBean's fields; the list reference is stored
 * and returned unchanged, so null stays null.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryStackRealResultBean.
 */
public class RealStackListObjectBean extends BaseBean {

	private List<QueryStackRealResultBean> dataList;

	public List<QueryStackRealResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryStackRealResultBean> dataList) {
		this.dataList = dataList;
	}
}
