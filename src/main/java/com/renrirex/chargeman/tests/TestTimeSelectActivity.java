/*
 * Test screen for the time-select fragment. After inflating its layout, it finds the fragment with
 * id timeselectfragment and, if that fragment implements TimeSelectFragmentAction, sets a maximum
 * length of 6 and a minimum step of 15. It also shows the test_time_select options menu, where the
 * settings item is consumed without any action.
 */
package com.renrirex.chargeman.tests;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.TimeSelectFragmentAction;

public class TestTimeSelectActivity extends Activity {
	private TimeSelectFragmentAction timeselect=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_time_select);
		Fragment fragment=this.getFragmentManager().findFragmentById(R.id.timeselectfragment);
		// When the fragment is absent or of another type, timeselect stays null and no limits are
		// set.
		if (fragment instanceof TimeSelectFragmentAction) {
			timeselect=(TimeSelectFragmentAction)fragment;
			timeselect.setMaximumLength(6);
			timeselect.setMinimumStep(15);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_time_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is reported as handled but does nothing; all other items go to the
		// default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
