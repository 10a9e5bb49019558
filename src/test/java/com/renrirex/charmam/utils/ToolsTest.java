/*
 * Calls the static helpers of Tools and ComUtility directly, with no Android runner, on phone
 * numbers, 14-digit timestamps and number conversions.
 */
package com.renrirex.charmam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** Tools and ComUtility as the order card and the screens use them. */
public class ToolsTest {

	@Test
	public void mobileNumber() {
		// Eleven digits starting 13 or 19 pass; the 12 prefix, ten or twelve digits, a country
		// code, empty and null all fail.
		assertTrue(Tools.isMobileNO("13812345678"));
		assertTrue(Tools.isMobileNO("19912345678"));
		assertFalse(Tools.isMobileNO("12345678901"));
		assertFalse(Tools.isMobileNO("1381234567"));
		assertFalse(Tools.isMobileNO("138123456789"));
		assertFalse(Tools.isMobileNO("+8613812345678"));
		assertFalse(Tools.isMobileNO(""));
		assertFalse(Tools.isMobileNO(null));
	}

	@Test
	public void times() throws Exception {
		// 14 digits that parse back to now: the order list subtracts it from the plan start as a long
		long before = System.currentTimeMillis() / 1000 * 1000;
		String now = Tools.getCurrentTime();
		assertTrue(now, now.matches("\\d{14}"));
		long at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(now).getTime();
		assertTrue(at >= before && at <= System.currentTimeMillis());
		// Reformatting drops the seconds: 20150601143005 becomes 14:30. Empty or null input gives
		// an empty string.
		assertEquals("14:30", Tools.getFormatDate("20150601143005", "yyyyMMddHHmmss", "HH:mm"));
		assertEquals("", Tools.getFormatDate("", "yyyyMMddHHmmss", "HH:mm"));
		assertEquals("", Tools.getFormatDate(null, "yyyyMMddHHmmss", "HH:mm"));
	}

	@Test
	public void conversions() {
		assertEquals(113, ComUtility.objectToInteger("113"));
		assertEquals(0, ComUtility.objectToInteger(""));
		assertEquals(0, ComUtility.objectToInteger("abc"));
		assertEquals(0, ComUtility.objectToInteger(null));
		// Whatever getKilometre yields for 1534.0 must read back as 1 through objectToInteger.
		assertEquals(1, ComUtility.objectToInteger(Tools.getKilometre(1534.0)));
		// A zero delta is used because plain double 0.3 - 0.1 gives 0.19999999999999998, so sub
		// has to return exactly 0.2.
		assertEquals(0.2, ComUtility.sub(0.3, 0.1), 0);
		assertEquals(10.0, ComUtility.sub(12.5f, 2.5f), 0);
	}
}
