/*
 * Defines the calls a host makes on an appointment view and the Appointment record that holds its
 * data. Appointment is a plain mutable holder: each field has a getter and a setter that store the
 * value without checks. callSequence and reseve start at -1, fullOrderStatus and lockStatus at
 * Unknown, and isSharing, used and needHighFrequencyTimer at false; the other fields keep Java
 * defaults of null or 0. The order status is kept twice, as free text in orderStatus and as the
 * OrderStatus enum in fullOrderStatus, and neither setter updates the other, so code that changes
 * one must also set the other if both are read.
 */
package com.renrirex.chargeman.interfaces;

public interface AppointmentAction {

	public class Appointment {

		/**
		 * Declaration order fixes each ordinal, from Unknown at 0 and Planning at 1 through
		 * Cancled at 9, so inserting a constant shifts the ordinal of every constant after it.
		 */
		public enum OrderStatus {
			Unknown, Planning, Planned, Arrived, ChargeStarted, Charging, ChargeStopped, Departed, Payed, Cancled,
		}

		/**
		 * A new Appointment reports Unknown here until setLockStatus is called.
		 */
		public enum LockStatus {
			Unknown, Locked, Unlocked,
		}

		private int actionStatus;

		/**
		 * Returns -1 until setReseve is called, because the field's initializer sets -1 during
		 * construction.
		 */
		public int getReseve() {
			return reseve;
		}

		public void setReseve(int reseve) {
			this.reseve = reseve;
		}

		private String appTip;

		private String appButton;

		private float amount;

		private String stationSeq;

		private float chargeCurrent;

		private String strStakeName;

		private float chargeTotal;

		private String realStartTime;

		private int costTime;

		private String stakeSeq;

		private String stationName;

		private String startTime;

		/**
		 * Free-text status with no link to fullOrderStatus; it stays null until it is set.
		 */
		private String orderStatus;

		private String orderSeq;

		/**
		 * Holds -1 until setCallSequence stores a value.
		 */
		private long callSequence = -1;

		private boolean isSharing = false;

		/**
		 * Enum form of the order status; it starts at Unknown and changes only through
		 * setFullOrderStatus.
		 */
		private OrderStatus fullOrderStatus = OrderStatus.Unknown;

		private int chongDianZhuangID = 0;

		private boolean used = false;

		private boolean needHighFrequencyTimer = false;

		private LockStatus lockStatus = LockStatus.Unknown;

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

		public float getChargeTotal() {
			return chargeTotal;
		}

		public void setChargeTotal(float chargeTotal) {
			this.chargeTotal = chargeTotal;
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

		public String getStationSeq() {
			return stationSeq;
		}

		public void setStationSeq(String stationSeq) {
			this.stationSeq = stationSeq;
		}

		public String getStrStakeName() {
			return strStakeName;
		}

		public void setStrStakeName(String strStakeName) {
			this.strStakeName = strStakeName;
		}

		public String getRealStartTime() {
			return realStartTime;
		}

		public void setRealStartTime(String realStartTime) {
			this.realStartTime = realStartTime;
		}

		public String getStakeSeq() {
			return stakeSeq;
		}

		public void setStakeSeq(String stakeSeq) {
			this.stakeSeq = stakeSeq;
		}

		public String getStationName() {
			return stationName;
		}

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getOrderSeq() {
			return orderSeq;
		}

		public void setOrderSeq(String orderSeq) {
			this.orderSeq = orderSeq;
		}

		public LockStatus getLockStatus() {
			return lockStatus;
		}

		public void setLockStatus(LockStatus lockStatus) {
			this.lockStatus = lockStatus;
		}

		public OrderStatus getFullOrderStatus() {
			return fullOrderStatus;
		}

		public void setFullOrderStatus(OrderStatus fullOrderStatus) {
			this.fullOrderStatus = fullOrderStatus;
		}

		public int getChongDianZhuangID() {
			return chongDianZhuangID;
		}

		public void setChongDianZhuangID(int chongDianZhuangID) {
			this.chongDianZhuangID = chongDianZhuangID;
		}

		public long getCallSequence() {
			return callSequence;
		}

		public void setCallSequence(long callSequence) {
			this.callSequence = callSequence;
		}

		public boolean isUsed() {
			return used;
		}

		public void setUsed(boolean used) {
			this.used = used;
		}

		public boolean isNeedHighFrequencyTimer() {
			return needHighFrequencyTimer;
		}

		public void setNeedHighFrequencyTimer(boolean needHighFrequencyTimer) {
			this.needHighFrequencyTimer = needHighFrequencyTimer;
		}

		public boolean isSharing() {
			return isSharing;
		}

		public void setSharing(boolean isSharing) {
			this.isSharing = isSharing;
		}

		/**
		 * Declared last, but like every field initializer it runs during construction, so
		 * getReseve never sees the int default of 0.
		 */
		private int reseve = -1;

	}

	/**
	 * Takes the Appointment record whose fields the implementing view uses; getAppointment is its
	 * read-back counterpart.
	 */
	void setAppointment(Appointment appointment);

	Appointment getAppointment();

	void cancleButton();

	void visibleCarImg();

	void endChargeing();

	void paymentAction();

	void paymentJiekouAction();

	void visiblBottomLayoutAction();

	void openSwitchButtonAction();

	void closeSwitchButtonAction();

	/**
	 * The three identifiers arrive as Strings, the same type as Appointment's orderSeq, stationSeq
	 * and stakeSeq fields.
	 */
	void appointSuccessText(String orderSeq, String stationId, String stakeId);

	void getStartCarImg();

	void charge_finish();

	void canclePayment();

	void expand(boolean animated);

	void collapse(boolean animated);

	void toggleExpandStatus(boolean usingAnimation);
}
