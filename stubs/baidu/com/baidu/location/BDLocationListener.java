// Stand-in for com.baidu.location.BDLocationListener of the Baidu Location SDK.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
