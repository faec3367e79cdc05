// Stand-in for the Google Mobile Ads SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.google.android.gms.ads;

public class AdError {
    /** What every load reports: the server has no ad to serve. */
    public static final AdError NO_FILL = new AdError();
}
