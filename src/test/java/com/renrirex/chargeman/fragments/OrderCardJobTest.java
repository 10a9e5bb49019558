package com.renrirex.chargeman.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.activities.ChargeManMainActivity;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.chargeman.view.SlideSwitch;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

/** The booked order on the map screen's first card, moved on through its buttons and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardJobTest {
	private static final String PHONE = "13900000005";
	private static ChargeServer server;
	private ActivityController<ChargeManMainActivity> controller;
	private ChargeManMainActivity main;
	private View card;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	@After
	public void closeMap() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Books the stake of station 1 (which needs booking) for a quarter hour, this one or a later one. */
	private static void book(String token, int stake, int later) {
		long quarter = 15 * 60000L;
		long start = (System.currentTimeMillis() / quarter + later) * quarter;
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		OrderStackInputBean in = new OrderStackInputBean();
		in.setToken(token);
		in.setStakeSeq(stake);
		in.setPlanStartTime(f.format(new Date(start)));
		in.setPlanEndTime(f.format(new Date(start + quarter)));
		assertEquals(0, server.call("orderStack", in, BaseBean.class).getStatus());
	}

	private ChargeServer.Order order() {
		return server.orders(PHONE).get(0);
	}

	private String text(int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return card.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the button, confirms its dialog with the given button and waits until the card shows the title. */
	private void press(int id, int confirm, String title) throws InterruptedException {
		card.findViewById(id).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(confirm).performClick();
		TestSupport.idleMainUntil(() -> text(R.id.title).startsWith(title), 15000);
	}

	@Test
	public void orderCard() throws Exception {
		String token = TestSupport.logIn(PHONE, "pass05");
		book(token, 103, 2);
		book(token, 101, 0);
		controller = Robolectric.buildActivity(ChargeManMainActivity.class).setup();
		main = controller.get();
		card = main.getFragmentManager().findFragmentById(R.id.appointment_fragment).getView();
		// the station's tap makes the map screen ask for the stake's lock status (10011) with each order list
		BaiduMap map = ((MapView) main.getFragmentManager().findFragmentById(R.id.mapfragment).getView()).getMap();
		QueryStationResultBean station = server.call("queryStationList", new QueryStackInputBean(),
				StationListObjectBean.class).getDataList().get(0);
		List<Marker> markers = new ArrayList<Marker>();
		TestSupport.idleMainUntil(() -> {
			markers.clear();
			for (Overlay overlay : map.getOverlays()) {
				if (overlay instanceof Marker && ((Marker) overlay).getPosition().latitude == station.getLatitude()
						&& ((Marker) overlay).getPosition().longitude == station.getLongitude()) {
					markers.add((Marker) overlay);
				}
			}
			return markers.size() > 0;
		}, 10000);
		map.performMarkerClick(markers.get(0));
		main.findViewById(R.id.returntomap).performClick();

		// booked: the planned card with the booked time, 我到了 and 取消预约
		TestSupport.idleMainUntil(() -> main.findViewById(R.id.card_Layout_zero).getVisibility() == View.VISIBLE
				&& text(R.id.content).equals("人民广场充电站 01充电桩"), 15000);
		// both bookings have a card, and the menu counts them (from the order list that follows the return to the map)
		assertEquals(View.VISIBLE, main.findViewById(R.id.card_Layout_one).getVisibility());
		TestSupport.idleMainUntil(() -> {
			main.findViewById(R.id.menu).performClick();
			return shadowOf(main).getNextStartedActivity().getIntExtra("orderCount", 0) == 2;
		}, 15000);
		ChargeServer.Order booked = order();
		assertEquals("预约完成", text(R.id.title));
		assertEquals(booked.getAppTip(), text(R.id.content_time));
		assertEquals("我到了", text(R.id.arriveing));
		assertEquals("取消预约", text(R.id.cancle_text));
		assertTrue(shown(R.id.arriveing) && shown(R.id.cancle_text) && !shown(R.id.start_charge));

		// 我到了: the car is in place, the stake reports it and the card turns to the arrived one with its start button
		press(R.id.arriveing, DialogInterface.BUTTON_POSITIVE, "车辆已入位");
		TestSupport.idleMainUntil(() -> shown(R.id.start_charge) && !shown(R.id.arriveing), 15000);
		assertEquals(20, order().getActionStatus());
		assertEquals("开始充电", text(R.id.start_charge));

		// start: charging since its start time, with its energy
		press(R.id.start_charge, DialogInterface.BUTTON_POSITIVE, "开始时间");
		ChargeServer.Order charging = order();
		assertEquals(3, charging.getOrderStatus());
		assertTrue(text(R.id.title), text(R.id.title).matches("开始时间"
				+ charging.getRealStartTime().substring(8, 10) + ":" + charging.getRealStartTime().substring(10, 12)
				+ " \\d+\\.\\d+度"));
		assertEquals("结束充电", text(R.id.end_charge));
		assertTrue(shown(R.id.end_charge));
		// an hour of charging, so that it costs something
		charging.setRealStartTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() - 3600000L)));

		// end: finished with its energy, hours and amount, and the pay button
		press(R.id.end_charge, DialogInterface.BUTTON_POSITIVE, "充电完成");
		ChargeServer.Order stopped = order();
		assertEquals(4, stopped.getOrderStatus());
		assertEquals("充电完成 " + stopped.getChargeTotal() / 1000.000F + "度", text(R.id.title));
		assertEquals("您本次充电" + String.format("%.2f", stopped.getCostTime() / 3600.0F) + "小时共消耗"
				+ stopped.getAmount() + "M值", text(R.id.content));
		assertEquals("支付", text(R.id.btn_payment));

		// 支付 settles the order, taking no money yet, and opens the pay sheet
		card.findViewById(R.id.btn_payment).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleMainUntil(() -> shown(R.id.pay_layout), 15000);
		assertEquals(4, order().getOrderStatus());
		// 确认支付 with M值 off asks for a way to pay; M值 on with too low a balance says so and turns off
		card.findViewById(R.id.btn_pay_jiekou).performClick();
		assertEquals(main.getString(R.string.check_pay_way), ShadowToast.getTextOfLatestToast());
		SlideSwitch mValue = (SlideSwitch) card.findViewById(R.id.switch_btn_m);
		server.user(PHONE).amount = stopped.getAmount() - 1;
		mValue.performClick();
		TestSupport.idleMainUntil(() -> !mValue.getState(), 15000);
		assertEquals(main.getString(R.string.no_money), ShadowToast.getTextOfLatestToast());
		// enough M值: the order is paid and the share panel shares the energy
		server.user(PHONE).amount = 200;
		mValue.performClick();
		card.findViewById(R.id.btn_pay_jiekou).performClick();
		TestSupport.idleMainUntil(() -> shown(R.id.share_layout), 15000);
		assertEquals(5, order().getOrderStatus());
		assertEquals(200 - stopped.getAmount(), server.user(PHONE).amount, 0.01);
		card.findViewById(R.id.sharebutton).performClick();
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(stopped.getChargeTotal() / 1000.000F + "度"));

		// back on the orders, the other booking takes the first card: 确定 in its 取消预约 dialog cancels it
		TestSupport.idleMainUntil(() -> main.findViewById(R.id.card_Layout_one).getVisibility() == View.GONE
				&& text(R.id.title).equals("预约完成"), 15000);
		// (resumed with another user logged in, this user's card goes at once; it is back with this user)
		TestSupport.logIn("13900000050", "pass50");
		controller.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.card_Layout_zero).getVisibility());
		TestSupport.logIn(PHONE, "pass05");
		controller.pause().resume();
		TestSupport.idleMainUntil(() -> main.findViewById(R.id.card_Layout_zero).getVisibility() == View.VISIBLE
				&& text(R.id.title).equals("预约完成"), 15000);
		card.findViewById(R.id.cancle_text).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idleMainUntil(() -> main.findViewById(R.id.card_Layout_zero).getVisibility() == View.GONE, 15000);
		assertEquals(6, server.orders(PHONE).get(1).getOrderStatus());
	}
}
