/*
 * Test screen that only inflates activity_test_calendar_fragment and shows whatever that layout
 * declares.
 */
package com.renrirex.chargeman.tests;

import android.app.Activity;
import android.os.Bundle;

import com.renrirex.chargeman.R;

public class TestCalendarFragmentActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_calendar_fragment);
	}
}
