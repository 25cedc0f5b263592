// Stand-in for the Google Mobile Ads SDK, which can't be had here: a banner view that layouts can
// inflate; it loads no ad, shows nothing and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK's loadAd throws when the ad size or unit id is unset; this stub never checks.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
