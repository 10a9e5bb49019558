/*
 * Carries the phone, password and verify code used to register; TestSupport.logIn fills it with
 * the code ChargeServer.smsCode returns after a getSMSVerifyCode call with type 2.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of regist.
 */
public class RegistInputBean {

	private String mobilePhone;
	private String password;
	private String verifyCode;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
