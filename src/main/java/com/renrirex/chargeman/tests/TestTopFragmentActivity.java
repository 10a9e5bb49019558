/*
 * Test screen that only inflates activity_tes_top_fragmentt and shows whatever that layout
 * declares.
 */
package com.renrirex.chargeman.tests;

import android.app.Activity;
import android.os.Bundle;

import com.renrirex.chargeman.R;

public class TestTopFragmentActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tes_top_fragmentt);
	}
}
