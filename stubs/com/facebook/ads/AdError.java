// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.facebook.ads;

public class AdError {
    /** What every load reports: the server has no ad to serve. */
    public static final AdError NO_FILL = new AdError();
}
