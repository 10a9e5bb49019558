/*
 * Selects models by one int breandId, the same field name QueryVehicleBrandResultBean uses; it
 * carries no token.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of queryVehicleTypeList.
 */
public class QueryVehicleTypeInputBean {

	private int breandId;

	public int getBreandId() {
		return breandId;
	}

	public void setBreandId(int breandId) {
		this.breandId = breandId;
	}
}
