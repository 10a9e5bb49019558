/*
 * Lets a host pass one String to the implementing view through testAction.
 */
package com.renrirex.chargeman.interfaces;

public interface MidFragmentAction {

	void testAction(String data);
}
