package com.renrirex.chargeman.interfaces;

/**
 * Callback the top fragment sends to its host.
 */
public interface TopFragmentListener {

	void testEvent(String parameter);
}
