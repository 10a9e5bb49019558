/*
 * Builds the map test activity with the device fixed at 31.2304,121.4737, then adds a POI layer of
 * three points due north of it at known distances. Each test gets a fresh activity and layer from
 * setUp, and the location property is cleared afterwards. On this layer the tests check nearest
 * lookup, distance sorting and highlighting.
 */
package com.renrirex.common.imap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.tests.TestIMapFragmentActivity;

/**
 * Distance, nearest and highlight rules of the POI layer (the device at 31.2304,121.4737).
 */
@RunWith(RobolectricTestRunner.class)
public class IMapPOILayerRulesTest {
	private IMapFragmentAction action;
	private IMapPOILayer layer;

	@After
	public void clearLocation() {
		System.clearProperty("chargeman.location");
	}

	@Before
	public void setUp() {
		// Set before the build so the activity's location fix is this point.
		System.setProperty("chargeman.location", "31.2304,121.4737");
		TestIMapFragmentActivity activity = Robolectric.buildActivity(TestIMapFragmentActivity.class).setup().get();
		// Lets work posted during setup finish before the layer is used.
		shadowOf(Looper.getMainLooper()).idle();
		action = (IMapFragmentAction) activity.getFragmentManager().findFragmentById(R.id.mapfragment);
		layer = action.addPOILayer();
		IMapPoints points = new IMapPoints();
		// Every point shares the device's longitude, so distance is latitude alone at about 111.2
		// km per degree: 0.01 gives 1112 m, 0.001 gives 111 m, 0.005 gives 556 m.
		points.add(new IMapPoint(121.4737, 31.2404, 1, "A")); // 1112 m north
		points.add(new IMapPoint(121.4737, 31.2314, 2, "B")); // 111 m
		points.add(new IMapPoint(121.4737, 31.2354, 3, "C")); // 556 m
		// The marker tests show station1 as the normal icon and station as the highlighted one.
		layer.addPOI(points, R.drawable.station1, R.drawable.station, 140, 9);
	}

	private String order() {
		// Concatenates names in index order, so "BCA" means B sits at index 0.
		String names = "";
		for (int i = 0; i < layer.getPointCount(); i++) {
			names += layer.getPoint(i).getName();
		}
		return names;
	}

	@Test
	public void nearestAndSortFollowTheLastFix() {
		// A new empty layer has no nearest point.
		assertNull(action.addPOILayer().getNearest());
		assertEquals("B", layer.getNearest().getName());
		assertTrue(layer.sortByDistance());
		assertEquals("BCA", order());
		// A delta of 1 m allows for rounding in the distance formula.
		assertEquals(111.2, layer.getPoint(0).getDistanceToMyLocation(), 1);

		// sorting from another point stores the distances from there; getNearest reads them
		layer.sortByDistance(new IMapPoint(121.4737, 31.2414));
		// From 31.2414, A is 0.001 degree away (111 m), C is 0.006 (667 m) and B is 0.01 (1112 m),
		// which gives ACB.
		assertEquals("ACB", order());
		assertEquals("A", layer.getNearest().getName());
		// findNearest measures again from the last fix
		assertEquals("B", layer.findNearest().getName());
	}

	@Test
	public void hilightDrawsOnlyTheChosenPOIHilighted() {
		IMapPOI c = layer.findPOI("C");
		assertTrue(layer.hilight(c));
		// Refresh redraws the markers so their icons match the highlight state.
		action.refresh();
		for (int i = 0; i < layer.getPointCount(); i++) {
			IMapPOI poi = layer.getPoint(i);
			assertEquals(poi == c, poi.isHilighted());
			assertEquals(poi == c ? R.drawable.station : R.drawable.station1,
					poi.getMarker().getIcon().getResourceId());
		}
		// Passing null returns false, yet it still clears C's highlight, as the icon check after
		// the refresh shows.
		assertFalse(layer.hilight(null));
		action.refresh();
		assertEquals(R.drawable.station1, c.getMarker().getIcon().getResourceId());
	}
}
