/*
 * Pairs the current and the replacement password with the token inherited from InputBaseBean; both
 * are plain strings stored as given, with no check that they differ.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of modifyPassword.
 */
public class ModifyPassworInputBean extends InputBaseBean {

	private String oldPassword;
	private String newPassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
