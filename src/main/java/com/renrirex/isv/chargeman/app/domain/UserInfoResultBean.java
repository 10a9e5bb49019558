/*
 * Returns a user's profile and totals: amount, name, email, model name, vehicle number, gender,
 * point and sincerity counts, and two charge figures, plus whatever BaseBean carries. The model
 * comes back as a name, while ModifyUserInfoInputBean sends an int modelSeq;
 * QueryVehicleTypeResultBean pairs the two.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of getUserInfo.
 */
public class UserInfoResultBean extends BaseBean {

	/**
	 * amount, chargeTotal and chargeAmount are three independent floats; the bean computes none of
	 * them from another.
	 */
	private float amount;
	private String userName;
	private String email;
	private String modelName;
	private String vehicleNo;
	/**
	 * Same int code field as ModifyUserInfoInputBean.gender, whose class comment gives the codes.
	 */
	private int gender;
	private int point;
	private int sincerity;
	private float chargeTotal;
	private float chargeAmount;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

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

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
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

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getSincerity() {
		return sincerity;
	}

	public void setSincerity(int sincerity) {
		this.sincerity = sincerity;
	}

	public float getChargeTotal() {
		return chargeTotal;
	}

	public void setChargeTotal(float chargeTotal) {
		this.chargeTotal = chargeTotal;
	}

	public float getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(float chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
}
