/*
 * Drives the map library test activity through its buttons and taps, then checks the overlays on
 * its BaiduMap, counting markers by icon resource id. The device position comes from the
 * "chargeman.location" system property, which is set before the activity is built and cleared
 * after each test. The single test runs modify, remove, modify, route, remove all and route in
 * that order. Each step's expectations rest on what the previous step left on the map, so
 * reordering the steps breaks the test. Every click idles the main looper so posted work has
 * landed before the asserts.
 */
package com.renrirex.chargeman.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.renrirex.chargeman.R;

/**
 * The map library screen's buttons, POI tap and map tap, on the map stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLibraryJobTest {
	/**
	 * Built inside the test, so map() and click() work only after the build.
	 */
	private TestIMapFragmentActivity activity;

	@After
	public void clearLocation() {
		// Clearing keeps this fix from reaching later tests in the same JVM.
		System.clearProperty("chargeman.location");
	}

	private BaiduMap map() {
		// Looked up on every call rather than cached, so each read sees the map as it is now.
		return ((MapView) activity.getFragmentManager().findFragmentById(R.id.mapfragment).getView()).getMap();
	}

	/** markers drawn with one of the given icons */
	private List<Marker> markers(int... icons) {
		// A marker is added once for each icon in the list it matches, so repeating an icon would
		// count it twice; polylines and other overlays are skipped.
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay overlay : map().getOverlays()) {
			if (overlay instanceof Marker) {
				for (int icon : icons) {
					if (((Marker) overlay).getIcon().getResourceId() == icon) {
						list.add((Marker) overlay);
					}
				}
			}
		}
		return list;
	}

	private Marker markerAt(double lat, double lon) {
		// Coordinates are compared with exact double equality, and only the three POI icons are
		// searched, so the device's icon_geo marker never matches; null means the POI is gone.
		for (Marker marker : markers(R.drawable.ic_launcher, R.drawable.icon_markb, R.drawable.icon_marka)) {
			if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lon) {
				return marker;
			}
		}
		return null;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Without this idle, work posted by the click would not have run when the asserts read the
		// map or the toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buttonsAndTaps() {
		// the device stands 1.1 km north of test6, the nearest POI
		System.setProperty("chargeman.location", "31.26,121.6");
		// The property is already set here, so it is in place while the activity sets up.
		activity = Robolectric.buildActivity(TestIMapFragmentActivity.class).setup().get();
		// Lets the markers posted during setup be drawn before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		MapView mapView = (MapView) activity.getFragmentManager().findFragmentById(R.id.mapfragment).getView();
		// Six POI markers plus one marker for the device.
		assertEquals(6, markers(R.drawable.ic_launcher).size());
		assertEquals(1, markers(R.drawable.icon_geo).size());

		// a marker tap reaches onPOIClick (toast) and shows the layer's popup; a map tap hides it
		assertTrue(map().performMarkerClick(markerAt(31.211607, 121.59824)));
		assertEquals("test1", ShadowToast.getTextOfLatestToast());
		// The popup is the MapView's first child; the map tap detaches it, so its parent becomes
		// null.
		Button popup = (Button) mapView.getChildAt(0);
		assertEquals("快点我啊", popup.getText().toString());
		map().performMapClick(new LatLng(31.0, 121.0));
		assertNull(popup.getParent());

		// After modify, five POIs carry icon_markb and test1 carries icon_marka, which still makes
		// six.
		click(R.id.modifybutton);
		assertEquals(5, markers(R.drawable.icon_markb).size());
		assertNotNull(markerAt(31.211607, 121.59824));
		assertEquals(R.drawable.icon_marka, markerAt(31.211607, 121.59824).getIcon().getResourceId());

		// Remove drops test1 alone, so the other five keep icon_markb.
		click(R.id.removebutton);
		assertNull(markerAt(31.211607, 121.59824));
		assertEquals(5, markers(R.drawable.icon_markb).size());
		// findPOI("test1") is now null: modify leaves no icon_marka
		click(R.id.modifybutton);
		assertEquals(0, markers(R.drawable.icon_marka).size());

		click(R.id.addmultibutton);
		// If there are several polylines, the last one in overlay order is kept.
		Polyline route = null;
		for (Overlay overlay : map().getOverlays()) {
			if (overlay instanceof Polyline) {
				route = (Polyline) overlay;
			}
		}
		// The route starts at the device, 31.26,121.6, and ends at 31.25,121.6: 0.01 degree of
		// latitude at about 111 km per degree is the 1.1 km to test6.
		assertEquals(31.26, route.getPoints().get(0).latitude, 0);
		assertEquals(31.25, route.getPoints().get(1).latitude, 0);
		assertEquals(121.6, route.getPoints().get(1).longitude, 0);
		// The latest toast is still the one from the marker tap, so the route step raised none.
		assertEquals("test1", ShadowToast.getTextOfLatestToast()); // no "抱歉，未找到结果"

		click(R.id.removeallbutton);
		// None of the three POI icons is left on the map.
		assertEquals(0, markers(R.drawable.ic_launcher, R.drawable.icon_markb, R.drawable.icon_marka).size());
		// no POI left: the route to the nearest has no end and is not found
		click(R.id.addmultibutton);
		// With no POI there is no nearest end point, so the not-found toast appears.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}
}
