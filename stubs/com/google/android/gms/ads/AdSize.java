// Stand-in for the Google Mobile Ads SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores both arguments, unlike the SDK.
        return new AdSize();
    }
}
