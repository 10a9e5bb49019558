/*
 * Hands out the REST API objects that activities use. On each call it reads the static
 * callJSONfromServer flag and builds either the Impl class, which talks to the Rest server, or the
 * Analog class. Every getter builds a new object around the passed activity, so no instance is
 * shared between callers.
 */
package com.renrirex.chargeman.rest.impl;

import com.renrirex.chargeman.rest.analog.LocalRestApiAnalog;
import com.renrirex.chargeman.rest.analog.MapRestApiAnalog;
import com.renrirex.chargeman.rest.analog.OrderRestApiAnalog;
import com.renrirex.chargeman.rest.analog.TestRestApiAnalog;
import com.renrirex.chargeman.rest.api.LocalRestApi;
import com.renrirex.chargeman.rest.api.MapRestApi;
import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.chargeman.rest.api.TestRestApi;
import com.renrirex.common.imap.ActivityBase;

/**
 * 根据callJSONfromServer返回各Rest接口的Impl版本或Analog版本
 */
public class RestApiFactory {

	/**
	 * Both flags are static and not final, so a change at runtime only affects objects built by
	 * later getter calls.
	 */
	private static boolean callJSONfromServer=true;//指示是否使用Rest服务器，不使用时返回Analog版本
	private static boolean enableLogger=true;//指示在使用Rest服务器的情况下是否记录log
	
	public static MapRestApi getMapRestApi(ActivityBase acitivity) {
        return (callJSONfromServer)?new MapRestApiImpl(acitivity,enableLogger):new MapRestApiAnalog(acitivity);
	}
	
	public static LocalRestApi getLocalRestApi(ActivityBase acitivity) {
        return (callJSONfromServer)?new LocalRestApiImpl(acitivity,enableLogger):new LocalRestApiAnalog(acitivity);
	}

	public static OrderRestApi getOrderRestApi(ActivityBase acitivity) {
        return (callJSONfromServer)?new OrderRestApiImpl(acitivity,enableLogger):new OrderRestApiAnalog(acitivity);
	}

	public static TestRestApi getTestRestApi(ActivityBase acitivity) {
        // Unlike the other three getters, this one passes no logger flag to the Impl constructor,
        // so enableLogger has no effect on the test API.
        return (callJSONfromServer)?new TestRestApiImpl(acitivity):new TestRestApiAnalog(acitivity);
	}
}
