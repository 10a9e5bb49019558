/*
 * Lets a host push one TestBean into the implementing view through testAction.
 */
package com.renrirex.chargeman.interfaces;

import com.renrirex.chargeman.beans.TestBean;

public interface ContentBotFragmentAction {

	void testAction(TestBean data);
}
