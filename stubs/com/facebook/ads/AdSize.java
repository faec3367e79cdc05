// Stand-in for the Facebook Audience Network SDK, which is not served here and reaches no ad server:
// only the members that the app calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
