// Stand-in for the Google Mobile Ads SDK, which is not served here and reaches no ad server:
// an interstitial that never loads, so no instance of it is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {

    /** No ad server can be reached, so every load reports no fill, later, on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // The context, ad unit id and request go unused here, while the SDK sends them with its ad
        // request.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdError.NO_FILL));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
