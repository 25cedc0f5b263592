/*
 * Calling setOnHomePressedListener creates the receiver that startWatch registers against the
 * filter built in the constructor, and that stopWatch unregisters. Until a listener is set, start
 * and stop do nothing. Broadcasts come in on the receiver, which reads the reason extra and turns
 * it into a listener call.
 */
package com.cyroza.nextgenerationlauncher.homepressed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the Home key through the system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast: reason
 * "homekey" is a Home press, "recentapps" a long press. Calls reach the listener only between
 * startWatch and stopWatch.
 */
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver exists only from here on, so this call must come before startWatch for any
        // watching to happen.
        mReceiver = new InnerReceiver();
    }

    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Broadcasts without a reason extra, or with reasons other than the two known ones,
            // are dropped without a call.
            if (reason != null && mListener != null) {
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    mListener.onHomePressed();
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    mListener.onHomeLongPressed();
                }
            }
        }
    }
}
