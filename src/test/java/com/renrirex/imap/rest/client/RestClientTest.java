package com.renrirex.imap.rest.client;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.renrirex.chargeman.TestSupport;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.sun.net.httpserver.HttpServer;

/** RestClient: a reply and every kind of failure end in the right callback, on the main thread, with the caller's param. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
	private final Map<Object, String> ends = new HashMap<>();

	private final RestCallback<BaseBean> callback = new RestCallback<BaseBean>() {
		@Override
		public void onServiceDone(BaseBean result, Object param) {
			end(param, "done " + result.getStatus());
		}

		@Override
		public void onException(String error, Object param) {
			end(param, "exception");
		}
	};

	private void end(Object param, String how) {
		// callbacks must run on the handler's thread (here the main looper, as the handler was null)
		ends.put(param, Looper.myLooper() == Looper.getMainLooper() ? how : "wrong thread");
	}

	@Test
	public void failuresEndInOnException() throws Exception {
		TestSupport.server();
		RestApp app = (RestApp) RuntimeEnvironment.getApplication();
		String served = System.getProperty("chargeman.server") + "chargeManApp?service=";
		// a socket that takes the connection and never answers
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// a server answering service=err with 500 and good JSON, any other with 200 and broken JSON
		HttpServer faulty = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		faulty.createContext("/", ex -> {
			ex.getRequestBody().readAllBytes();
			boolean err = ex.getRequestURI().getQuery().equals("service=err");
			byte[] body = (err ? "{\"status\":0}" : "{\"status\":").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(err ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		faulty.start();
		try {
			// one instance, four calls in flight at once
			RestClient client = new RestClient(app, null);
			client.setTimeout(500);
			app.setServiceURL(served);
			client.doService("getServerTime", null, BaseBean.class, callback, "reply");
			app.setServiceURL("http://127.0.0.1:" + silent.getLocalPort() + "/17chargeApp/chargeManApp?service=");
			client.doService("getServerTime", null, BaseBean.class, callback, "timeout");
			app.setServiceURL("http://127.0.0.1:" + faulty.getAddress().getPort() + "/x?service=");
			client.doService("err", null, BaseBean.class, callback, "500");
			client.doService("getServerTime", null, BaseBean.class, callback, "bad json");
			TestSupport.idleMainUntil(() -> ends.size() == 4, 5000);
		} finally {
			silent.close();
			faulty.stop(0);
		}
		assertEquals("done 0", ends.get("reply"));
		assertEquals("exception", ends.get("500"));
		assertEquals("exception", ends.get("timeout"));
		assertEquals("exception", ends.get("bad json"));
	}
}
