package com.renrirex.common.imap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.imap.rest.client.RestClient;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base of the activities: keeps the handler that receives the Rest replies and asks the server
 * for its time.
 */
public class ActivityBase extends Activity {

	// 获取服务器时间的服务名
	private static final String GET_SERVER_TIME_SERVICE_NAME = "getServerTime";

	// 获取服务器时间的超时时间
	private static final int SERVER_TIME_TIMEOUT = 10 * 1000;

	private Handler handler = null;

	/**
	 * Sets the layout, keeps the handler for getHandler() and looks up the fragments.
	 */
	protected void onCreate(int layoutResID, Handler handler, Bundle savedInstanceState) {
		this.handler = handler;
		super.onCreate(savedInstanceState);
		setContentView(layoutResID);
		initFragments(savedInstanceState);
	}

	protected void initFragments(Bundle savedInstanceState) {
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * May be called from any thread. The answer reaches onGetServerTimeResponse or
	 * onGetServerTimeout on the main thread, with the returned call sequence.
	 */
	protected long getCurrentServerDateTime() {
		MessageBean mb = new MessageBean(GET_SERVER_TIME_SERVICE_NAME, 0, new InputBaseBean());
		Handler mainHandler = new Handler(Looper.getMainLooper());
		ServerTimeCallback callback = new ServerTimeCallback(mainHandler, mb.getCallSequence());
		RestClient client = new RestClient((RestApp) getApplication(), mainHandler);
		// The socket gives up later than the timer, so a call without answer ends in onGetServerTimeout.
		client.setTimeout(SERVER_TIME_TIMEOUT + 5 * 1000);
		mainHandler.postDelayed(callback, SERVER_TIME_TIMEOUT);
		client.doService(mb.getServiceName(), mb.getRequest(), ServerTimeBean.class, callback, mb);
		return mb.getCallSequence();
	}

	/**
	 * serverTime is null when the call failed.
	 */
	protected void onGetServerTimeResponse(long callSequence, Calendar serverTime) {
	}

	protected void onGetServerTimeout(long callSequence) {
	}

	/**
	 * Reply of getServerTime: systemTime as yyyyMMddHHmmss.
	 */
	static class ServerTimeBean extends BaseBean {
		private String systemTime;
	}

	/**
	 * One per call; it runs on the main thread only. As a Runnable it is the timeout: whichever
	 * comes first, the reply or the timeout, ends the call.
	 */
	private class ServerTimeCallback implements RestCallback<ServerTimeBean>, Runnable {
		private Handler mainHandler;
		private long callSequence;
		private boolean done = false;

		ServerTimeCallback(Handler mainHandler, long callSequence) {
			this.mainHandler = mainHandler;
			this.callSequence = callSequence;
		}

		@Override
		public void run() {
			if (!done) {
				done = true;
				onGetServerTimeout(callSequence);
			}
		}

		@Override
		public void onServiceDone(ServerTimeBean result, Object param) {
			if (done) {
				return;
			}
			done = true;
			mainHandler.removeCallbacks(this);
			Calendar serverTime = null;
			if (result.getStatus() == 0 && result.systemTime != null) {
				try {
					serverTime = Calendar.getInstance();
					serverTime.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(result.systemTime));
				} catch (ParseException e) {
					serverTime = null;
				}
			}
			onGetServerTimeResponse(callSequence, serverTime);
		}

		@Override
		public void onException(String error, Object param) {
			if (done) {
				return;
			}
			done = true;
			mainHandler.removeCallbacks(this);
			onGetServerTimeResponse(callSequence, null);
		}
	}
}
