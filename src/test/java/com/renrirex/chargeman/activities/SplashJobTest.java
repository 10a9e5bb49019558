/*
 * Runs SplashActivity under Robolectric and checks what follows the version check against
 * ChargeServer. Depending on the reply, it opens the map after a delay, asks to update, or carries
 * on after a failed call; push registration is checked as well. Tests move the main looper's clock
 * by hand with idleFor to time the delayed jump. The @After hook puts the server version back to
 * 1.12, so each test starts from the same reply.
 */
package com.renrirex.chargeman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.renrirex.chargeman.MyApplication;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.server.ChargeServer;

/** Start and version check, and push registration: through SplashActivity and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
	private static ChargeServer server;

	@BeforeClass
	public static void startServer() {
		server = TestSupport.server();
	}

	@After
	public void resetVersion() {
		// Tests change the server version. Without this reset, a later test would get 1.13 or 1.2.
		server.setVersion(1, 12);
	}

	private static void idleFor(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The map screen the splash started, or null. */
	private static Intent started(SplashActivity splash) {
		// Uses up the intent, so a second call returns the next start or null.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void equalVersionOpensMapAfterDelay() throws Exception {
		// the stand-in answers 1.12, the manifest's versionName is 1.1.2
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the jump is scheduled, then steps 1900 ms (nothing started) and 200 ms more
		// (started). This bounds the delay between 1900 and 2100 ms.
		TestSupport.idleMainUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0, 5000);
		idleFor(1900);
		assertNull(started(splash));
		idleFor(200);
		assertEquals(ChargeManMainActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void shorterServerVersionOpensMap() throws Exception {
		// a local 1.10.2 against the server's 1.2, which has fewer digits: nothing to update
		Application app = RuntimeEnvironment.getApplication();
		// Overrides the versionName the activity reads from the package manager.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.2";
		server.setVersion(1, 2);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.idleMainUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0, 5000);
		idleFor(2100);
		assertEquals(ChargeManMainActivity.class.getName(), started(splash).getComponent().getClassName());
	}

	@Test
	public void newerVersionAsksToUpdate() throws Exception {
		server.setVersion(1, 13);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.idleMainUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		// Both versions appear in dotted form, and the server's 1.13 shows as 1.1.3.
		assertTrue(message, message.contains("1.1.3") && message.contains("1.1.2"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent download = started(splash);
		assertEquals(DownloadVersionActivity.class.getName(), download.getComponent().getClassName());
		// The download path is the server URL plus a file name built from the new version's
		// digits.
		assertEquals(MyApplication.getInstance().getServerURL() + "download/chargeman113.apk", download.getStringExtra("path"));
		// the update branch schedules no jump to the map
		idleFor(3000);
		assertNull(started(splash));
		assertFalse(splash.isFinishing());

		// "later" opens the map and closes the splash
		ShadowAlertDialog.reset();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.idleMainUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		assertEquals(ChargeManMainActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedCallStillOpensMap() throws Exception {
		// no such path on the stand-in: it answers 404
		MyApplication.getInstance().setServiceURL(MyApplication.getInstance().getServerURL() + "none?service=");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.idleMainUntil(() -> ShadowToast.getLatestToast() != null, 5000);
		// The failure shows the generic exception toast and still opens the map after the usual
		// delay.
		assertEquals(splash.getString(R.string.onexception), ShadowToast.getTextOfLatestToast());
		idleFor(2100);
		assertEquals(ChargeManMainActivity.class.getName(), started(splash).getComponent().getClassName());
	}

	@Test
	public void pushWorkStartsWithManifestApiKey() throws Exception {
		// Sets these values back before the splash runs, so the checks below see only what the
		// splash passes.
		PushManager.startWork(null, -1, null);
		PushManager.setNotificationBuilder(null, 1, null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		String apiKey = splash.getPackageManager().getApplicationInfo(splash.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("api_key");
		assertNotNull(apiKey);
		assertEquals(apiKey, PushManager.getApiKey());
		// Expects login type 0 with the manifest key, and builder id 1 with the custom
		// notification layout.
		assertEquals(0, PushManager.getLoginType());
		assertEquals(R.layout.notification_custom_builder, PushManager.getNotificationBuilder(1).getLayoutId());
	}
}
