/*
 * Describes one order: its sequence and stake, planned and real times, status, cost and charge
 * figures, and two strings for the app's display. It does not extend BaseBean, so it has no reply
 * status of its own and reaches callers inside OrderListObjectBean's list.
 */
package com.renrirex.isv.chargeman.app.domain;

/**
 * An order; orderStatus 2 booked, 3 charging, 4 stopped and unpaid, 5 done.
 */
public class QueryOrderResultBean {

	private String orderSeq;
	/**
	 * An int here, while QueryStackResultBean and QueryStackRealResultBean keep stakeSeq as a
	 * String, so matching an order to a stake needs a conversion.
	 */
	private int stakeSeq;
	private String planStartTime;
	private String planEndTime;
	private String realStartTime;
	private String realEndTime;
	/**
	 * Values beyond those the class comment lists are stored as well; nothing restricts the int,
	 * and an unset bean reads 0.
	 */
	private int orderStatus;
	private int costTime;
	private float amount;
	/**
	 * amount and realAmount are independent fields; the bean derives neither from the other or
	 * from chargeTotal.
	 */
	private float realAmount;
	private int payType;
	/**
	 * A free-form string whose layout is not defined here.
	 */
	private String amountDetail;
	private float chargeTotal;
	/**
	 * actionStatus, appTip and appButton are stored as set; the bean gives them no meaning.
	 */
	private int actionStatus;
	private String appTip;
	private String appButton;
	private float chargeCurrent;
	private String authId;
	/**
	 * Same name and String type as the updatetime of QueryStackInputBean, QueryStackResultBean and
	 * QueryStationResultBean.
	 */
	private String updatetime;

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public int getStakeSeq() {
		return stakeSeq;
	}

	public void setStakeSeq(int stakeSeq) {
		this.stakeSeq = stakeSeq;
	}

	public String getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getRealStartTime() {
		return realStartTime;
	}

	public void setRealStartTime(String realStartTime) {
		this.realStartTime = realStartTime;
	}

	public String getRealEndTime() {
		return realEndTime;
	}

	public void setRealEndTime(String realEndTime) {
		this.realEndTime = realEndTime;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(int costTime) {
		this.costTime = costTime;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(float realAmount) {
		this.realAmount = realAmount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getAmountDetail() {
		return amountDetail;
	}

	public void setAmountDetail(String amountDetail) {
		this.amountDetail = amountDetail;
	}

	public float getChargeTotal() {
		return chargeTotal;
	}

	public void setChargeTotal(float chargeTotal) {
		this.chargeTotal = chargeTotal;
	}

	public int getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(int actionStatus) {
		this.actionStatus = actionStatus;
	}

	public String getAppTip() {
		return appTip;
	}

	public void setAppTip(String appTip) {
		this.appTip = appTip;
	}

	public String getAppButton() {
		return appButton;
	}

	public void setAppButton(String appButton) {
		this.appButton = appButton;
	}

	public float getChargeCurrent() {
		return chargeCurrent;
	}

	public void setChargeCurrent(float chargeCurrent) {
		this.chargeCurrent = chargeCurrent;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
