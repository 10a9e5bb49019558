/*
 * Delivers REST results to TimeSelectActivity on the handler's thread. handleMessage unwraps a
 * MessageBean, and handleRestMessage dispatches it. An Error response goes to onError. An order
 * result for message ID 10105 goes to onOrderStackResponse on status 0, to onError on status -1,
 * and otherwise opens LoginActivity.
 */
package com.renrirex.chargeman.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renrirex.common.imap.MessageBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackResultBean;

import java.lang.ref.WeakReference;

public class TimeSelectActivityHandler extends Handler {
	/**
	 * Weak so that a pending message does not keep a finished activity alive; messages arriving
	 * after it is collected are dropped.
	 */
	private WeakReference<TimeSelectActivity> mActivity;
	
	public TimeSelectActivityHandler(TimeSelectActivity activity) {
		mActivity = new WeakReference<TimeSelectActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages whose obj is not a MessageBean skip dispatch but still reach the base handler.
		if ( msg.obj instanceof MessageBean ) {
			MessageBean message = (MessageBean)msg.obj;
			this.handleRestMessage(message);
		}
		super.handleMessage(msg);
	}
	
	public void handleRestMessage(MessageBean message) {
		TimeSelectActivity theActivity = this.mActivity.get();
		if (theActivity == null) {
			return;
		}
		Object resp = message.getResponse();
		// Errors are checked before the message ID, so they reach onError for any service.
		if(resp instanceof MessageBean.Error) {
			long callSequence = message.getCallSequence();
			int serviceId = message.getMessageID();
			String serviceName = message.getServiceName();
			MessageBean.Error error = (MessageBean.Error)resp;
			theActivity.onError(callSequence, serviceId, serviceName, error.getMessage());
		}
		else {
			switch(message.getMessageID()) {
			case 10105: // 预约充电桩
				if(resp instanceof OrderStackResultBean){
					long callSequence = message.getCallSequence();
					OrderStackInputBean request = (OrderStackInputBean) message.getRequest();
					OrderStackResultBean response = (OrderStackResultBean) resp;
					if(response.getStatus()==0){
		            	theActivity.onOrderStackResponse(callSequence,request,response);
					}else if(response.getStatus()==-1){
		            	theActivity.onError(callSequence,message.getMessageID(),message.getServiceName(),response.getMessage());
		            }
					else{
						Intent intent = new Intent(theActivity, LoginActivity.class);
						theActivity.startActivity(intent);
					}
				}
				
				break;
			default:
			}
		}
	}

}
