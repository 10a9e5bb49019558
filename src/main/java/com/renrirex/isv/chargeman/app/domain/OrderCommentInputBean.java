/*
 * Attaches a comment text and an integer score to one order sequence, plus the inherited token;
 * the score has no range check here, so any int is stored.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * Request of commentOrder.
 */
public class OrderCommentInputBean extends InputBaseBean {

	private String orderSeq;
	private String content;
	private int score;

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
