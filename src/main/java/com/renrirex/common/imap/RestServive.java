package com.renrirex.common.imap;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;

/**
 * Base of the Rest api Impl classes. A call carries its MessageBean as param; the result or the
 * error is put into that MessageBean and sent to the activity's handler, with what = message ID.
 */
public class RestServive extends RestClient {
	private static final String TAG = "RestServive";

	// 默认超时时间
	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	private static final Gson gson = new Gson();

	private ActivityBase activity;

	protected RestServive(ActivityBase activity) {
		this(activity, DEFAULT_TIMEOUT);
	}

	protected RestServive(ActivityBase activity, int timeoutMillis) {
		super((RestApp) activity.getApplication(), activity.getHandler());
		this.activity = activity;
		setTimeout(timeoutMillis);
	}

	/**
	 * Returns the call sequence of mb, which the reply carries back.
	 */
	protected <T> long callRestService(MessageBean mb, Class<T> resultClass, RestCallback<T> cb) {
		doService(mb.getServiceName(), mb.getRequest(), resultClass, cb, mb);
		return mb.getCallSequence();
	}

	protected void sendMessage(Object result, Object param) {
		MessageBean mb = (MessageBean) param;
		mb.setResponse(result);
		send(mb);
	}

	protected void sendErrorMessage(String error, Object param) {
		MessageBean mb = (MessageBean) param;
		mb.setError(-1, mb.getServiceName(), error);
		send(mb);
	}

	/**
	 * An activity without a handler, or one already destroyed, gets no replies.
	 */
	private void send(MessageBean mb) {
		Handler handler = activity.getHandler();
		if (handler == null || activity.isDestroyed()) {
			Log.w(TAG, "no handler for [" + mb.getCallSequence() + "]" + mb.getServiceName());
			return;
		}
		handler.sendMessage(handler.obtainMessage(mb.getMessageID(), mb));
	}

	protected void logRequest(MessageBean mb) {
		Log.i(TAG, "[" + mb.getCallSequence() + "]" + mb.getServiceName() + "(" + mb.getMessageID() + ") request: "
				+ gson.toJson(mb.getRequest()));
	}

	protected void logResponse(Object result, Object param) {
		MessageBean mb = (MessageBean) param;
		Log.i(TAG, "[" + mb.getCallSequence() + "]" + mb.getServiceName() + " response: " + gson.toJson(result));
	}

	protected void logError(String error, Object param) {
		MessageBean mb = (MessageBean) param;
		Log.e(TAG, "[" + mb.getCallSequence() + "]" + mb.getServiceName() + " error: " + error);
	}

	protected Context getContext() {
		return activity;
	}
}
