/*
 * Wraps a map point as a Baidu map marker with a normal look and a highlighted look. The
 * constructors copy id, name, user data and coordinates from a source point and build one set of
 * marker options per look. Icon bitmaps are reused through a static cache keyed by drawable
 * resource id. getOptions picks the set that matches the current highlight flag on each call. New
 * icons, zIndex or coordinates reach those options only after refresh rebuilds them from this
 * object's own fields. onPOIClick asks the fragment action to show a popup, offset by the value
 * for the current look.
 */
package com.renrirex.common.imap;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renrirex.chargeman.R;

/**
 * POI点类
 */
public class IMapPOI extends IMapPoint{
	private static final String TAG = "[BS]IMapPOI";
	
	private static final long serialVersionUID = -5341145132609069457L;
	
	/**
	 * Shared by every instance, so each drawable resource becomes a BitmapDescriptor only once;
	 * entries are never removed.
	 */
	private static SparseArray<BitmapDescriptor> iconMap = new SparseArray<BitmapDescriptor>();
	
	private int icon = R.drawable.icon_gcoding; 						//Marker的图标
	private int iconNormal = R.drawable.icon_gcoding; 					//Marker的非高亮的图标
	private int iconHilighted = R.drawable.icon_gcoding; 					//Marker的高亮图标
	private int offsetNormal = 0; 										//Marker的非高亮状态下的弹出窗口纵向偏移量(相对于marker放在的像素)
	private int offsetHilighted = 0; 									//Marker的高亮状态下的弹出窗口纵向偏移量(相对于marker放在的像素)
	private boolean hilighted = false; 									//Marker是否高亮
	/**
	 * -1 means no zIndex, and the build methods then leave zIndex out of the options; one value
	 * serves all three looks.
	 */
	private int zIndex = -1; 											//Marker的覆盖顺序
	
	private View popupWindow = null; 									//Marker弹出窗口对象
	
	private OverlayOptions options = null; 							//marker参数
	private OverlayOptions optionsNormal = null; 						//非高亮时的marker参数
	private OverlayOptions optionsHilighted = null; 					//高亮时的marker参数
	
	private Marker marker = null; 										//Marker对象
	
	/**
	 * 构造函数, 缺省为查询标志
	 */
	public IMapPOI(IMapPoint imapPoint){
		super();
		// Field initializers have already run, so this.icon still holds icon_gcoding here and all
		// three icons start out equal.
		setIcon(this.icon);
		setIconNormal(this.icon);
		setIconHilighted(this.icon);

		// Only id, name and user data are copied here; the build methods below copy the
		// coordinates.
		setId(imapPoint.getId());
		setName(imapPoint.getName());
		setUserData(imapPoint.getUserData());
		
		// zIndex -1 makes each build method skip zIndex and take its icon-only branch.
		this.buildOptions(imapPoint, R.drawable.icon_gcoding, -1);
		this.buildOptionsNormal(imapPoint, R.drawable.icon_gcoding, -1);
		this.buildOptionsHilighted(imapPoint, R.drawable.icon_gcoding, -1);
	}
	
	/**
	 * 构造函数, 缺省覆盖顺序
	 * @param imapPoint
	 * @param icon marker的图标
	 */
	public IMapPOI(IMapPoint imapPoint, int icon){
		super();
		setIcon(icon);
		setIconNormal(icon);
		setIconHilighted(icon);

		setId(imapPoint.getId());
		setName(imapPoint.getName());
		setUserData(imapPoint.getUserData());
		
		this.buildOptions(imapPoint, icon, -1);
		this.buildOptionsNormal(imapPoint, icon, -1);
		this.buildOptionsHilighted(imapPoint, icon, -1);
	}
	
	/**
	 * 构造函数
	 * @param imapPoint
	 * @param icon marker的图标
	 * @param zIndex marker的覆盖顺序
	 */
	public IMapPOI(IMapPoint imapPoint, int icon, int zIndex){
		super();
		setIcon(icon);
		setIconNormal(icon);
		setIconHilighted(icon);
		
		setId(imapPoint.getId());
		setName(imapPoint.getName());
		setUserData(imapPoint.getUserData());
		
		this.buildOptions(imapPoint, icon, zIndex);
		this.buildOptionsNormal(imapPoint, icon, zIndex);
		this.buildOptionsHilighted(imapPoint, icon, zIndex);
	}
	
