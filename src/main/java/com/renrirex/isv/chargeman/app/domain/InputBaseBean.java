package com.renrirex.isv.chargeman.app.domain;

/**
 * Request base: the login token.
 */
public class InputBaseBean {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
