package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply base: status 0 ok, -1 error (message is shown), 1 token invalid.
 */
public class BaseBean {

	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