	/**
	 * 构造函数
	 * @param imapPoint
	 * @param iconNormal marker的非高亮图标
	 * @param iconHilighted marker的高亮图标
	 * @param zIndex marker的覆盖顺序
	 */
	public IMapPOI(IMapPoint imapPoint, int iconNormal, int iconHilighted, int zIndex){
		super();
		setIcon(iconNormal);
		setIconNormal(iconNormal);
		setIconHilighted(iconHilighted);

		setId(imapPoint.getId());
		setName(imapPoint.getName());
		setUserData(imapPoint.getUserData());
		
		// this.icon was just set to iconNormal, so the general options use the normal icon.
		this.buildOptions(imapPoint, this.icon, zIndex);
		this.buildOptionsNormal(imapPoint, iconNormal, zIndex);
		this.buildOptionsHilighted(imapPoint, iconHilighted, zIndex);
	}

	public int getOffsetNormal() {
		return offsetNormal;
	}

	public void setOffsetNormal(int offsetNormal) {
		this.offsetNormal = offsetNormal;
	}

	public int getOffsetHilighted() {
		return offsetHilighted;
	}

	public void setOffsetHilighted(int offsetHilighted) {
		this.offsetHilighted = offsetHilighted;
	}

	public int getIconHilighted() {
		return iconHilighted;
	}

	public void setIconHilighted(int iconHilighted) {
		this.iconHilighted = iconHilighted;
	}

	public boolean isHilighted() {
		return hilighted;
	}

	/**
	 * Only flips the flag; both option sets already exist and getOptions reads the flag on every
	 * call, so nothing is rebuilt.
	 */
	public void setHilighted(boolean hilighted) {
		this.hilighted = hilighted;
	}
	
	/**
	 * Returns the cached descriptor for a resource id and creates and stores it on first use; two
	 * POIs with the same icon share one descriptor.
	 */
	private static BitmapDescriptor getIcon(int icon){
		BitmapDescriptor bd = iconMap.get(icon);
		if (bd != null){
			return bd;
		}
		bd = BitmapDescriptorFactory.fromResource(icon);
		iconMap.put(icon, bd);
		return bd;
	}

	/**
	 * 创建Options
	 * @param theIMapPoint
	 */
	private void buildOptions(IMapPoint theIMapPoint, int icon, int zIndex){
		// Stores the inputs first so that refresh can rebuild from the fields later.
		this.icon = icon;
		this.zIndex = zIndex;
		
		// Copies the coordinates onto this object; when refresh passes this, they are copied onto
		// themselves.
		setLongitude(theIMapPoint.getLongitude());
		setLatitude(theIMapPoint.getLatitude());
		
		// LatLng takes latitude first, the reverse of the order in the log line below.
		LatLng pt = new LatLng(getLatitude(), getLongitude());
		Log.i(TAG,"buildOptions(" + pt.longitude + "," + pt.latitude +"),"+icon+","+zIndex);
		// -1 marks an unset icon or zIndex. Example: icon_gcoding with zIndex -1 fails the first
		// test and takes the icon-only branch, so the marker gets an icon and no zIndex.
		if (icon != -1 && zIndex != -1){
			//用icon和zIndex构造MarkerOption
			BitmapDescriptor bdA = getIcon(icon);
			options = new MarkerOptions().position(pt)
					.icon(bdA)
					.zIndex(zIndex).draggable(false);
		}else if (icon != -1){
			//用icon构造MarkerOption
			BitmapDescriptor bdA = getIcon(icon);
			options = new MarkerOptions().position(pt)
					.icon(bdA)
					.draggable(false);
		}else if (zIndex != -1){
			//用zIndex构造MarkerOption
			options = new MarkerOptions().position(pt)
					.zIndex(zIndex).draggable(false);
		}else{
			//缺省的构造MarkerOption
			options = new MarkerOptions().position(pt).draggable(false);
		}
	}
	
