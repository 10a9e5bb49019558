/*
 * Hosts a middle fragment and a bottom fragment, and fires one test message through its handler
 * ten seconds after creation. MainActivityHandler answers that message by calling testEvent.
 * testEvent passes text to each fragment that implements the matching action interface, starts a
 * test REST call and prints its sequence number. MainActivityHandler routes a TestResponseBean
 * reply to onTestRestApiResponse.
 */
package com.renrirex.chargeman.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Message;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.beans.TestBean;
import com.renrirex.chargeman.interfaces.BottomFragmentAction;
import com.renrirex.chargeman.interfaces.MidFragmentAction;
import com.renrirex.chargeman.interfaces.TopFragmentListener;
import com.renrirex.chargeman.rest.api.TestRestApi;
import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.common.imap.ActivityBase;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActivityBase implements TopFragmentListener {

    private MidFragmentAction   midAction = null;
    private BottomFragmentAction botAction = null;
    private Timer timer = new Timer();
    /**
     * The task runs on the Timer's own thread, so it posts a message to the handler and does no UI
     * work itself.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = MainActivityHandler.TEST_MESSAGE;
            getHandler().sendMessage(message);
        }
    };
    
    
    
    
    @Override
    protected void initFragments(Bundle savedInstanceState) {
        // Looks up fragments placed in the layout. A fragment that is missing, or does not
        // implement its action interface, leaves its field null, and testEvent checks for that.
        FragmentManager fms = this.getFragmentManager();
        Fragment midfragment = fms.findFragmentById(R.id.midfragment);
        if(midfragment instanceof MidFragmentAction){
            midAction = (MidFragmentAction)midfragment;                
        }else{
            midAction = null;
        }
        Fragment botfragment = fms.findFragmentById(R.id.botfragment);
        if(botfragment instanceof BottomFragmentAction){
            botAction = (BottomFragmentAction)botfragment;                
        }else{
            botAction = null;
        }
           
    }  

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is passed as a literal resource ID, not as an R constant.
        super.onCreate(2130903051, new MainActivityHandler(this), savedInstanceState );
        // Scheduled with a delay and no period, so the task runs once, 10 * 1000 ms = 10 s after
        // creation.
        timer.schedule(task, 10 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer, so a task that has not run yet cannot post to the handler after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void testEvent(String message) {
        if( midAction != null)
            midAction.testAction(message);
        
        if( botAction != null ){
            TestBean msg = new TestBean();
            msg.setMessage(message);
            botAction.testAction(msg);
        }
        
        //for Test Rest Service Interface
        //Call REST Interface
        TestRestApi testRestApi = RestApiFactory.getTestRestApi(this);
        TestRequestBean request = new TestRequestBean();
        long callSequence = testRestApi.callService(request, null);
        System.out.println("CallSequence:" + callSequence);
    }


    /**
     * Receives the test REST reply from MainActivityHandler; the body does nothing with it.
     */
    public void onTestRestApiResponse(long callSequence, TestRequestBean request, final TestResponseBean response, Object parameter) {
       
    }
}
