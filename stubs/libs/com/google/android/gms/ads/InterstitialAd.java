// Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial that never loads
// (isLoaded() is false), so show() has nothing to show. It reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The id is dropped; unlike the SDK's loadAd, which throws when no ad unit id is set, this one
     * never checks.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
