/*
 * Lenient object-to-int conversion and subtraction done in decimal.
 */
package com.renrirex.charmam.utils;

import java.math.BigDecimal;

/**
 * 通用转换、计算
 * 
 */
public final class ComUtility {

	private ComUtility() {
	}

	/**
	 * 转换成整数：null或不能转换时为0，小数舍去小数部分
	 */
	public static int objectToInteger(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			// Via BigDecimal, text "12.9" becomes 12 and "-3.5" becomes -3; intValueExact throws
			// past the int range.
			return new BigDecimal(value.toString().trim()).toBigInteger().intValueExact();
		} catch (NumberFormatException e) {
			return 0;
		} catch (ArithmeticException e) {
			// 超出int范围
			return 0;
		}
	}

	/**
	 * 精确的减法 v1 - v2
	 */
	public static double sub(double v1, double v2) {
		// Double.toString gives the shortest decimal form, so sub(0.3, 0.1) yields 0.2 rather than
		// 0.19999999999999998.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
}
