package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * A reply carrying a list of QueryStackFreeResultBean. systemTime is the shown date, yyyyMMddHHmmss.
 */
public class FreeStackListObjectBean extends BaseBean {

	private List<QueryStackFreeResultBean> dataList;
	private String systemTime;

	public List<QueryStackFreeResultBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<QueryStackFreeResultBean> dataList) {
		this.dataList = dataList;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}
}
