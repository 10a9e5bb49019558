/*
 * Receives messages for a HorizontalChargingActivity that it holds only weakly, so a message still
 * queued does not keep a finished activity alive. A message whose payload is a MessageBean goes to
 * handleRestMessage, and every message then reaches the base Handler.
 */
package com.renrirex.chargeman.activities;

import android.os.Handler;
import android.os.Message;

import com.renrirex.common.imap.MessageBean;

import java.lang.ref.WeakReference;

public class HorizontalChargingActivityHandler extends Handler {
    
    
    public final static int TEST_MESSAGE = 9999;
    
    private WeakReference<HorizontalChargingActivity> mActivity;
    
    public HorizontalChargingActivityHandler(HorizontalChargingActivity activity){
        mActivity = new WeakReference<HorizontalChargingActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        HorizontalChargingActivity activity = mActivity.get();
        
        int what = msg.what;
        
        // Messages without a MessageBean payload, TEST_MESSAGE included, skip the REST path and
        // only reach the base class.
        if( msg.obj instanceof MessageBean ){
            MessageBean message = (MessageBean)msg.obj;
            handleRestMessage( message );
        }
        
        super.handleMessage(msg);
    }

    public void handleRestMessage( MessageBean message ){
        HorizontalChargingActivity activity = mActivity.get();
        message.getMessageID();
    }
}
