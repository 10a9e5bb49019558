/*
 * Reports one stake's locked and charge status as ints under a stake sequence;
 * RealStackListObjectBean carries a list of these.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Real-time status of a stake; chargeStatus 6 means locked.
 */
public class QueryStackRealResultBean {

	/**
	 * A String here, unlike the int stakeSeq of orders and requests.
	 */
	private String stakeSeq;
	private int lockedStatus;
	private int chargeStatus;

	public String getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(String stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public int getLockedStatus() {
		return lockedStatus;
	}

	public void setLockedStatus(int lockedStatus) {
		this.lockedStatus = lockedStatus;
	}

	public int getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(int chargeStatus) {
		this.chargeStatus = chargeStatus;
	}
}
