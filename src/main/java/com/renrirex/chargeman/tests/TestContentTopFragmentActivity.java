/*
 * Test screen for the top content fragment. It inflates activity_click_marker and, through the
 * base activity's initFragments hook, looks up the fragment with id topContentfragment and keeps
 * it as a ContentTopFragmentAction. It registers for top-fragment, horizontal-charging and
 * bottom-fragment events, but every callback body is empty, so events are received and ignored.
 */
package com.renrirex.chargeman.tests;

import android.app.Fragment;
import android.os.Bundle;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.ContentBotFragmentAction;
import com.renrirex.chargeman.interfaces.ContentBotFragmentListener;
import com.renrirex.chargeman.interfaces.ContentTopFragmentAction;
import com.renrirex.chargeman.interfaces.ContentTopFragmentListener;
import com.renrirex.chargeman.interfaces.HorizontalChargingListener;
import com.renrirex.common.imap.ActivityBase;

import java.util.Date;

/**
 * 此类用来测试ContentTopFragment
 */
public class TestContentTopFragmentActivity extends ActivityBase implements
        ContentTopFragmentListener, HorizontalChargingListener,ContentBotFragmentListener {

    private ContentTopFragmentAction topAction = null;
    /**
     * Nothing in this class assigns botAction, so it stays null.
     */
    private ContentBotFragmentAction botAction = null;

    @Override
    protected void initFragments(Bundle savedInstanceState) {
        Fragment topfragment = getFragmentManager().findFragmentById(
                R.id.topContentfragment);
        // If the fragment is missing or does not implement the action interface, topAction is
        // reset to null rather than keeping an earlier reference.
        if (topfragment instanceof ContentTopFragmentAction) {
            topAction = (ContentTopFragmentAction) topfragment;
        } else {
            topAction = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_marker);
    }

    @Override
    public void onTopCardDownToUp() {

    }

    @Override
    public void onTopCardUpToDown() {
    }

    @Override
    public void onTopCardClicked() {
    }

    @Override
    public void testEvent(String message) {

    }

    @Override
    public void onCalendarClick(int day) {
    }

    @Override
    public void onChangeDate(Date date) {

    }

    @Override
    public void onNav() {
    }

}
