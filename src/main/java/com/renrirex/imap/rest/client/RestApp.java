package com.renrirex.imap.rest.client;

import android.app.Application;

/**
 * The application that knows the Rest server: RestClient sends every call to getServiceURL() +
 * the service name.
 */
public class RestApp extends Application {

	private String serverURL;

	private String serviceURL;

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
}
