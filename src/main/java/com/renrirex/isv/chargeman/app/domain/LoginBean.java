package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of login: the token for later requests.
 */
public class LoginBean extends BaseBean {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
