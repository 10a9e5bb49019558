/*
 * Receives the messages produced for RestApiTestActivity. It turns a MessageBean with ID 9998 and
 * a TestResponseBean response into a call to onTestRestApiResponse, unpacking the call sequence,
 * request, response and parameter. The activity is held only through a weak reference, so a
 * pending message does not keep it from being garbage-collected.
 */
package com.renrirex.chargeman.rest.tests;

import android.os.Handler;
import android.os.Message;

import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.common.imap.MessageBean;

import java.lang.ref.WeakReference;

public class RestApiTestActivityHandler extends Handler{
	/**
	 * 通过弱引用得到Activity
	 */
	private WeakReference<RestApiTestActivity> mActivity;
 
	public RestApiTestActivityHandler(RestApiTestActivity activity) {
		mActivity = new WeakReference<RestApiTestActivity>(activity);
	}
 
	@Override
	public void handleMessage(Message msg) {
		// Messages whose obj is not a MessageBean skip REST handling and go straight to the
		// default Handler path.
		if (msg.obj instanceof MessageBean) {
			MessageBean  message = (MessageBean) msg.obj;
			handleRestMessage(message);
		}
		super.handleMessage(msg);
	}
	
	public void handleRestMessage(MessageBean message){
		RestApiTestActivity theActivity =mActivity.get();
		// The activity may already have been collected; in that case there is nobody to notify and
		// the message is dropped.
		if (theActivity == null) {
			return;
		}
		switch(message.getMessageID()){
		case 9998:
			Object resp = message.getResponse();
			// A null or differently typed response is ignored, so the activity callback only ever
			// receives a TestResponseBean.
			if (resp instanceof TestResponseBean) {
		        long callSequence=message.getCallSequence();
				TestRequestBean request=(TestRequestBean)message.getRequest();
				TestResponseBean response=(TestResponseBean)resp;
		        theActivity.onTestRestApiResponse(callSequence,
		        		request, 
		        		response, 
		        		message.getParameter());
		    }
			break;	
		default:
				break;
		}//end switch
	}//end handleRestMessage
}
