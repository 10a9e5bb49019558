/*
 * Dispatches messages to a MainActivity that it holds only weakly. TEST_MESSAGE triggers
 * testEvent. Any message that carries a MessageBean also goes to handleRestMessage. For message ID
 * 9998 with a TestResponseBean, handleRestMessage unpacks the call sequence, request, response and
 * parameter into onTestRestApiResponse.
 */
package com.renrirex.chargeman.activities;

import android.os.Handler;
import android.os.Message;

import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.common.imap.MessageBean;

import java.lang.ref.WeakReference;

public class MainActivityHandler extends Handler {
    
    public final static int TEST_MESSAGE = 9999;
    
    private WeakReference<MainActivity> mActivity;
    
    public MainActivityHandler(MainActivity activity){
        mActivity = new WeakReference<MainActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        MainActivity theActivity = mActivity.get();
        
        // The switch and the MessageBean check both run for every message, so a single message can
        // trigger both paths.
        switch(msg.what){
        case TEST_MESSAGE : 
            theActivity.testEvent("ha ha"); 
            break;
        }
        
        if( msg.obj instanceof MessageBean ){
            MessageBean message = (MessageBean)msg.obj;
            handleRestMessage( message );
        }
        
        super.handleMessage(msg);
    }

    public void handleRestMessage( MessageBean message ){
        
        MainActivity theActivity = mActivity.get();
        
        // Other message IDs are ignored, and so is a 9998 reply whose response is not a
        // TestResponseBean.
        switch( message.getMessageID() ){
        case 9998:
            Object resp = message.getResponse();
            if( resp instanceof TestResponseBean ){            
                //callback
                long callSequence = message.getCallSequence();
                // The request is cast without a check; only the response type is tested.
                TestRequestBean request = (TestRequestBean)message.getRequest();
                TestResponseBean response = (TestResponseBean)resp;
                
                theActivity.onTestRestApiResponse(callSequence, request, response, message.getParameter());
            }
            break;
        }
    }
}
