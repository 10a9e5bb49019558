/*
 * Exercises the developer screens under Robolectric against the ChargeServer that TestSupport runs
 * on 127.0.0.1. MainActivity and RestApiTestActivity are subclassed so that their reply callbacks
 * record what arrives, and the tests using them wait by idling the paused main looper through
 * TestSupport.idleMainUntil. The other tests build the charging grid and the test screens and
 * check views, toasts and texts directly.
 */
package com.renrirex.chargeman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.TestSupport;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction;
import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.chargeman.rest.tests.RestApiTestActivity;
import com.renrirex.chargeman.tests.TestBottomFragmentActivity;
import com.renrirex.chargeman.tests.TestCalendarFragmentActivity;
import com.renrirex.chargeman.tests.TestContentTopFragmentActivity;
import com.renrirex.chargeman.tests.TestMidFragmentActivity;
import com.renrirex.chargeman.tests.TestOrderFragmentActivity;
import com.renrirex.chargeman.tests.TestTimeSelectActivity;
import com.renrirex.chargeman.tests.TestTopFragmentActivity;

/** The developer test screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensJobTest {

	/** MainActivity counting the getGroupList replies its handler delivers. */
	public static class MainProbe extends MainActivity {
		/**
		 * Only grows; the wait conditions compare it with exact counts between looper idles.
		 */
		int replies;

		@Override
		public void onTestRestApiResponse(long callSequence, TestRequestBean request, TestResponseBean response,
				Object parameter) {
			// No super call, so MainActivity's own handling of the reply is skipped for this
			// probe.
			replies++;
		}
	}

	/** RestApiTestActivity keeping the reply its handler delivers. */
	public static class RestProbe extends RestApiTestActivity {
		TestResponseBean response;

		@Override
		public void onTestRestApiResponse(long callSequence, TestRequestBean request, TestResponseBean response,
				Object parameter) {
			// This also skips super; a later reply would overwrite this one.
			this.response = response;
		}
	}

	@BeforeClass
	public static void startServer() {
		// Sets the server property before any test builds an activity.
		TestSupport.server();
	}

	/**
	 * A missing fragment or view throws NullPointerException.
	 */
	private static String message(Activity activity, int fragmentId) {
		return ((TextView) activity.getFragmentManager().findFragmentById(fragmentId).getView()
				.findViewById(R.id.message)).getText().toString();
	}

	private static Object field(Object o, String name) throws Exception {
		// Looks up MainActivity.class rather than o.getClass(), because getDeclaredField on
		// MainProbe would not see fields declared in its superclass.
		Field f = MainActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void mainActivitySendsTestEventToFragmentsAndServer() throws Exception {
		MainProbe main = Robolectric.buildActivity(MainProbe.class).setup().get();
		// the 10 s timer runs in real time: stop it and run its task here
		((Timer) field(main, "timer")).cancel();
		// These texts are asserted without idling, so the click sets them synchronously.
		main.findViewById(R.id.testbutton).performClick();
		assertEquals("hello", message(main, R.id.midfragment));
		assertEquals("hello", message(main, R.id.botfragment));
		// The check is for equality: an extra earlier reply would skip past 1, and the wait would
		// fail after 5000 ms.
		TestSupport.idleMainUntil(() -> main.replies == 1, 5000);

		((TimerTask) field(main, "task")).run();
		// The task ran on this thread and issued the second call.
		TestSupport.idleMainUntil(() -> main.replies == 2, 5000);
		assertEquals("ha ha", message(main, R.id.midfragment));
		assertEquals("ha ha", message(main, R.id.botfragment));
	}

	@Test
	public void restApiTestReplyReachesActivityThroughHandler() throws Exception {
		RestProbe rest = Robolectric.buildActivity(RestProbe.class).setup().get();
		// The test triggers no call, so building the activity must start one; no reply within 5000
		// ms fails the test.
		TestSupport.idleMainUntil(() -> rest.response != null, 5000);
	}

	@Test
	public void horizontalChargingSlotTapToastsIndex() {
		HorizontalChargingActivity activity = Robolectric.buildActivity(HorizontalChargingActivity.class).setup().get();
		HorizontalChargingAction grid = (HorizontalChargingAction) activity.getFragmentManager()
				.findFragmentById(R.id.charging_fragment);
		HorizontalChargingAction.ColumnHeader header = new HorizontalChargingAction.ColumnHeader();
		header.setName("1号桩");
		header.setType(HorizontalChargingAction.ACDCType.AC);
		grid.setColumnHeader(Arrays.asList(header));
		List<HorizontalChargingAction.Calendar> slots = new ArrayList<HorizontalChargingAction.Calendar>();
		// hour takes 8 and then 10, giving two one-hour slots, 8:00–9:00 and 10:00–11:00; at 12
		// the loop ends.
		for (int hour = 8; hour < 12; hour += 2) {
			HorizontalChargingAction.Calendar slot = new HorizontalChargingAction.Calendar();
			slot.setBeginTime(hour, 0);
			slot.setEndTime(hour + 1, 0);
			slots.add(slot);
		}
		grid.setCalendar(slots);
		// Takes the first child of bottomHorizontalScrollView_ll as the column and taps its child
		// at index 1; the expected toast is that index as text.
		ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomHorizontalScrollView_ll)).getChildAt(0);
		column.getChildAt(1).performClick();
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyDeveloperScreenOpens() {
		// screens and marks are parallel: entry i of marks checks screen i, so a new screen needs
		// a mark at the same position, or marks[i] throws ArrayIndexOutOfBoundsException.
		List<Class<? extends Activity>> screens = Arrays.asList(ContentTopFragmentActivity.class,
				TestContentTopFragmentActivity.class, TestTimeSelectActivity.class, TestTopFragmentActivity.class,
				TestBottomFragmentActivity.class, TestMidFragmentActivity.class, TestOrderFragmentActivity.class,
				TestCalendarFragmentActivity.class, ChargeRecordActivity.class);
		// a view id or text of each screen's own layout
		Object[] marks = {R.id.topContentfragment, R.id.topContentfragment, R.id.timeselectfragment, "顶部片段测试",
				R.id.botfragment, R.id.midfragment, "订单片段测试", "日历片段测试", R.id.record_back};
		for (int i = 0; i < screens.size(); i++) {
			ViewGroup content = (ViewGroup) Robolectric.buildActivity(screens.get(i)).setup().get()
					.findViewById(android.R.id.content);
			ArrayList<View> found = new ArrayList<View>();
			// Runs for every mark; for an Integer mark it searches the id's decimal text, and that
			// result is ignored. The match is a case-insensitive containment test.
			content.findViewsWithText(found, marks[i].toString(), View.FIND_VIEWS_WITH_TEXT);
			assertTrue(screens.get(i).getSimpleName(), marks[i] instanceof Integer
					? content.findViewById((Integer) marks[i]) != null : !found.isEmpty());
		}
		// TestTimeSelectActivity sets no time window: +/- leave the times at "--"
		Activity times = Robolectric.buildActivity(TestTimeSelectActivity.class).setup().get();
		// Clicks each of the four buttons once, in this order, on a fresh instance separate from
		// the loop's.
		for (int id : new int[] {R.id.begin_minus, R.id.begin_plus, R.id.end_minus, R.id.end_plus}) {
			times.findViewById(id).performClick();
		}
		assertEquals("--", ((TextView) times.findViewById(R.id.begintime)).getText().toString());
	}
}
