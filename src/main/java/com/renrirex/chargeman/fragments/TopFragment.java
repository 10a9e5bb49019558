/*
 * Shows a message label and a test button. onAttach stores the host activity as a
 * TopFragmentListener. Each click on the button writes a fixed greeting into the label and then
 * passes the same text to that listener, so the label and the activity see the same string.
 */
package com.renrirex.chargeman.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.TopFragmentListener;

public class TopFragment extends Fragment {

    private TextView textView = null;
    private TopFragmentListener testListener = null;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting throws ClassCastException if the activity does not implement
        // TopFragmentListener.
        testListener = (TopFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top, container, false);

        textView = (TextView)rootView.findViewById(R.id.message);

        Button button = (Button) rootView.findViewById(R.id.testbutton);
        // The handler is an inner class, so it can reach this fragment's textView and
        // testListener.
        button.setOnClickListener(new OnButtonClicked());

        return rootView;
    }

    private class OnButtonClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            String message = "hello";

            textView.setText(message);
            // notify the attached activity, if any
            if (testListener instanceof TopFragmentListener) {
                testListener.testEvent(message);
            }
        }
    }
}
