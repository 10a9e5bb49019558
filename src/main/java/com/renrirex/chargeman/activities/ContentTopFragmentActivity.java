/*
 * A screen that hosts a top content fragment and a bottom charging fragment, and keeps each one as
 * its action interface when it implements it. onCreate stores a new handler in a static field
 * before passing it to the base class. It then resolves the fragments and hides the horizontal
 * scroll row inside the bottom fragment's view. The top-card listener callbacks have empty bodies.
 */
package com.renrirex.chargeman.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.ContentTopFragmentAction;
import com.renrirex.chargeman.interfaces.ContentTopFragmentListener;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction;
import com.renrirex.common.imap.ActivityBase;

public class ContentTopFragmentActivity extends ActivityBase implements ContentTopFragmentListener {

    private LinearLayout topcontent,topHorizontalScrollView_ll;
    private Button scan_zxing;
    private ContentTopFragmentAction topAction = null;
    private HorizontalChargingAction botAction = null;

    /**
     * Static, so it holds the handler of the most recently created instance.
     */
    public static ContentTopFragmentActivityHandler handler;

    @Override
    protected void initFragments(Bundle savedInstanceState) {
        FragmentManager flgmtMgr = this.getFragmentManager();
        /* 上方区域 */
        android.app.Fragment topfragment = flgmtMgr.findFragmentById(R.id.topContentfragment);
        // instanceof is also false for null, so a missing fragment leaves topAction null.
        if (topfragment instanceof ContentTopFragmentAction) {
            this.topAction = (ContentTopFragmentAction) topfragment;
        } else {
            this.topAction = null;
        }
        /* 下方区域 */
        android.app.Fragment botfragment = flgmtMgr.findFragmentById(R.id.charging_fragment);
        if (botfragment instanceof HorizontalChargingAction) {
            this.botAction = (HorizontalChargingAction) botfragment;
        } else {
            this.botAction = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handler = new ContentTopFragmentActivityHandler(this);
        super.onCreate(R.layout.activity_click_marker, handler,  savedInstanceState);
        
        // Runs after super.onCreate so the layout's fragments exist when they are looked up.
        this.initFragments(savedInstanceState);  
        
        // The search is limited to the charging fragment's view; if either id is absent,
        // findViewById returns null and the call chain throws a NullPointerException.
        topHorizontalScrollView_ll = (LinearLayout) findViewById(R.id.charging_fragment).findViewById(R.id.topHorizontalScrollView_ll);

        // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
        topHorizontalScrollView_ll.setVisibility(View.INVISIBLE);        
    }
    @Override
    public void onTopCardUpToDown() {
    }
    @Override
    public void onTopCardDownToUp() {
    }
    @Override
    public void onTopCardClicked() {


    }
    @Override
    public void onNav() {
    }


}
