/*
 * Holds one map coordinate together with an id, a name, an attached object of any type and a
 * cached distance, and measures distances with the Baidu DistanceUtil. The constructors take
 * longitude first, but every LatLng built here takes latitude first. getDistanceToMyLocation(me)
 * both returns and caches the distance that the no-argument getter later returns.
 */
package com.renrirex.common.imap;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.Serializable;

/**
 * 地图坐标点通用类
 */
public class IMapPoint implements Cloneable, Serializable {
	private static final String TAG = "[BS]IMapPoint";

	private static final long serialVersionUID = 6854669095361139518L;
	
	/**
	 * Both stay 0.0 when the protected constructor is used, as IMapPOI does before it copies a
	 * source point.
	 */
	private double longitude = 0.0d;
	private double latitude = 0.0d;
	private int id = 0;
	private String name = "";
	private Object userData = null; //挂接的用户对象
	/**
	 * Set only by setDistanceToMyLocation or getDistanceToMyLocation(me); it stays 0.0 until one
	 * of them runs.
	 */
	private double distanceToMyLocation = 0.0d;

	/**
	 *构造函数
	 */
	protected IMapPoint(){}

	/**
	 * 构造函数
	 */
	public IMapPoint(double lon, double lat){
		this.longitude = lon;
		this.latitude = lat;
	}

	/**
	 * 构造函数
	 */
	public IMapPoint(double lon, double lat, int theid){
		this.longitude = lon;
		this.latitude = lat;
		this.id = theid;
	}

	/**
	 * 构造函数
	 */
	public IMapPoint(double lon, double lat, int theid, String thename){
		this.longitude = lon;
		this.latitude = lat;
		this.id = theid;
		this.name = thename;
	}

	/**
	 * 构造函数
	 */
	public IMapPoint(double lon, double lat, String thename){
		this.longitude = lon;
		this.latitude = lat;
		this.name = thename;
	}

	/**
	 * 获得纬度值
	 */
	public double getLatitude(){
		return latitude;
	}

	/**
	 * 设置纬度值
	 * @param latitude
	 */
	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	/**
	 * 获得经度值
	 * @return
	 */
	public double getLongitude(){
		return longitude;
	}

	/**
	 * 设置经度值
	 * @param longitude
	 */
	public void setLongitude(double longitude){
		this.longitude = longitude;
	}

	/**
	 * 坐标值转换为百度坐标系
	 */
	private void convert(){
		// Converts the stored values from GPS coordinates in place, so the original values are
		// gone after the call.
		LatLng sourceLatLng = new LatLng(this.latitude, this.longitude);
		CoordinateConverter converter  = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(sourceLatLng);
		LatLng desLatLng = converter.convert();
		longitude = desLatLng.longitude;
		latitude = desLatLng.latitude;
		Log.i(TAG,"convert("+sourceLatLng.longitude+","+sourceLatLng.latitude+")-("+desLatLng.longitude+","+desLatLng.latitude+")");
	}

	/**
	 * 获得ID
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * 设置ID
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获得名字
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名字
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 计算与another的距离
	 * @param anotherIMapPoint
	 * @return 距离
	 */
	public double distanceTo(IMapPoint anotherIMapPoint){
		// A null argument throws NullPointerException here; unlike getDistanceToMyLocation(me),
		// the result is not cached.
		LatLng p1LL = new LatLng(this.latitude, this.longitude);
		LatLng p2LL = new LatLng(anotherIMapPoint.latitude, anotherIMapPoint.longitude);
		return DistanceUtil.getDistance(p1LL, p2LL);
	}
	
	/**
	 * 获取挂接的对象
	 * @return
	 */
	public Object getUserData() {
		return userData;
	}

	/**
	 * 挂接对象
	 * @param userData
	 */
	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/**
	 * 获取到我的位置的距离
	 * @return
	 */
	public double getDistanceToMyLocation() {
		return distanceToMyLocation;
	}

	/**
	 * 设置到我的位置的距离
	 * @param distanceToMyLocation
	 */
	public void setDistanceToMyLocation(double distanceToMyLocation) {
		this.distanceToMyLocation = distanceToMyLocation;
	}

	/**
	 * 计算到我的位置
	 * @param me
	 * @return 返回距离
	 */
	public double getDistanceToMyLocation(IMapPoint me){
		//计算到它的距离
		LatLng p1LL = new LatLng(this.latitude, this.longitude);
		LatLng p2LL = new LatLng(me.latitude, me.longitude);
		double distance = DistanceUtil.getDistance(p1LL, p2LL);
		// Caches the result, so getDistanceToMyLocation() later returns it without recomputing.
		distanceToMyLocation = distance;
		return distance;
	}

}
