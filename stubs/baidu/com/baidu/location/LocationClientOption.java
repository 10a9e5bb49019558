// Stand-in for com.baidu.location.LocationClientOption of the Baidu Location SDK; it keeps the
// settings it is given.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps = false;
	private String coorType = "gcj02";
	private int scanSpan = 0;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
