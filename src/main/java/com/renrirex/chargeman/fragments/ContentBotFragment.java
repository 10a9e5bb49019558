/*
 * Inflates a content panel and keeps a reference to its message2 TextView. onAttach casts the host
 * activity to ContentBotFragmentListener and stores it, so any hosting activity must implement
 * that interface.
 */
package com.renrirex.chargeman.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.ContentBotFragmentListener;

public class ContentBotFragment extends Fragment {

    private TextView textView = null;
    private ContentBotFragmentListener testListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface makes this cast throw
        // ClassCastException when the fragment attaches.
        testListener = (ContentBotFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_botcontent, container, false);

        textView = (TextView)rootView.findViewById(R.id.message2);

        return rootView;
    }
}
