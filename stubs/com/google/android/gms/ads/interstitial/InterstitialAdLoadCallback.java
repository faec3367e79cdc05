// Stand-in for the Google Mobile Ads SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /**
     * The SDK passes a LoadAdError to this method, not a plain AdError.
     */
    public void onAdFailedToLoad(AdError adError) {
    }
}
