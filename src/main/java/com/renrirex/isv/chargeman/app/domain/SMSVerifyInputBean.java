/*
 * Names a phone and an int type; TestSupport.logIn sends it with type 2 before registering, then
 * reads the code back from the server.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of getSMSVerifyCode; type 2 register, 1 find password.
 */
public class SMSVerifyInputBean {

	private String mobilePhone;
	private int type;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
