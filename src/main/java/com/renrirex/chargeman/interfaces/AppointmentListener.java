/*
 * Callbacks an appointment view raises to its owner. Each passes the AppointmentAction that raised
 * it as sender, so the listener can tell which view fired, and eight of the eleven also pass the
 * order sequence and ChongDianZhuangID.
 */
package com.renrirex.chargeman.interfaces;

import com.renrirex.chargeman.view.SlideSwitch;

public interface AppointmentListener {

	void orderCancleChage(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID);

	void orderEndChageListener(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID, String station_seq, String stake_seq);

	void orderStartChargeBtnClick(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID);

	void orderPaymentListener(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID);

	/**
	 * Also hands over the SlideSwitch involved, so the listener can act on that control directly.
	 */
	void orderPaymentJiekouListener(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID, SlideSwitch tempView);

	void orderArriveing(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID);

	void orderRrefreshView(AppointmentAction sender);

	void switchButtonOpenListener(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID, float lockCurrent);

	void switchButtonCloseListener(AppointmentAction sender, String orderSeq,
			int ChongDianZhuangID, float lockCurrent);

	void onTitleClicked(AppointmentAction sender);

	void onShare(AppointmentAction sender);

}
