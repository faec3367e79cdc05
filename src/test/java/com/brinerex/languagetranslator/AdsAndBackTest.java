package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBackTest {

    private static final Class<?>[] SCREENS = {TranslateActivity.class, HistoryActivity.class, FavoriteActivity.class};

    private static AppCompatActivity open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("strLang1", "Hello").putExtra("strLang2", "Hola")
                .putExtra("tagLang1", "en").putExtra("tagLang2", "es").putExtra("Fav", "0");
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen.asSubclass(AppCompatActivity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachScreenFallsBackToTheAdMobBannerWhenFacebookHasNoAd() {
        for (Class<?> screen : SCREENS) {
            ViewGroup banners = open(screen).findViewById(R.id.banner_container);
            assertEquals(screen.getSimpleName(), 2, banners.getChildCount());
            assertTrue(banners.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertTrue(banners.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        }
    }

    @Test
    public void backOrUpFinishesEachScreenWhenNoInterstitialLoaded() {
        for (Class<?> screen : SCREENS) {
            AppCompatActivity back = open(screen);
            back.onBackPressed();
            assertTrue(screen.getSimpleName(), back.isFinishing());

            AppCompatActivity up = open(screen);
            up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.getSimpleName(), up.isFinishing());
        }
    }
}
