/*
 * Checks the ad and navigation behaviour that TranslateActivity, HistoryActivity and
 * FavoriteActivity share, opening each one with the extras a list row sends. Every Facebook load
 * reports no fill through a callback posted to the main looper. So once the looper is idled, each
 * screen is expected to hold both the Facebook banner and the AdMob one. The back tests rely on no
 * interstitial having loaded, except where one is put into the private field by reflection.
 */
package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBackTest {

    private static final List<Class<? extends AppCompatActivity>> SCREENS =
            List.of(TranslateActivity.class, HistoryActivity.class, FavoriteActivity.class);

    private static AppCompatActivity open(Class<? extends AppCompatActivity> screen) {
        // The same TranslateActivity extras are retargeted to each screen; the list screens get
        // extras they have no use for.
        Intent intent = TranslateActivityTest.extras("Hola", "0").setClass(RuntimeEnvironment.getApplication(), screen);
        AppCompatActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Draining the looper lets the posted no-fill callbacks run before the test looks at the
        // banner container.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachScreenFallsBackToTheAdMobBannerWhenFacebookHasNoAd() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            ViewGroup banners = open(screen).findViewById(R.id.banner_container);
            // The screen's simple name is the failure message, which shows which of the three
            // screens broke.
            assertEquals(screen.getSimpleName(), 2, banners.getChildCount());
            assertTrue(banners.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertTrue(banners.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        }
    }

    @Test
    public void backOrUpFinishesEachScreenWhenNoInterstitialLoaded() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity back = open(screen);
            // With no interstitial loaded, back finishes the screen at once.
            back.onBackPressed();
            assertTrue(screen.getSimpleName(), back.isFinishing());

            AppCompatActivity up = open(screen);
            // android.R.id.home is the action bar's Up item, and it must take the same path as
            // back.
            up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.getSimpleName(), up.isFinishing());
        }
    }

    @Test
    public void backShowsALoadedInterstitialAndLeavesTheFinishToItsDismissal() {
        AppCompatActivity activity = open(TranslateActivity.class);
        List<Activity> shownOn = new ArrayList<>();
        // The field is set by its name, so renaming admobInterstitialAd in TranslateActivity
        // breaks this test. The fake records each show call and drops the callback, so no
        // dismissal is ever reported.
        ReflectionHelpers.setField(activity, "admobInterstitialAd", new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity on) {
                shownOn.add(on);
            }
        });
        activity.onBackPressed();

        // show must be called once, on the activity itself.
        assertEquals(List.of(activity), shownOn);
        // The finish is left to the dismissal callback, which the fake never fires, so the screen
        // stays open.
        assertFalse(activity.isFinishing());
    }
}
