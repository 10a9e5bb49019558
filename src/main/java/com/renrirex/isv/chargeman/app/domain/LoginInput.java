/*
 * Carries login credentials plus client details; it does not extend InputBaseBean, so no token
 * goes with it.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of login.
 */
public class LoginInput {

	private String loginName;
	private String password;
	/**
	 * TestSupport.logIn sets only name and password, so its requests leave this and appType at 0
	 * and channelID null.
	 */
	private int loginOrigin;
	private int appType;
	private String channelID;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLoginOrigin() {
		return loginOrigin;
	}

	public void setLoginOrigin(int loginOrigin) {
		this.loginOrigin = loginOrigin;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
}
