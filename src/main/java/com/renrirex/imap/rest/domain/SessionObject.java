package com.renrirex.imap.rest.domain;

/**
 * Request of logout: the token to drop.
 */
public class SessionObject {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
