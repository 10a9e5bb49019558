package com.renrirex.chargeman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renrirex.chargeman.server.ChargeServer;
import com.renrirex.charmam.utils.AESHelper;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.LoginBean;
import com.renrirex.isv.chargeman.app.domain.LoginInput;
import com.renrirex.isv.chargeman.app.domain.RegistInputBean;
import com.renrirex.isv.chargeman.app.domain.SMSVerifyInputBean;

/**
 * Shared by the tests: the stand-in server (stubs/server) on a free 127.0.0.1 port with the app pointed at it, waiting
 * on the paused main looper, and a logged-in user.
 */
public final class TestSupport {
	private static ChargeServer server;
	private static String url;

	private TestSupport() {
	}

	/**
	 * Starts the stand-in server once and sets "chargeman.server" to it (MyApplication reads it in onCreate). Call it
	 * from @BeforeClass. Its user(phone), orders(phone), smsCode(phone) and call(service, request, replyClass) give the
	 * server's state and answers; setVersion(major, minor) changes the version getVersion answers.
	 */
	public static synchronized ChargeServer server() {
		if (server == null) {
			server = new ChargeServer();
			try {
				url = server.start(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// each Robolectric sandbox has its own copy of this class: point the app at this copy's server
		System.setProperty("chargeman.server", url);
		return server;
	}

	/** Idles the paused main looper, where the replies of background calls arrive, until done holds. */
	public static void idleMainUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting on main looper");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Registers the phone on the server if it is new, logs in and saves the "userinfo" preferences as
	 * LoginActivity.setSharedData does. Returns the token.
	 */
	public static String logIn(String phone, String password) {
		ChargeServer s = server();
		if (s.user(phone) == null) {
			SMSVerifyInputBean sms = new SMSVerifyInputBean();
			sms.setMobilePhone(phone);
			sms.setType(2);
			s.call("getSMSVerifyCode", sms, BaseBean.class);
			RegistInputBean regist = new RegistInputBean();
			regist.setMobilePhone(phone);
			regist.setPassword(password);
			regist.setVerifyCode(s.smsCode(phone));
			s.call("regist", regist, BaseBean.class);
		}
		LoginInput input = new LoginInput();
		input.setLoginName(phone);
		input.setPassword(password);
		LoginBean login = s.call("login", input, LoginBean.class);
		assertEquals(login.getMessage(), 0, login.getStatus());
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor editor = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		editor.putString("token", login.getToken());
		editor.putString("userName", phone);
		try {
			editor.putString("passWord", AESHelper.encrypt(AESHelper.seed(app), password));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		editor.putString("sex", "0");
		editor.commit();
		return login.getToken();
	}
}
