/*
 * Sends only an int appType, as LoginInput also does, with no token.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of getVersion.
 */
public class VersionBean {

	private int appType;

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}
}
