/*
 * Runs ActivityBase through a Probe subclass against the server started by TestSupport. It checks
 * that REST replies and connection errors reach the activity's handler as MessageBeans, and that
 * getCurrentServerDateTime ends in onGetServerTimeResponse or onGetServerTimeout. Failures are
 * forced by pointing the RestApp service URL at a closed port or at a socket that accepts and
 * never answers; the served URL is restored afterwards. Results arrive asynchronously, so the
 * tests idle the main looper until the probe holds the expected count, with a limit of 5 s.
 */
package com.renrirex.common.imap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.isv.chargeman.app.domain.InputBaseBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

/** RestServive and ActivityBase: replies and errors reach the activity's handler; the server time reaches its hooks. */
@RunWith(RobolectricTestRunner.class)
public class RestReplyPathTest {

	/** An ActivityBase keeping what its handler and the server-time hooks receive. */
	public static class Probe extends ActivityBase {
		/**
		 * Kept in arrival order; lookups go by call sequence because the reply and the error may
		 * arrive in either order.
		 */
		final List<MessageBean> beans = new ArrayList<>();
		int answers;
		long answerSeq;
		long timeoutSeq;
		Calendar serverTime;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The handler asserts that the message's what equals the bean's message id, so the
			// code and the payload must agree.
			super.onCreate(android.R.layout.simple_list_item_1, new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					MessageBean mb = (MessageBean) msg.obj;
					assertEquals(mb.getMessageID(), msg.what);
					beans.add(mb);
				}
			}, savedInstanceState);
		}

		@Override
		protected void onGetServerTimeResponse(long callSequence, Calendar serverTime) {
			// Counts each answer, failed ones included; serverTime becomes null when a call fails.
			answers++;
			answerSeq = callSequence;
			this.serverTime = serverTime;
		}

		@Override
		protected void onGetServerTimeout(long callSequence) {
			// Stays 0 until a timeout fires, so 0 means there was none.
			timeoutSeq = callSequence;
		}
	}

	@BeforeClass
	public static void startServer() {
		// Starts the shared server once for the class.
		TestSupport.server();
	}

	private static String closedPortURL() throws Exception {
		// Binding to port 0 takes a free port, and closing at once leaves nothing listening there,
		// so a connection to it fails.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		s.close();
		return "http://127.0.0.1:" + s.getLocalPort() + "/17chargeApp/chargeManApp?service=";
	}

	private MessageBean bean(Probe probe, long callSequence) {
		// Returns null when no bean with that sequence has arrived yet.
		for (MessageBean mb : probe.beans) {
			if (mb.getCallSequence() == callSequence) {
				return mb;
			}
		}
		return null;
	}

	@Test
	public void replyAndErrorReachTheHandlerAsMessageBean() throws Exception {
		Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
		RestApp app = (RestApp) probe.getApplication();
		OrderRestApi api = RestApiFactory.getOrderRestApi(probe);
		InputBaseBean request = new InputBaseBean();
		request.setToken("no such token");
		// The URL is swapped between the two calls and restored, and the test relies on each call
		// using the URL current when it is made.
		long replySeq = api.getUserInfo(request);
		String served = app.getServiceURL();
		app.setServiceURL(closedPortURL());
		long errorSeq = api.getUserInfo(request);
		app.setServiceURL(served);
		TestSupport.idleMainUntil(() -> probe.beans.size() == 2, 5000);

		MessageBean reply = bean(probe, replySeq);
		// Reply and error both carry 10108, the id for getUserInfo; the server answers the unknown
		// token with status 1.
		assertEquals(10108, reply.getMessageID());
		assertEquals(1, ((UserInfoResultBean) reply.getResponse()).getStatus());
		MessageBean error = bean(probe, errorSeq);
		assertEquals(10108, error.getMessageID());
		assertTrue(error.getResponse() instanceof MessageBean.Error);
		assertTrue(((MessageBean.Error) error.getResponse()).getMessage().length() > 0);
	}

	@Test
	public void serverTimeReachesItsHooks() throws Exception {
		Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
		RestApp app = (RestApp) probe.getApplication();
		String served = app.getServiceURL();
		long[] seq = new long[1];
		// called from a Timer thread in the app
		Thread timer = new Thread(() -> seq[0] = probe.getCurrentServerDateTime());
		// Started and joined, so seq[0] holds the returned sequence before the wait begins.
		timer.start();
		timer.join();
		TestSupport.idleMainUntil(() -> probe.answers == 1, 5000);
		assertEquals(seq[0], probe.answerSeq);
		// The server runs on this machine, so its time must be within a minute of the local clock.
		assertTrue(Math.abs(probe.serverTime.getTimeInMillis() - System.currentTimeMillis()) < 60 * 1000);
		// the answered call has no timeout left
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(0, probe.timeoutSeq);

		// a failed call answers null
		app.setServiceURL(closedPortURL());
		// A refused connection still answers through onGetServerTimeResponse, with a null
		// calendar.
		long failed = probe.getCurrentServerDateTime();
		TestSupport.idleMainUntil(() -> probe.answers == 2, 5000);
		assertEquals(failed, probe.answerSeq);
		assertNull(probe.serverTime);

		// no answer in time: onGetServerTimeout, and no answer after it
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			app.setServiceURL("http://127.0.0.1:" + silent.getLocalPort() + "/17chargeApp/chargeManApp?service=");
			long late = probe.getCurrentServerDateTime();
			// Ten seconds of looper time is enough for the timeout to fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertEquals(late, probe.timeoutSeq);
		} finally {
			// Closing the socket ends the hung request; the URL is restored even if the assert
			// fails.
			silent.close();
			app.setServiceURL(served);
		}
		// the late call's thread has ended, so its answer, if any, is posted
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Joining the call's thread means any late answer has been posted before the looper is
			// idled.
			if (t.getName().equals("RestClient-getServerTime")) {
				t.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Still two answers: the call that timed out delivered nothing afterwards.
		assertEquals(2, probe.answers);
	}
}
