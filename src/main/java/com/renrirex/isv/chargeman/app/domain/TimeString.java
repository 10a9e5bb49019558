package com.renrirex.isv.chargeman.app.domain;

/**
 * A free time window of a stake, times as yyyyMMddHHmmss.
 */
public class TimeString {

	private String startTime;
	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
