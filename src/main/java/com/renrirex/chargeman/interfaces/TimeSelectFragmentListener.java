/*
 * Declares appointmentCilck, the single no-argument callback its owner receives.
 */
package com.renrirex.chargeman.interfaces;

public interface TimeSelectFragmentListener {
	void appointmentCilck();
}
