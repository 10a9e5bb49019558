/*
 * Four no-argument callbacks the top card sends its host: a click, two direction changes and a
 * navigation request.
 */
package com.renrirex.chargeman.interfaces;

public interface ContentTopFragmentListener {

	void onTopCardClicked();

	void onTopCardDownToUp();

	void onTopCardUpToDown();

	void onNav();
}
