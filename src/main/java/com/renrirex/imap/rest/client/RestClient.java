package com.renrirex.imap.rest.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a Rest service: the request goes out by POST as JSON to app.getServiceURL() + the service
 * name, the JSON reply is parsed into the result class. The HTTP work runs on a thread of its own,
 * the callback comes back through handler.post. The instance keeps no state of a call, so several
 * calls may be in flight at once.
 */
public class RestClient {
	private static final String TAG = "RestClient";

	// 默认超时时间
	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	private static final Gson gson = new Gson();

	private RestApp app;

	private Handler handler;

	private int timeout = DEFAULT_TIMEOUT;

	/**
	 * Without a handler the callbacks run on the main thread.
	 */
	public RestClient(RestApp app, Handler handler) {
		this.app = app;
		this.handler = (handler != null) ? handler : new Handler(Looper.getMainLooper());
	}

	/**
	 * Connect and read timeout of the calls started after this one, in milliseconds.
	 */
	public void setTimeout(int millis) {
		this.timeout = millis;
	}

	public <T> void doService(String serviceName, Object request, final Class<T> resultClass,
			final RestCallback<T> callback, final Object param) {
		final String url = app.getServiceURL() + serviceName;
		final String body = (request == null) ? "{}" : gson.toJson(request);
		final int timeoutMillis = timeout;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = gson.fromJson(post(url, body, timeoutMillis), resultClass);
					if (result == null) {
						throw new JsonParseException("empty reply");
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onServiceDone(result, param);
						}
					});
				} catch (final Exception e) {
					// I/O errors, timeouts, non-2xx replies and bad JSON all end here.
					Log.w(TAG, url + ": " + e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onException(e.toString(), param);
						}
					});
				}
			}
		}, TAG + "-" + serviceName).start();
	}

	private static String post(String url, String body, int timeoutMillis) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			byte[] bytes = body.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
