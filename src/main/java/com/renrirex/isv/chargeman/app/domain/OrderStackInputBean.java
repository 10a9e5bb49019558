/*
 * Names a stake by int sequence and a planned start and end as strings, along with the inherited
 * token.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of orderStack, times as yyyyMMddHHmmss.
 */
public class OrderStackInputBean extends InputBaseBean {

	private int stakeSeq;
	/**
	 * The strings are stored as given; nothing here checks their format or that the start comes
	 * before the end.
	 */
	private String planStartTime;
	private String planEndTime;

	public int getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(int stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public String getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}
}
