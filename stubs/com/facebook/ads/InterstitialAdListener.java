// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
