/*
 * Checks the map screen's station markers, its cached stake data, the search intent's extras,
 * reloading and recentring against ChargeServer. The device position is forced through the
 * chargeman.location system property, which the test sets and closeMap clears. The service URL is
 * broken only in the last step, so every earlier step talks to a working server.
 */
package com.renrirex.chargeman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.renrirex.chargeman.MyApplication;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.db.dao.ChongdianzhanDao;
import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;

/**
 * The station map: the stand-in server's stations on the map screen, not logged in, the device at 外滩充电站.
 */
@RunWith(RobolectricTestRunner.class)
public class StationMapJobTest {
	private static ChargeServer server;
	private ActivityController<ChargeManMainActivity> controller;
	private ChargeManMainActivity main;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	@After
	public void closeMap() {
		// Has no null check, so it relies on the test having built the activity.
		controller.pause().stop().destroy();
		// Clears the forced location so later tests see no such property.
		System.clearProperty("chargeman.location");
	}

	private BaiduMap map() {
		return ((MapView) main.getFragmentManager().findFragmentById(R.id.mapfragment).getView()).getMap();
	}

	private List<Marker> stationMarkers() {
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay overlay : map().getOverlays()) {
			// Only markers drawn with either station icon count, so other markers on the map are
			// left out.
			if (overlay instanceof Marker && (((Marker) overlay).getIcon().getResourceId() == R.drawable.station1
					|| ((Marker) overlay).getIcon().getResourceId() == R.drawable.station)) {
				list.add((Marker) overlay);
			}
		}
		return list;
	}

	@Test
	public void stationsOnTheMap() throws Exception {
		// Set before the activity is built; the distance checks and the mapmode target below use
		// the same point.
		System.setProperty("chargeman.location", "31.24,121.49");
		LatLng me = new LatLng(31.24, 121.49);
		List<QueryStationResultBean> stations = server
				.call("queryStationList", new QueryStackInputBean(), StationListObjectBean.class).getDataList();
		controller = Robolectric.buildActivity(ChargeManMainActivity.class).setup();
		main = controller.get();
		// Waits for an exact count: one station marker per server station.
		TestSupport.idleMainUntil(() -> stationMarkers().size() == stations.size(), 10000);
		// the stake list (10202) is cached for the order cards
		ChongdianzhanDao dao = new ChongdianzhanDao(main);
		// The stake cache is written asynchronously, so the test polls until stake 101 resolves.
		TestSupport.idleMainUntil(() -> dao.getChongdianzhanId("101") != null, 10000);
		assertEquals("1", dao.getChongdianzhanId("101"));
		assertEquals("01", dao.getChongdianzhuangName("101"));

		// the search list gets every station's name and distance from the device, nearest first
		main.findViewById(R.id.searchbutton).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		// The POIs extra gives the number of indexed POI entries.
		assertEquals(stations.size(), search.getIntExtra("POIs", 0));
		// Nearest first, so POI0 is the station at the forced device position.
		assertEquals("外滩充电站", search.getStringExtra("POI0name"));
		for (QueryStationResultBean station : stations) {
			int i = 0;
			// Extras are ordered by distance, so the loop scans POI0id, POI1id and onward until
			// one equals the station's numeric seq.
			while (search.getIntExtra("POI" + i + "id", 0) != Integer.parseInt(station.getStationSeq())) {
				i++;
			}
			assertEquals(station.getStrStationName(), search.getStringExtra("POI" + i + "name"));
			// Distances must match within one metre.
			assertEquals(DistanceUtil.getDistance(me, new LatLng(station.getLatitude(), station.getLongitude())),
					search.getDoubleExtra("POI" + i + "distance", -1), 1);
		}

		// reload2 fetches and redraws the stations, still one POI each
		Marker old = stationMarkers().get(0);
		main.findViewById(R.id.reload2).performClick();
		// The redraw is detected by the old Marker object leaving the overlays.
		TestSupport.idleMainUntil(() -> !map().getOverlays().contains(old), 10000);
		assertEquals(stations.size(), stationMarkers().size());

		// a station tap moves the map there; mapmode brings it back to the device
		Marker far = stationMarkers().get(0);
		// Ends on the last station marker more than 1000 m away; if none is that far, the first
		// marker stays.
		for (Marker marker : stationMarkers()) {
			if (DistanceUtil.getDistance(me, marker.getPosition()) > 1000) {
				far = marker;
			}
		}
		assertTrue(map().performMarkerClick(far));
		// A zero tolerance requires the map to be centred on the marker itself.
		assertEquals(far.getPosition().latitude, map().getMapStatus().target.latitude, 0);
		main.findViewById(R.id.mapmode).performClick();
		MapStatus status = map().getMapStatus();
		// mapmode recentres on the forced location at zoom 14.
		assertEquals(31.24, status.target.latitude, 0);
		assertEquals(121.49, status.target.longitude, 0);
		assertEquals(14f, status.zoom, 0);

		// a station query that fails says so
		MyApplication.getInstance().setServiceURL(MyApplication.getInstance().getServerURL() + "none?service=");
		main.findViewById(R.id.reload2).performClick();
		// Waits for the failure toast, since the failed query is reported asynchronously.
		TestSupport.idleMainUntil(() -> "从服务器获取数据失败，请点击右上角刷新按钮重新获取数据"
				.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
