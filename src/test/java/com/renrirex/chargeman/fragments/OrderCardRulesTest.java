package com.renrirex.chargeman.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.activities.ChargeManMainActivity;
import com.renrirex.chargeman.interfaces.AppointmentAction;
import com.renrirex.chargeman.interfaces.AppointmentAction.Appointment;

/** The card's title, texts and buttons for the orders the server gives, on the map screen's first card. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardRulesTest {
	private ActivityController<ChargeManMainActivity> controller;
	private AppointmentAction card;
	private View view;

	@BeforeClass
	public static void startServer() {
		TestSupport.server();
	}

	@After
	public void closeMap() {
		controller.pause().stop().destroy();
	}

	private void open() {
		controller = Robolectric.buildActivity(ChargeManMainActivity.class).setup();
		card = (AppointmentAction) controller.get().getFragmentManager().findFragmentById(R.id.appointment_fragment);
		view = controller.get().getFragmentManager().findFragmentById(R.id.appointment_fragment).getView();
	}

	private static Appointment order(String status, Appointment.OrderStatus full, int action, String button, String tip) {
		Appointment a = new Appointment();
		a.setOrderSeq("202612170001");
		a.setOrderStatus(status);
		a.setFullOrderStatus(full);
		a.setActionStatus(action);
		a.setAppButton(button);
		a.setAppTip(tip);
		a.setStationName("人民广场充电站");
		a.setStrStakeName("01");
		a.setStartTime("20261217100000");
		return a;
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the view and returns the message of the dialog it opens. */
	private String dialog(int id) {
		view.findViewById(id).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	@Test
	public void plannedCard() {
		open();
		// booked at a station that needs booking: 我到了 and 取消预约, the cancel dialog names the time and stake
		Appointment booked = order("2", Appointment.OrderStatus.Planned, 1, "[我到了][取消预约]", "预约时段10:00-10:15");
		booked.setReseve(1);
		card.setAppointment(booked);
		assertEquals("您是否确定点击：我到了", dialog(R.id.arriveing));
		assertEquals("您确定要取消预约2026年12月17日 10时00分 人民广场充电站 01号充电桩吗", dialog(R.id.cancle_text));

		// arrived, the lock not asked (the shown station needs no booking): the first button starts charging
		Appointment arrived = order("2", Appointment.OrderStatus.Planned, 20, "[开始充电]", "车辆已入位，请插枪后开始充电");
		arrived.setReseve(0);
		card.setAppointment(arrived);
		assertEquals("车辆已入位", text(R.id.title));
		assertEquals("开始充电", text(R.id.arriveing));
		assertEquals(true, shown(R.id.arriveing) && !shown(R.id.cancle_text));
		assertEquals("您是否确定点击：开始充电", dialog(R.id.arriveing));

		// booked at a station that needs no booking, a 10-character button: 我到了 asks for 我到了
		Appointment near = order("2", Appointment.OrderStatus.Planned, 0, "[我到了|取消预约]", "预约时段10:00-10:15");
		near.setReseve(0);
		card.setAppointment(near);
		assertEquals("我到了", text(R.id.arriveing));
		assertEquals("您是否确定点击：我到了", dialog(R.id.arriveing));

		// arrived with no start label: no start button
		card.setAppointment(order("2", Appointment.OrderStatus.Arrived, 10, "[][取消预约]", "请等待装锁打开"));
		assertEquals(true, !shown(R.id.start_charge) && shown(R.id.cancle_text));
	}

	@Test
	public void finishedCardAndShare() {
		open();
		Appointment stopped = order("4", Appointment.OrderStatus.ChargeStopped, 50, "[支付]", "");
		stopped.setChargeTotal(12500);
		card.setAppointment(stopped);
		assertEquals(true, shown(R.id.btn_payment) && !shown(R.id.end_charge) && !shown(R.id.cancle_text));
		assertEquals("您是否确定点击：支付", dialog(R.id.btn_payment));

		// the share states the energy the card shows
		view.findViewById(R.id.sharebutton).performClick();
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我刚刚用e起充充了12.5度电，你也来用一用。", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
