/*
 * Adds one order sequence string to the inherited token and nothing else.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request naming one order.
 */
public class OrderInputBean extends InputBaseBean {

	private String orderSeq;

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}
}
