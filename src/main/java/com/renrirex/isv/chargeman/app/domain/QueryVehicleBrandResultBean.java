package com.renrirex.isv.chargeman.app.domain;

/**
 * A vehicle brand; also sent empty as the request of queryVehicleBrandList.
 */
public class QueryVehicleBrandResultBean {

	private int breandId;
	private String breandName;

	public int getBreandId() {
		return breandId;
	}

	public void setBreandId(int breandId) {
		this.breandId = breandId;
	}

	public String getBreandName() {
		return breandName;
	}

	public void setBreandName(String breandName) {
		this.breandName = breandName;
	}
}
