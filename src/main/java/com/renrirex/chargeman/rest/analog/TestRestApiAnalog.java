/*
 * Replaces TestRestApi offline: both overloads end in one error reply under the service name
 * getGroupList and ID 9998, and the call sequence of that MessageBean is returned so the caller
 * can match the error.
 */
package com.renrirex.chargeman.rest.analog;

import com.renrirex.chargeman.rest.api.TestRestApi;
import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;

/**
 * TestRestApi without the Rest server: answered with an error as message 9998.
 */
public class TestRestApiAnalog extends RestServive implements TestRestApi {

	public TestRestApiAnalog(ActivityBase activity) {
		super(activity);
	}

	@Override
	public long callService(TestRequestBean request) {
		// Forwards with a null parameter.
		return callService(request, null);
	}

	@Override
	public long callService(TestRequestBean request, Object parameter) {
		MessageBean messageBean = new MessageBean("getGroupList", 9998, request, parameter);
		sendErrorMessage(LocalRestApiAnalog.NO_SERVER, messageBean);
		return messageBean.getCallSequence();
	}
}
