/*
 * Shows a message pushed in from outside the fragment. onCreateView inflates the layout and keeps
 * its message TextView, and later testAction calls copy a TestBean's message text into that view.
 */
package com.renrirex.chargeman.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.beans.TestBean;
import com.renrirex.chargeman.interfaces.BottomFragmentAction;

public class BottomFragment extends Fragment implements BottomFragmentAction{

    private TextView textView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bot, container, false);

        textView = (TextView)rootView.findViewById(R.id.message);

        return rootView;
    }

    @Override
    public void testAction(TestBean message) {
        // onCreateView must have run first; before that textView is still null and this line
        // throws NullPointerException.
        textView.setText(message.getMessage());
    }
}
