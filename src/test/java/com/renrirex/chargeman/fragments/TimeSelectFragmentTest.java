package com.renrirex.chargeman.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.activities.TimeSelectActivity;
import com.renrirex.chargeman.tests.TestTimeSelectActivity;

/** The booking window rules, on the host that sets only 6 h and 15 min (and has no listener). */
@RunWith(RobolectricTestRunner.class)
public class TimeSelectFragmentTest {

	private static Date at(int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2026, Calendar.MARCH, 5, hour, minute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	@Test
	public void keepsBeginAndEndInsideTheWindow() {
		TestTimeSelectActivity host = Robolectric.setupActivity(TestTimeSelectActivity.class);
		TimeSelectFragment select = (TimeSelectFragment) host.getFragmentManager()
				.findFragmentById(R.id.timeselectfragment);
		// month 1-based; a bound is true once the maximum is after the minimum
		assertFalse(select.setMinimumTime(2026, 3, 5, 10, 0));
		assertTrue(select.setMaximumTime(2026, 3, 5, 11, 0));
		assertEquals(at(10, 0), select.getBeginTime());
		assertEquals(at(10, 15), select.getEndTime());

		assertFalse(select.setEndTime(at(11, 30)));
		assertEquals(at(10, 15), select.getEndTime());
		assertTrue(select.setEndTime(at(11, 0)));
		assertFalse(select.setEndTime(at(10, 10)));
		assertFalse(select.setBeginTime(at(9, 45)));
		assertFalse(select.setBeginTime(at(10, 50)));
		assertTrue(select.setBeginTime(new Date(at(10, 45).getTime() + 30000)));
		assertEquals(at(10, 45), select.getBeginTime());
		assertEquals(at(11, 0), select.getEndTime());

		// the buttons move by one step and stop at the bounds
		select.getView().findViewById(R.id.begin_minus).performClick();
		select.getView().findViewById(R.id.end_plus).performClick();
		assertEquals(at(10, 30), select.getBeginTime());
		assertEquals(at(11, 0), select.getEndTime());

		// the maximum length is 6 hours
		select.setMaximumTime(at(20, 0));
		assertTrue(select.setBeginTime(at(10, 0)));
		assertTrue(select.setEndTime(at(16, 0)));
		assertFalse(select.setEndTime(at(16, 15)));
		// an earlier begin pulls the end along to stay within 6 hours
		select.setMinimumTime(at(8, 0));
		assertTrue(select.setBeginTime(at(9, 0)));
		assertEquals(at(15, 0), select.getEndTime());
	}

	@Test
	public void bookingEndsAStepBeforeTheNextBooking() {
		// free 10:00 to 14:00, the next booking from 12:00: the end goes no later than 11:45
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeSelectActivity.class);
		intent.putExtra("minimum", at(10, 0));
		intent.putExtra("maximum", at(14, 0));
		intent.putExtra("nextminimum", at(12, 0));
		TimeSelectActivity activity = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
		TimeSelectFragment select = (TimeSelectFragment) activity.getFragmentManager()
				.findFragmentById(R.id.timeselectfragment);
		select.getView().findViewById(R.id.end_plus).performClick();
		select.getView().findViewById(R.id.end_plus).performClick();
		assertEquals(at(11, 45), select.getEndTime());
	}
}
