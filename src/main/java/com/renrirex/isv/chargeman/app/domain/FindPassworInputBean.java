/*
 * Bundles a mobile phone number, a verify code and a new password as three independent strings;
 * unlike the token-bearing requests, it does not extend InputBaseBean, so no token goes with it.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of findPassword.
 */
public class FindPassworInputBean {

	private String mobilePhone;
	private String verifyCode;
	private String newPassword;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
