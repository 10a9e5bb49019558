/*
 * Describes one stake: its String sequence, its station's int sequence, name and number strings, a
 * charge type code and an updatetime string; it extends BaseBean, so each list entry also carries
 * whatever that base holds.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * A charging stake; chargeType 1 AC, 2 DC.
 */
public class QueryStackResultBean extends BaseBean {

	private String stakeSeq;
	/**
	 * Links the stake to a station, but as an int, while QueryStationResultBean.stationSeq is a
	 * String.
	 */
	private int stationSeq;
	private String strStakeName;
	private String strStakeNO;
	private int chargeType;
	private String updatetime;

	public String getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(String stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public int getStationSeq() {
		return stationSeq;
	}

	public void setStationSeq(int stationSeq) {
		this.stationSeq = stationSeq;
	}

	public String getStrStakeName() {
		return strStakeName;
	}

	public void setStrStakeName(String strStakeName) {
		this.strStakeName = strStakeName;
	}

	public String getStrStakeNO() {
		return strStakeNO;
	}

	public void setStrStakeNO(String strStakeNO) {
		this.strStakeNO = strStakeNO;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
