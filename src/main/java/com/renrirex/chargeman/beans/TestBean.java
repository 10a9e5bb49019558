/*
 * Plain holder of a single message string with a getter and setter.
 */
package com.renrirex.chargeman.beans;

/**
 * 测试用的消息
 */
public class TestBean {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
