package com.renrirex.chargeman.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.common.imap.IMapPOI;
import com.renrirex.common.imap.IMapPOILayer;

/**
 * Run by StartApp: launches the manifest's launcher activity against the server that "chargeman.server" names,
 * follows the activities it starts to the map screen and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(app, launcher.activityInfo.name);
		for (int screen = 0; screen < 3; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			show(activity);
			Field field = null;
			for (Field f : activity.getClass().getDeclaredFields()) {
				field = f.getType() == IMapPOILayer.class ? f : field;
			}
			if (field != null) {
				// the map screen: wait for the stations it draws
				field.setAccessible(true);
				Field layerField = field;
				IMapPOILayer layer = await(() -> {
					IMapPOILayer l = (IMapPOILayer) get(layerField, activity);
					return l != null && l.getPointCount() > 0 ? l : null;
				});
				show(activity);
				assertNotNull("no stations drawn", layer);
				for (int i = 0; i < layer.getPointCount(); i++) {
					IMapPOI poi = layer.getPoint(i);
					System.out.printf("  station %s (%.4f, %.4f)%n", poi.getName(), poi.getLatitude(), poi.getLongitude());
				}
				return;
			}
			intent = await(() -> shadowOf(app).getNextStartedActivity());
			assertNotNull(activity.getClass().getSimpleName() + " opened no other screen", intent);
		}
		assertTrue("no map screen reached", false);
	}

	private static void show(Activity activity) {
		List<String> texts = new ArrayList<>();
		texts(activity.getWindow().getDecorView(), texts);
		System.out.println(activity.getClass().getSimpleName() + ": title \"" + activity.getTitle() + "\", shows " + texts);
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void texts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the paused main looper (its clock too, for delayed posts) until probe gives a value; null after 20 s. */
	private static <T> T await(Supplier<T> probe) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		T value;
		while ((value = probe.get()) == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return value;
	}
}
