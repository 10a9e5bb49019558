/*
 * Carries the editable profile fields, three strings and two ints, together with the inherited
 * token; setters store values unchanged and do no validation.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of modifyUserInfo; gender 0 male, 1 female.
 */
public class ModifyUserInfoInputBean extends InputBaseBean {

	private String userName;
	private String email;
	private String vehicleNo;
	/**
	 * Unset, this stays 0, which the class comment reads as male, so a request built without
	 * setGender sends that value.
	 */
	private int gender;
	private int modelSeq;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getModelSeq() {
		return modelSeq;
	}

	public void setModelSeq(int modelSeq) {
		this.modelSeq = modelSeq;
	}
}
