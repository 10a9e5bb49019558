/*
 * Describes one station for display and mapping: identity, coordinates, a reservation flag, name,
 * number, address, position and phone strings, two cost figures and an updatetime string. Every
 * instance field is a String or a primitive, so Java serialization needs no further Serializable
 * types to write the whole object.
 */
package com.renrirex.isv.chargeman.app.domain;

import java.io.Serializable;

/**
 * A charging station; kept as IMapPoint.userData, hence Serializable.
 */
public class QueryStationResultBean implements Serializable {

	/**
	 * Fixed at 1 so streams written earlier stay readable after edits that keep the fields
	 * compatible; change it only when an old serialized form must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String stationSeq;
	/**
	 * Latitude and longitude are doubles stored as given; no range check keeps them within ±90 and
	 * ±180 degrees.
	 */
	private double latitude;
	private double longitude;
	/**
	 * An int flag with no meaning fixed here; unset, it is 0.
	 */
	private int needReservation;
	private String strStationName;
	private String strStationNO;
	private String strStationAddress;
	private String position;
	private String strPhone;
	private float parkCost;
	private float serviceCost;
	private String updatetime;

	public String getStationSeq() {
		return stationSeq;
	}

	public void setStationSeq(String stationSeq) {
		this.stationSeq = stationSeq;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getNeedReservation() {
		return needReservation;
	}

	public void setNeedReservation(int needReservation) {
		this.needReservation = needReservation;
	}

	public String getStrStationName() {
		return strStationName;
	}

	public void setStrStationName(String strStationName) {
		this.strStationName = strStationName;
	}

	public String getStrStationNO() {
		return strStationNO;
	}

	public void setStrStationNO(String strStationNO) {
		this.strStationNO = strStationNO;
	}

	public String getStrStationAddress() {
		return strStationAddress;
	}

	public void setStrStationAddress(String strStationAddress) {
		this.strStationAddress = strStationAddress;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getStrPhone() {
		return strPhone;
	}

	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}

	public float getParkCost() {
		return parkCost;
	}

	public void setParkCost(float parkCost) {
		this.parkCost = parkCost;
	}

	public float getServiceCost() {
		return serviceCost;
	}

	public void setServiceCost(float serviceCost) {
		this.serviceCost = serviceCost;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
