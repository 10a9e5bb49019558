/*
 * A Handler that reaches its ContentTopFragmentActivity only through a weak reference, so it does
 * not keep the activity alive. It defines no message handling of its own.
 */
package com.renrirex.chargeman.activities;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class ContentTopFragmentActivityHandler extends Handler {
    private WeakReference<ContentTopFragmentActivity> mActivity;

    public ContentTopFragmentActivityHandler(ContentTopFragmentActivity activity) {
        mActivity = new WeakReference<ContentTopFragmentActivity>(activity);
    }
}
