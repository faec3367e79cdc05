/*
 * Sets the default list font size and initialises the Facebook and AdMob ad SDKs once, when the
 * process starts and before any activity runs.
 */
package com.brinerex.languagetranslator;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // ListAdapter applies this value in sp, so list rows default to 18 sp.
        Global.fontsize = 18;

        // Setup MultiDex
        MultiDex.install(this);

        // Init Audience Network ADS
        AudienceNetworkAds.initialize(this);

        // Init Admob ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The callback is empty, and the ad loads shown in the activities do not refer to it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }
}