	/**
	 * 创建Options
	 * @param theIMapPoint
	 */
	private void buildOptionsNormal(IMapPoint theIMapPoint, int iconNormal, int zIndex){
		// Rebuilds only the non-highlighted options, which getOptions returns while hilighted is
		// false.
		this.iconNormal = iconNormal;
		this.zIndex = zIndex;
		
		setLongitude(theIMapPoint.getLongitude());
		setLatitude(theIMapPoint.getLatitude());
		
		LatLng pt = new LatLng(getLatitude(), getLongitude());
		Log.i(TAG,"buildOptionsNormal(" + pt.longitude + "," + pt.latitude +"),"+iconNormal+","+zIndex);
		if (icon != -1 && zIndex != -1){
			//用icon和zIndex构造MarkerOption
			BitmapDescriptor bdA = getIcon(iconNormal);
			optionsNormal = new MarkerOptions().position(pt)
					.icon(bdA)
					.zIndex(zIndex).draggable(false);
		}else if (icon != -1){
			//用icon构造MarkerOption
			BitmapDescriptor bdA = getIcon(iconNormal);
			optionsNormal = new MarkerOptions().position(pt)
					.icon(bdA).draggable(false);
		}else if (zIndex != -1){
			//用zIndex构造MarkerOption
			optionsNormal = new MarkerOptions().position(pt)
					.zIndex(zIndex).draggable(false);
		}else{
			//缺省的构造MarkerOption
			optionsNormal = new MarkerOptions().position(pt).draggable(false);
		}
	}

	/**
	 * 创建Options
	 * @param theIMapPoint
	 */
	private void buildOptionsHilighted(IMapPoint theIMapPoint, int iconHilighted, int zIndex){
		// Rebuilds only the highlighted options, which getOptions returns while hilighted is true.
		this.iconHilighted = iconHilighted;
		this.zIndex = zIndex;
		
		setLongitude(theIMapPoint.getLongitude());
		setLatitude(theIMapPoint.getLatitude());
		
		LatLng pt = new LatLng(getLatitude(), getLongitude());
		Log.i(TAG,"buildOptionsHilighted(" + pt.longitude + "," + pt.latitude +"),"+iconHilighted+","+zIndex);
		if (icon != -1 && zIndex != -1){
			//用icon和zIndex构造MarkerOption
			BitmapDescriptor bdA = getIcon(iconHilighted);
			optionsHilighted = new MarkerOptions().position(pt)
					.icon(bdA)
					.zIndex(zIndex).draggable(false);
		}else if (icon != -1){
			//用icon构造MarkerOption
			BitmapDescriptor bdA = getIcon(iconHilighted);
			optionsHilighted = new MarkerOptions().position(pt)
					.icon(bdA).draggable(false);
		}else if (zIndex != -1){
			//用zIndex构造MarkerOption
			optionsHilighted = new MarkerOptions().position(pt)
					.zIndex(zIndex).draggable(false);
		}else{
			//缺省的构造MarkerOption
			optionsHilighted = new MarkerOptions().position(pt).draggable(false);
		}
	}
	
	/**
	 * 刷新Options
	 */
	public void refresh(){
		// Rebuilds all three option sets from the current fields, coordinates included; the
		// setters only store values, so options change only after this call.
		buildOptions(this, this.icon, this.zIndex);
		buildOptionsNormal(this, this.iconNormal, this.zIndex);
		buildOptionsHilighted(this, this.iconHilighted, this.zIndex);
	}
	
	public OverlayOptions getOptions(){
		// Chooses between the two prebuilt sets on each call; nothing here touches the stored
		// marker.
		return hilighted ? optionsHilighted : optionsNormal;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
	
	/**
	 * 点击处理函数,在fragment中, 会主动调用该函数
	 * @param action
	 * @return
	 */
	public boolean onPOIClick(IMapFragmentAction action, View theView, int yOffset){
		// Does nothing when the view or the action is null; otherwise the popup offset follows the
		// current highlight state. Returns false in every case.
		if (theView != null && action != null){
			if (this.hilighted){
				action.showPopupWindow(theView, this, this.offsetHilighted);
			}else{
				action.showPopupWindow(theView, this, this.offsetNormal);
			}
		}
		return false;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getzIndex() {
		return zIndex;
	}

	public void setzIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public View getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(View popupWindow) {
		this.popupWindow = popupWindow;
	}

	public void dump() {
		// Logs one line with id, name, longitude, latitude, zIndex and general icon, and hands the
		// same text to IMapFragment.dumpToFile.
		String content = "POI["+this.getId() + "," + this.getName() + "] "
				+ "(" + this.getLongitude() + "," + this.getLatitude() + "," + this.getzIndex() + ")Icon:" + this.getIcon();
		Log.i(TAG,content);
		IMapFragment.dumpToFile(content);
	}

	public int getIconNormal() {
		return iconNormal;
	}

	public void setIconNormal(int iconNormal) {
		this.iconNormal = iconNormal;
	}

}
