// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// the load configuration that AdView and InterstitialAd build, which carries the listener.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    private final L listener;

    LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** No ad server can be reached, so every load reports no fill, later, on the main thread. */
    void reportNoFill(Ad ad) {
        // Runs only when the main looper is next idled, as the tests do after setup.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
