/*
 * Test screen for the map fragment. onCreate finds the fragment as an IMapFragmentAction, adds one
 * POI layer filled with six test points, attaches one popup button to both that layer and the
 * my-location marker, and wires five buttons to a shared click handler. Each button acts on the
 * layer (add, update icons, remove test1, clear, route to the nearest point), and the map is then
 * refreshed. onResume recenters on a fixed point at zoom level 14, and the listener callbacks
 * answer POI and map clicks with a toast or by hiding the popup.
 */
package com.renrirex.chargeman.tests;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.common.imap.IMapFragmentAction;
import com.renrirex.common.imap.IMapFragmentListener;
import com.renrirex.common.imap.IMapPOI;
import com.renrirex.common.imap.IMapPOILayer;
import com.renrirex.common.imap.IMapPoint;
import com.renrirex.common.imap.IMapPoints;
import com.renrirex.common.imap.IMapZoomLevel;

public class TestIMapFragmentActivity extends Activity implements IMapFragmentListener {
	/**
	 * Set by initFragments and used later without further checks, so the layout must hold a
	 * mapfragment that implements IMapFragmentAction.
	 */
	private IMapFragmentAction mapAction = null;
	/**
	 * Created once in onCreate; addAllPOI and the click handler both write through it.
	 */
	private IMapPOILayer layer = null;

	protected void initFragments(Bundle savedInstanceState) {
		Fragment mapfragment = getFragmentManager().findFragmentById(
				R.id.mapfragment);
		if (mapfragment instanceof IMapFragmentAction) {
			mapAction = (IMapFragmentAction) mapfragment;
		} else {
			mapAction = null;
		}
	}

	@Override
	public boolean onDrivingRouteSuccess(IMapPoint centerPoint) {
		return false;
	}

	/**
	 * Builds six new point objects on each call. The name strings, such as test1, are what the
	 * modify and remove buttons look up with findPOI.
	 */
	private void addAllPOI() {
		IMapPoint pt = new IMapPoint(121.59824, 31.211607, 1, "test1");
		IMapPoint pt2 = new IMapPoint(121.6, 31.2, 2, "test2");
		IMapPoint pt3 = new IMapPoint(121.695, 31.2, 3, "test3");
		IMapPoint pt4 = new IMapPoint(121.595, 31.2, 4, "test4");
		IMapPoint pt5 = new IMapPoint(121.6, 31.15, 5, "test5");
		IMapPoint pt6 = new IMapPoint(121.6, 31.25, 6, "test6");
		IMapPoints all = new IMapPoints();
		all.add(pt);
		all.add(pt2);
		all.add(pt3);
		all.add(pt4);
		all.add(pt5);
		all.add(pt6);
		layer.addPOI(all, R.drawable.ic_launcher, 9);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_imap_fragment);
		// setContentView must come first, because findFragmentById only finds fragments in the
		// inflated layout. initFragments must also run before mapAction is used below.
		initFragments(savedInstanceState);
		Button b = (Button) this.findViewById(R.id.addbutton);
		// Each button gets its own OnButtonClicked instance, and the handler tells the buttons
		// apart by view id.
		b.setOnClickListener(new OnButtonClicked());
		b = (Button) this.findViewById(R.id.modifybutton);
		b.setOnClickListener(new OnButtonClicked());
		b = (Button) this.findViewById(R.id.removebutton);
		b.setOnClickListener(new OnButtonClicked());
		b = (Button) this.findViewById(R.id.removeallbutton);
		b.setOnClickListener(new OnButtonClicked());
		b = (Button) this.findViewById(R.id.addmultibutton);
		b.setOnClickListener(new OnButtonClicked());
		// The layer must exist before addAllPOI runs, because that method adds the points to it.
		layer = mapAction.addPOILayer();
		addAllPOI();
		Button button = new Button(getApplicationContext());
		button.setText("快点我啊");
		button.setBackgroundResource(2130837629);
		// The same Button is passed again as the my-location popup below, so both popups use one
		// view.
		layer.setPopupWindow(button, 0);
		mapAction.dumpLayers();
		mapAction.setMyLocationIcon(R.drawable.icon_geo);
		mapAction.setMyLocationPopupWindow(button, 0);
		 
	}

	@Override
	protected void onResume() {
		IMapPoint pt = new IMapPoint(121.59824, 31.211607);
		mapAction.centerMapAndZoom(pt, IMapZoomLevel.ZOOM_14);
		mapAction.refresh();
		 
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPOIClick(IMapPOILayer layer, IMapPOI poi, IMapFragmentAction action) {
		Toast.makeText(getApplicationContext(), poi.getName(),
				Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	public void onDrivingRouteError(IMapPoint centerPoint) {
		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	}

	private class OnButtonClicked implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			IMapPOI poi;
			switch (v.getId()) {
			case R.id.addbutton:
				addAllPOI();
				break;
			case R.id.modifybutton:
				// All POIs first get icon_markb, then test1 alone gets a different icon, so test1
				// ends up standing out from the rest.
				layer.updateAllPOI(R.drawable.icon_markb);
				poi = layer.findPOI("test1");
				if (poi != null) {
					poi.setIcon(2130837576);
					layer.updatePOI(poi);
				}
				break;
			case R.id.removebutton:
				// findPOI may return null, and then nothing is removed.
				poi = layer.findPOI("test1");
				if (poi != null) {
					layer.removePOI(poi);
				}
				break;
			case R.id.removeallbutton:
				layer.removeAll();
				break;
			case R.id.addmultibutton:
				IMapPoint pt;
				pt = layer.findNearest();
				mapAction.drivingRoute(pt);
			default:
				break;
			}
			// Runs after every button, including unlisted ids, so the map redraws whatever the
			// chosen case changed.
			mapAction.refresh();
		}
	}

	@Override
	public boolean onMapClick(IMapPoint point, IMapFragmentAction action) {
		// A tap anywhere on the map closes the popup that is currently open.
		mapAction.hidePopupWindow();
		return false;
	}

	@Override
	public boolean onLocated(IMapPoint myLocation) {
		return true;
		 
	}

}
