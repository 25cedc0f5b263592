package com.cyroza.nextgenerationlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that an app was installed or fully removed. The launcher reads the preference
 * "IS_PACKAGE_ADDED_REMOVED" when it resumes, rebuilds the app drawer and clears it.
 */
public class AppListener extends BroadcastReceiver {

    public AppListener() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // ADDED is also sent when an app is updated, so an update flags a rebuild too.
        // FULLY_REMOVED is not sent for an update.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
            // Only sets the flag; it stays true until the launcher clears it.
            Util.getSharedPreferences(context).edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        }
    }
}
