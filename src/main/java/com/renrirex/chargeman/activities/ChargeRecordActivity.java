/*
 * Shows the activity_record layout and does nothing else.
 */
package com.renrirex.chargeman.activities;

import android.os.Bundle;

import com.renrirex.chargeman.R;
import com.renrirex.common.imap.ActivityBase;

public class ChargeRecordActivity extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

	}
}
