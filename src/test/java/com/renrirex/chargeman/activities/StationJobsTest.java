/*
 * Drives the map screen end to end under Robolectric against a ChargeServer shared by the whole
 * class. Each test opens ChargeManMainActivity, waits for its markers and taps a station's marker
 * to fill the station card and stake grid. It then checks the views against what the same server
 * answers to direct calls. Booking, scanning and search each start a child activity: the test
 * reads its intent from the shadow, builds it separately, drives it and feeds its result back with
 * receiveResult. Where an order results, the test checks the server's recorded orders for that
 * phone.
 */
package com.renrirex.chargeman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.isv.chargeman.app.domain.FreeStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationRealResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;
import com.renrirex.isv.chargeman.app.domain.RealStationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.TimeString;

/**
 * Station card, booking, scan to charge and search, through the map screen and the
 * stand-in server. Each test uses its own station of data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {
	/**
	 * Fetched once for the class, so orders made by one test persist for later ones; the order
	 * checks take index 0 of a phone's orders, and bookStake and scanToCharge log in with
	 * different phones.
	 */
	private static ChargeServer server;
	/**
	 * Set by openMap; stays null if a test fails before that assignment, which is why closeMap
	 * checks it.
	 */
	private ActivityController<ChargeManMainActivity> controller;
	private ChargeManMainActivity main;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	@After
	public void closeMap() {
		if (controller != null) {
			// Takes the activity through pause, stop and destroy so the next test builds a fresh
			// screen.
			controller.pause().stop().destroy();
		}
	}

	/** Opens the map screen and waits for its station POIs. */
	private void openMap() throws InterruptedException {
		// setup() runs the activity through create, start, resume and visible before the markers
		// are awaited.
		controller = Robolectric.buildActivity(ChargeManMainActivity.class).setup();
		main = controller.get();
		// Uses >= rather than == because markers() counts every Marker overlay, not only station
		// markers.
		TestSupport.idleMainUntil(() -> markers().size() >= 4, 10000);
	}

	private BaiduMap map() {
		// The fragment registered as R.id.mapfragment has a MapView as its root view, and the
		// BaiduMap comes from that view.
		return ((MapView) main.getFragmentManager().findFragmentById(R.id.mapfragment).getView()).getMap();
	}

	private List<Marker> markers() {
		List<Marker> list = new ArrayList<Marker>();
		// Keeps only Marker overlays; other overlay kinds on the map are skipped.
		for (Overlay overlay : map().getOverlays()) {
			if (overlay instanceof Marker) {
				list.add((Marker) overlay);
			}
		}
		return list;
	}

	private static QueryStationResultBean station(int seq) {
		StationListObjectBean list = server.call("queryStationList", new QueryStackInputBean(),
				StationListObjectBean.class);
		// seq is 1-based: seq 3 reads the third entry of the list the server returns.
		return list.getDataList().get(seq - 1);
	}

	/** Taps the station's marker and waits until its stake columns are drawn. */
	private void tapStation(int seq, int stakes) throws InterruptedException {
		QueryStationResultBean station = station(seq);
		// (a route drawn earlier may end in another marker at the station)
		boolean tapped = false;
		for (Marker marker : markers()) {
			if (!tapped && marker.getPosition().latitude == station.getLatitude()
					&& marker.getPosition().longitude == station.getLongitude()) {
				tapped = map().performMarkerClick(marker);
			}
		}
		assertTrue(tapped);
		// The dcnum text gets a leading * once the station's counts arrive (stationCard checks it
		// as "*" plus the idle DC count), so the prefix marks the card as filled.
		TestSupport.idleMainUntil(() -> text(R.id.dcnum).startsWith("*"), 10000);
		// stakes 0 skips the column wait; the tests pass 0 for stations whose card shows the scan
		// panel instead of the grid.
		if (stakes > 0) {
			TestSupport.idleMainUntil(() -> charging(R.id.bottomHorizontalScrollView_ll).getChildCount() == stakes,
					10000);
		}
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private ViewGroup charging(int id) {
		// Looks views up inside the charging_fragment's own view rather than the whole activity.
		return (ViewGroup) main.getFragmentManager().findFragmentById(R.id.charging_fragment).getView().findViewById(id);
	}

	/** The slot blocks' texts in one stake column. */
	private List<String> slots(int column) {
		List<String> list = new ArrayList<String>();
		// Each child of the bottom strip is one stake column, and each child of a column is a
		// TextView holding one window's text.
		ViewGroup col = (ViewGroup) charging(R.id.bottomHorizontalScrollView_ll).getChildAt(column);
		for (int i = 0; i < col.getChildCount(); i++) {
			list.add(((TextView) col.getChildAt(i)).getText().toString());
		}
		return list;
	}

	/** The free windows the server gives the station's stake column on the day (null = today). */
	private static List<String> serverSlots(int stationSeq, String day, int column) {
		QueryStackFreeInputBean input = new QueryStackFreeInputBean();
		input.setStationSeq(stationSeq);
		input.setQueryTime(day);
		// Columns are matched to the server's stakes by position: column 1 compares with the
		// second stake in the returned list.
		QueryStackFreeResultBean stake = server.call("queryStackFreeList", input, FreeStackListObjectBean.class)
				.getDataList().get(column);
		List<String> list = new ArrayList<String>();
		for (TimeString t : stake.getTimeList()) {
			// Builds "HH:MM-HH:MM", the same form the slot blocks show.
			list.add(hhmm(t.getStartTime()) + "-" + hhmm(t.getEndTime()));
		}
		return list;
	}

	private static String hhmm(String time) {
		// Reads characters 8 to 11 of a yyyyMMddHHmmss time: 20150601120000 gives 12:00.
		return time.substring(8, 10) + ":" + time.substring(10, 12);
	}

	private boolean cardOpen() {
		// The card counts as open while the bottom layout is VISIBLE; GONE or INVISIBLE both count
		// as closed.
		return main.findViewById(R.id.map_fragment_bottom_layout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void stationCard() throws Exception {
		// tomorrow by the calendar, taken before the map screen builds its day strip
		Calendar next = Calendar.getInstance();
		next.add(Calendar.DATE, 1);
		// yyyyMMdd is the day format serverSlots passes as the query time.
		String tomorrow = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(next.getTime());
		openMap();
		tapStation(3, 2);
		QueryStationResultBean station = station(3);
		assertEquals(station.getStrStationName(), text(R.id.chongdianzhanmingcheng));
		assertEquals(station.getStrStationAddress(), text(R.id.chongdianzhandizhi));
		// The expected distance runs from the fixed point 31.2304, 121.4737 to the station. It is
		// shown in kilometres with one decimal, so 1234 m is expected as 1.2km.
		double metres = DistanceUtil.getDistance(new LatLng(31.2304, 121.4737),
				new LatLng(station.getLatitude(), station.getLongitude()));
		assertEquals(String.format(Locale.CHINA, "%.1fkm", metres / 1000), text(R.id.chongdianzhanjuli));
		QueryStackInputBean input = new QueryStackInputBean();
		input.setStationSeq(3);
		// The real-time query returns a list; the station's counts are its first entry.
		QueryStationRealResultBean idle = server.call("queryStationRealInfoList", input, RealStationListObjectBean.class)
				.getDataList().get(0);
		assertEquals("*" + idle.getIdleStackNum(), text(R.id.chongdianzhuangshuliang));
		assertEquals("*" + idle.getIdleACStackNum(), text(R.id.acnum));
		assertEquals("*" + idle.getIdleDCStackNum(), text(R.id.dcnum));

		// one column per stake, headed by its name and current type, holding its free windows
		assertTrue(cardOpen());
		assertEquals(View.VISIBLE, main.findViewById(R.id.charging_fragment).getVisibility());
		ViewGroup headers = charging(R.id.topHorizontalScrollView_ll);
		// Headers come in stake order, so header 0 pairs with slot column 0.
		assertEquals("01\n交流", ((TextView) headers.getChildAt(0)).getText().toString());
		assertEquals("02\n直流", ((TextView) headers.getChildAt(1)).getText().toString());
		// (today's first window starts at the server's current quarter hour, so only the counts)
		assertEquals(serverSlots(3, null, 0).size(), slots(0).size());
		assertEquals(serverSlots(3, null, 1).size(), slots(1).size());
		// a card tap shows the grid
		main.getFragmentManager().findFragmentById(R.id.topContentfragment).getView().performClick();
		assertEquals(View.VISIBLE, charging(R.id.rightVerticalScrollView).getVisibility());

		// tomorrow in the day strip refetches that day's windows, and stays selected
		List<String> today = slots(0);
		// Child 1 of the day strip is taken as the day after today, matching the date computed
		// before openMap.
		TextView day = (TextView) charging(R.id.calendarout).getChildAt(1);
		day.performClick();
		// The refetch is detected only by column 0's texts changing, so tomorrow's windows there
		// must differ from today's.
		TestSupport.idleMainUntil(() -> !slots(0).equals(today), 10000);
		assertEquals(serverSlots(3, tomorrow, 0), slots(0));
		assertEquals(serverSlots(3, tomorrow, 1), slots(1));
		// The selected day is told apart by its white text.
		assertEquals(android.graphics.Color.WHITE, day.getCurrentTextColor());

		// a station without booking shows the scan panel instead
		tapStation(2, 0);
		// Station 2 takes no stake count in tapStation, and its card shows the scan panel while
		// the grid fragment is GONE.
		assertEquals(View.VISIBLE, main.findViewById(R.id.zxing_fragment).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.charging_fragment).getVisibility());
	}

	@Test
	public void bookStake() throws Exception {
		String phone = "13900000004";
		// Logged in before the map opens, so the booking is made for this phone.
		TestSupport.logIn(phone, "123456");
		openMap();
		tapStation(1, 3);
		// the first free window of stake 02
		List<String> free = slots(1);
		// Clicks the first block of column 1; its start time is what the order check below
		// expects.
		View slot = ((ViewGroup) charging(R.id.bottomHorizontalScrollView_ll).getChildAt(1)).getChildAt(0);
		slot.performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TimeSelectActivity.class.getName(), started.intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the picker activity is built here from
		// that intent.
		TimeSelectActivity select = Robolectric.buildActivity(TimeSelectActivity.class, started.intent).setup().get();
		select.findViewById(R.id.appointment).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button confirms the booking in this dialog; the order assertions below
		// depend on it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Booking completes asynchronously, so the test idles until the picker finishes itself.
		TestSupport.idleMainUntil(select::isFinishing, 10000);
		assertEquals(ChargeManMainActivity.APPOINTMENT_SUCCESS, shadowOf(select).getResultCode());

		ChargeServer.Order order = server.orders(phone).get(0);
		assertEquals(102, order.getStakeSeq());
		assertEquals(2, order.getOrderStatus());
		String begin = hhmm(order.getPlanStartTime());
		// free.get(0) is "HH:MM-HH:MM", so its first five characters are the window start,
		// compared with the order's planned start.
		assertEquals(free.get(0).substring(0, 5), begin);

		// Returns the picker's result to the main screen, which closes the card on
		// APPOINTMENT_SUCCESS.
		shadowOf(main).receiveResult(started.intent, ChargeManMainActivity.APPOINTMENT_SUCCESS, shadowOf(select).getResultIntent());
		assertFalse(cardOpen());
		// the booked window is no longer free
		tapStation(1, 3);
		// (the old grid stays until the refetch resets it and draws the new one)
		TestSupport.idleMainUntil(() -> charging(R.id.bottomHorizontalScrollView_ll).getChildCount() == 3
				&& (slots(1).isEmpty() || !slots(1).get(0).equals(free.get(0))), 10000);
		// No remaining free window of stake 02 may start at the booked time.
		for (String s : slots(1)) {
			assertFalse(s, s.startsWith(begin));
		}
	}

	@Test
	public void scanToCharge() throws Exception {
		String phone = "13900000006";
		TestSupport.logIn(phone, "123456");
		openMap();
		// Station 4 shows the scan panel, so no stake columns are awaited.
		tapStation(4, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.zxing_fragment).getVisibility());
		main.findViewById(R.id.scan_zxing).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup()
				.get();
		// the device creates the preview surface and delivers a frame showing the stake's QR code
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// The fake holder creates no surface by itself, so surfaceCreated is called on each
		// registered callback by hand; the camera is then expected to be previewing.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// Reads the private field named camera by reflection; renaming that field makes
		// getDeclaredField throw NoSuchFieldException.
		Field field = MipcaActivityCapture.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);
		assertTrue(shadowOf(camera).isPreviewing());
		// A blank 640×480 NV21 frame is 460800 bytes, 307200 of luminance plus half that for
		// chroma; it holds no code, so the capture must stay open.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertFalse(capture.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame("SH004-01", 640, 480));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		// The decoded text comes back under the "result" extra.
		assertEquals("SH004-01", result.getExtras().getString("result"));

		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
		// Charging starts asynchronously after the result, so the test waits for the order to
		// appear and the card to close.
		TestSupport.idleMainUntil(() -> !server.orders(phone).isEmpty() && !cardOpen(), 10000);
		ChargeServer.Order order = server.orders(phone).get(0);
		assertEquals(401, order.getStakeSeq());
		assertEquals(3, order.getOrderStatus());
	}

	/** An NV21 preview frame: the QR code of text, black on white, on the Y plane. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code is drawn at 300×300, so width and height must be at least 300 to fit it whole.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 is a full-size Y plane followed by interleaved chroma at a quarter size each,
		// giving width*height*3/2 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		// 128 in the chroma bytes means no colour; the loop below overwrites only the first
		// width*height bytes, the Y plane.
		java.util.Arrays.fill(data, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Centres the code: at 640×480 the offset is (170, 90), so pixel (170, 90) reads
				// module (0, 0).
				int qx = x - (width - 300) / 2, qy = y - (height - 300) / 2;
				boolean black = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && qr.get(qx, qy);
				// Luminance 0 is black and 255 white; the cast stores 255 as the byte 0xFF.
				data[y * width + x] = (byte) (black ? 0 : 255);
			}
		}
		return data;
	}

	@Test
	public void searchStation() throws Exception {
		openMap();
		main.findViewById(R.id.searchbutton).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Robolectric does not launch the search screen, so it is built from the recorded intent.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
		ListView list = (ListView) search.findViewById(R.id.list);
		// The unfiltered list has four entries, the same count openMap waits for.
		assertEquals(4, list.getAdapter().getCount());
		((EditText) search.findViewById(R.id.editText1)).setText("静安");
		// Typing filters the adapter synchronously to a single match.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		assertEquals(ChargeManMainActivity.SEARCH_INTENT_RESPONSE, shadowOf(search).getResultCode());

		// Returning SEARCH_INTENT_RESPONSE makes the main screen centre on the picked station and
		// open its card.
		shadowOf(main).receiveResult(started.intent, ChargeManMainActivity.SEARCH_INTENT_RESPONSE, shadowOf(search).getResultIntent());
		// The single match is expected to be station 3.
		QueryStationResultBean station = station(3);
		LatLng centre = map().getMapStatus().target;
		// A 1e-9 tolerance requires the map to be centred on the station's exact coordinates.
		assertEquals(station.getLatitude(), centre.latitude, 1e-9);
		assertEquals(station.getLongitude(), centre.longitude, 1e-9);
		// The card fills asynchronously after the map moves, so the test waits for the same *
		// prefix tapStation uses.
		TestSupport.idleMainUntil(() -> text(R.id.dcnum).startsWith("*"), 10000);
		assertEquals(station.getStrStationName(), text(R.id.chongdianzhanmingcheng));
		assertTrue(cardOpen());
		assertEquals(View.VISIBLE, main.findViewById(R.id.charging_fragment).getVisibility());
	}
}
