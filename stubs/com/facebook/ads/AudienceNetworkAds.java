// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
