/*
 * Pairs an int stake sequence and a service name with a list of TimeString windows; setTimeList
 * keeps the caller's list by reference, so later edits to it show through getTimeList.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.util.List;

/**
 * The free time windows of one stake.
 */
public class QueryStackFreeResultBean extends BaseBean {

	private int stakeSeq;
	private List<TimeString> timeList;
	private String serviceName;

	public int getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(int stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public List<TimeString> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<TimeString> timeList) {
		this.timeList = timeList;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
