/*
 * Hosts the charging fragment and keeps it as a HorizontalChargingAction when it implements that
 * interface. onCreate stores a new handler in a static field and hands it, with the layout, to the
 * base class, then looks up the fragment. Calendar clicks show the calendar id in a long toast,
 * and date changes are ignored.
 */
package com.renrirex.chargeman.activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction;
import com.renrirex.chargeman.interfaces.HorizontalChargingListener;
import com.renrirex.common.imap.ActivityBase;

import java.util.Date;

public class HorizontalChargingActivity extends ActivityBase implements HorizontalChargingListener { 

    public static HorizontalChargingActivityHandler handler;
    private HorizontalChargingAction horizontal = null;

    /**
     * initFragments();
     * 初始化Fragment
     */
    @Override
    @SuppressLint("NewApi")
    protected void initFragments(Bundle savedInstanceState) {

        /* 下方区域 */
        Fragment horizonfragment = this.getFragmentManager().findFragmentById(R.id.charging_fragment);
        
        // Null fails instanceof, so a missing fragment leaves horizontal null.
        if (horizonfragment instanceof HorizontalChargingAction) {
            this.horizontal = (HorizontalChargingAction) horizonfragment;
        } else {
            this.horizontal = null;
        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        // Created before super.onCreate so the base class receives it. The static field keeps only
        // the handler of the latest instance.
        handler = new HorizontalChargingActivityHandler(this);
        super.onCreate(R.layout.activity_horizontal_charging, handler, savedInstanceState);
        this.initFragments(savedInstanceState);
    }

    @Override
    public void onCalendarClick(int calendarId) {
        // Adding an empty string turns the int into the toast text, e.g. an id of 3 shows "3".
        Toast.makeText(this, calendarId + "", Toast.LENGTH_LONG).show();
    }
      
    public void onChangeDate(Date selectedDate) {


    }

}
