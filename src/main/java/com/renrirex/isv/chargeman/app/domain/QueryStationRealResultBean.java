/*
 * Gives a station's charge type and three idle counts as ints; the total is a separate field, not
 * computed from the AC and DC counts.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Real-time idle stake counts of a station.
 */
public class QueryStationRealResultBean extends BaseBean {

	/**
	 * Same int code field as QueryStackResultBean.chargeType, whose class comment lists the
	 * values.
	 */
	private int chargeType;
	private int idleStackNum;
	private int idleACStackNum;
	private int idleDCStackNum;

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getIdleStackNum() {
		return idleStackNum;
	}

	public void setIdleStackNum(int idleStackNum) {
		this.idleStackNum = idleStackNum;
	}

	public int getIdleACStackNum() {
		return idleACStackNum;
	}

	public void setIdleACStackNum(int idleACStackNum) {
		this.idleACStackNum = idleACStackNum;
	}

	public int getIdleDCStackNum() {
		return idleDCStackNum;
	}

	public void setIdleDCStackNum(int idleDCStackNum) {
		this.idleDCStackNum = idleDCStackNum;
	}
}
