// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// an interstitial that never loads, so there is never one to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.reportNoFill(this);
    }

    /**
     * Always false here, since loadAd only ever reports no fill.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
