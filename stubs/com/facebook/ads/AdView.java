// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// an empty banner view, as tall as its content, that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    /**
     * Ignores placementId and adSize, which the SDK's AdView uses.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.reportNoFill(this);
    }
}
