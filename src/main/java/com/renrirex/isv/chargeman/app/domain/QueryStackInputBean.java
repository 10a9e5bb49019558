/*
 * Selects by station and stake sequence plus an updatetime string, beside the inherited token.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of the station and stake queries; stationSeq 0 means all.
 */
public class QueryStackInputBean extends InputBaseBean {

	/**
	 * Unset, it stays 0, which by the class comment means all stations.
	 */
	private int stationSeq;
	private int stakeSeq;
	private String updatetime;

	public int getStationSeq() {
		return stationSeq;
	}

	public void setStationSeq(int stationSeq) {
		this.stationSeq = stationSeq;
	}

	public int getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(int stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
