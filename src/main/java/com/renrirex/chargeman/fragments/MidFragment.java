/*
 * Inflates a layout with one text view and replaces its text with each string passed to
 * testAction.
 */
package com.renrirex.chargeman.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.MidFragmentAction;

/**
 * Shows text pushed in through MidFragmentAction.
 */
public class MidFragment extends Fragment implements MidFragmentAction {

	private TextView textView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mid, container, false);

		textView = (TextView) rootView.findViewById(R.id.message);

		return rootView;
	}

	@Override
	public void testAction(String data) {
		// Call this only after onCreateView has set textView; before that the field is null.
		textView.setText(data);
	}
}
