/*
 * Runs the getGroupList service for a TestRequestBean and routes the outcome back to the calling
 * activity. callService wraps the request and the caller's parameter in a MessageBean with ID
 * 9998, hands it to doService with a TestCallback, and returns that bean's call sequence at once.
 * On success the callback passes the TestResponseBean on through sendMessage; on error it only
 * shows a toast.
 */
package com.renrirex.chargeman.rest.impl;

import android.widget.Toast;

import com.renrirex.chargeman.rest.api.TestRestApi;
import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.common.imap.RestServive;
import com.renrirex.imap.rest.client.RestCallback;

public class TestRestApiImpl extends RestServive implements TestRestApi {

	private String SERVICE_NAME = "getGroupList";

	/**
	 * The constructor is protected, so code outside this package gets an instance through
	 * RestApiFactory.
	 */
	protected TestRestApiImpl(ActivityBase activity) {
		super(activity);
	}

	@Override
	public long callService(TestRequestBean request) {
		return callService(request, null);
	}

	@Override
	public long callService(TestRequestBean request, Object parameter) {
		// The ID 9998 must match the case in RestApiTestActivityHandler, or responses never reach
		// the activity.
		MessageBean msg = new MessageBean(9998, request,
				parameter);
		doService(SERVICE_NAME, request, TestResponseBean.class,
				new TestCallback(), msg);
		return msg.getCallSequence();
	}

	private class TestCallback implements RestCallback<TestResponseBean> {

		@Override
		public void onException(String error, Object arg) {
			// No message is sent here, so a failed call never reaches onTestRestApiResponse.
			Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onServiceDone(TestResponseBean response, Object param) {
			sendMessage(response, param);
		}
	}
}
