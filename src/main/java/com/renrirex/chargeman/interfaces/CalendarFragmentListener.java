/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.renrirex.chargeman.interfaces;

public interface CalendarFragmentListener {

}
