/*
 * Holds an order sequence string, an amount and an int pay type beside the token inherited from
 * InputBaseBean; every setter stores its argument unchanged, with no checks.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of chargeOrder.
 */
public class ChargeOrderInputBean extends InputBaseBean {

	private String orderSeq;
	private float amount;
	private int payType;

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
