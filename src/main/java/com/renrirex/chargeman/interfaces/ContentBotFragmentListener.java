/*
 * Declares one callback through which an implementation reports a String.
 */
package com.renrirex.chargeman.interfaces;

public interface ContentBotFragmentListener {

	void testEvent(String parameter);
}
