// Stand-in for the Google Mobile Ads SDK, which can't be had here: the members the app calls.
// It loads no ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
