// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu Map SDK (not served by any registry).
// The real one loads the native map engine; the stand-in map has no engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
