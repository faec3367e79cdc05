/*
 * Shows a source text and its translation, both passed in through the launching Intent, and lets
 * the user copy, share or speak them, or toggle the pair as a favourite through SQLiteAdapter.
 * onCreate reads the extras, fills the two TextViews, gives each button its own inner listener
 * class and titles the action bar with both language names. Each speak button builds a fresh
 * TextToSpeech engine, and that engine's init listener sets the locale and then speaks. A banner
 * and an interstitial are requested from the Facebook ad library first, with AdMob used when that
 * fails. Leaving through back or up shows whichever interstitial is ready, and the activity
 * finishes when that ad is dismissed, or at once when none is ready.
 */
package com.brinerex.languagetranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {
    /**
     * tts speaks the source text in tagLang1, and tts1 speaks the translation in tagLang2. Each is
     * replaced on every tap of its button and released in onDestroy.
     */
    private TextToSpeech tts;
    private TextToSpeech tts1;
    /**
     * Comes from the "Fav" extra. "1" marks the pair as currently a favourite, and
     * FavoriteClickListener flips it between "1" and "0" after each write.
     */
    private String fav;
    private TextView tvOutput;
    private TextView tvOutputResult;
    /**
     * The strLang fields hold the texts themselves, while the tagLang fields hold language tags
     * that are turned into Locale objects for the title and for speech.
     */
    private String strLang1;
    private String strLang2;
    private String tagLang1;
    private String tagLang2;
    private FloatingActionButton btnCopy;
    private FloatingActionButton btnShare;
    private FloatingActionButton btnAddToFavorites;
    private FloatingActionButton btnToSpeach1;
    private FloatingActionButton btnToSpeach2;
    private SQLiteAdapter adp;
    /**
     * Both banners go into adContainer. The AdMob one is added only after the Facebook banner
     * reports an error.
     */
    private AdView FBadView;
    private com.google.android.gms.ads.AdView admobBanner;
    private LinearLayout adContainer;
    /**
     * Stays null until an AdMob interstitial has loaded, and is reset to null if it fails to show.
     * onBackPressed reads null as "no AdMob ad ready".
     */
    private InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    private AdRequest mAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        adContainer = findViewById(R.id.banner_container);
        // adContainer must be looked up before this call, because the banner view is added to it
        // straight away.
        showFB_BannerAds();
        showFB_InterstitialAds();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adp = new SQLiteAdapter(getApplicationContext());
        strLang1 = getIntent().getStringExtra("strLang1");
        strLang2 = getIntent().getStringExtra("strLang2");
        tagLang1 = getIntent().getStringExtra("tagLang1");
        tagLang2 = getIntent().getStringExtra("tagLang2");
        // This value is compared with equalsIgnoreCase in FavoriteClickListener.
        fav = getIntent().getStringExtra("Fav");
        this.btnToSpeach1 = findViewById(R.id.btnToSpeachTra1);
        this.btnCopy = findViewById(R.id.btnCopyTra);
        this.btnShare = findViewById(R.id.btnShareTra);
        this.btnAddToFavorites = findViewById(R.id.btnAddToFavoritesTra);
        this.btnToSpeach2 = findViewById(R.id.btnToSpeachTra2);
        tvOutput = findViewById(R.id.tvOutput);

        // The shared font size is in sp, so it scales with the user's text setting.
        tvOutput.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
        tvOutput.setText(strLang1);
        tvOutputResult = findViewById(R.id.tvOutputResult);
        tvOutputResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
        tvOutputResult.setText(strLang2);
        btnAddToFavorites.setOnClickListener(new FavoriteClickListener());

        // Each language name is shown in its own language. For example, the tag "fr" gives
        // "français" and the tag "de" gives "Deutsch".
        Locale locale1 = new Locale(this.tagLang1);
        String str1 = locale1.getDisplayLanguage(locale1);

        Locale locale2 = new Locale(this.tagLang2);
        String str2 = locale2.getDisplayLanguage(locale2);


        this.btnCopy.setOnClickListener(new CopyClickListener());
        this.btnShare.setOnClickListener(new ShareClickListener());
        this.btnToSpeach2.setOnClickListener(new SpeakSecondClickListener());
        this.btnToSpeach1.setOnClickListener(new SpeakFirstClickListener());

        // The HTML font tag makes the title white, to match the white up arrow from
        // getColoredArrow.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + str1 + " - " + str2 + "</font>"));
    }

    private void showFB_BannerAds() {
        // Builds a 90-unit-high Facebook banner and adds it to the layout before it loads, so the
        // slot is in place when content arrives.
        FBadView = new AdView(this, getString(R.string.fb_banenr), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(FBadView);


        // Only onError does anything. It falls back to an AdMob banner, which goes into the same
        // container next to the failed view.
        com.facebook.ads.AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                showAdmobBannerAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        FBadView.loadAd(FBadView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Reached only from the Facebook banner's onError. The ad unit id is set and the view is
     * attached before loadAdmobBanner sets the size and starts the request.
     */
    private void showAdmobBannerAds() {
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(getString(R.string.banner_ad_unit));
        adContainer.addView(admobBanner);
        loadAdmobBanner();

    }

    private void loadAdmobBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size must be set on the view before loadAd is called, so this step has to come
        // first.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        admobBanner.setAdSize(adSize);

        // Start loading the ad in the background.
        admobBanner.loadAd(adRequest);
    }

    /**
     * Works out the banner width in density-independent pixels from the display's pixel width,
     * then asks for an anchored adaptive size for the current orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        // The cast truncates. For example, a width of 1080 px at density 2.625 gives 411.43, which
        // becomes 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads the interstitial when the screen is created, so it can already be ready by the time
     * the user presses back.
     */
    private void showFB_InterstitialAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_full));


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // onBackPressed leaves finishing to this callback after it shows the ad, so this line
            // completes the pending back navigation.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                TranslateActivity.this.finish();
            }

            // A failed Facebook load starts an AdMob load. The Facebook ad then reports not
            // loaded, so onBackPressed moves on to the AdMob one.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                showAdmobInterstitialAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Only loads the ad. It is shown later, by onBackPressed, if the user leaves after the load
     * has finished.
     */
    private void showAdmobInterstitialAds() {
        mAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), mAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Storing the ad here is what makes it visible to onBackPressed.
                admobInterstitialAd = interstitialAd;
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Closing the ad ends the back navigation that onBackPressed deferred.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        TranslateActivity.this.finish();

                    }

                    // Clearing the reference means the next back press finds no ad and finishes
                    // directly, rather than trying this ad again.
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        admobInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Wraps the standard back-arrow drawable and tints it white for the action bar's up button.
     * mutate() gives the drawable its own state before the tint is applied.
     */
    private Drawable getColoredArrow() {
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable upArrow2 = DrawableCompat.wrap(upArrow);
        if (upArrow != null && upArrow2 != null) {
            upArrow.mutate();
            DrawableCompat.setTint(upArrow2, Color.WHITE);
        }
        return upArrow2;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The up arrow goes through onBackPressed, so the interstitial logic runs for up as well as
     * for the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void createTextToSpeechFortranslated() {
        // A new engine is built on every tap, and the previous one is shut down. Speech starts only
        // from onInit, because the engine cannot speak before it has initialised.
        if (this.tts1 != null) {
            this.tts1.shutdown();
        }
        this.tts1 = new TextToSpeech(this, new SpeakSecondInitListener());
    }

    /**
     * super is not called here. Finishing happens either directly below or later, from an
     * interstitial's dismiss callback.
     */
    @Override
    public void onBackPressed() {


        // interstitialAd is created in onCreate, so it is set here. The check only tells whether
        // its content has arrived yet.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {

            if (admobInterstitialAd != null) {
                admobInterstitialAd.show(TranslateActivity.this);
            }else {
                finish();
            }
        }
    }


    /**
     * Called only from SpeakSecondInitListener, after tts1 has initialised and its language has
     * been set.
     */
    protected void speakOut2() {
        // QUEUE_FLUSH cuts off any speech still playing on this engine.
        this.tts1.speak(this.tvOutputResult.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Works like createTextToSpeechFortranslated, but for the source text: it shuts down the
     * previous engine and speaks only once the new one has initialised.
     */
    protected void createTextToSpeechForSource() {
        if (this.tts != null) {
            this.tts.shutdown();
        }
        this.tts = new TextToSpeech(this, new SpeakFirstInitListener());
    }

    /**
     * Any speech in progress is stopped first, then both engines are shut down so they are not
     * left bound after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        if (this.tts1 != null) {
            this.tts1.stop();
            this.tts1.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Called only from SpeakFirstInitListener, after tts has been given the tagLang1 locale.
     */
    private void speakOut() {
        this.tts.speak(this.tvOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * When status is not SUCCESS nothing happens and no message is shown. A missing or unsupported
     * language shows a toast rather than speaking with the wrong voice.
     */
    class SpeakFirstInitListener implements TextToSpeech.OnInitListener {
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int res = TranslateActivity.this.tts.setLanguage(new Locale(TranslateActivity.this.tagLang1));
                if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(TranslateActivity.this.getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    TranslateActivity.this.speakOut();
                }
            }
        }
    }

    /**
     * Does the same as SpeakFirstInitListener, but for tts1, the tagLang2 locale and the
     * translated text.
     */
    class SpeakSecondInitListener implements TextToSpeech.OnInitListener {
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int res = TranslateActivity.this.tts1.setLanguage(new Locale(TranslateActivity.this.tagLang2));
                if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(TranslateActivity.this.getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    TranslateActivity.this.speakOut2();
                }
            }
        }
    }

    /**
     * Each tap starts a new engine, and speech begins from its init callback, not from this click.
     */
    class SpeakFirstClickListener implements View.OnClickListener {
        SpeakFirstClickListener() {
        }

        public void onClick(View v) {
            TranslateActivity.this.createTextToSpeechForSource();
        }
    }

    class SpeakSecondClickListener implements View.OnClickListener {
        SpeakSecondClickListener() {
        }

        public void onClick(View v) {
            TranslateActivity.this.createTextToSpeechFortranslated();
        }
    }

    /**
     * Shares only the translated text, as text/plain, through a chooser titled with the app name.
     */
    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, TranslateActivity.this.tvOutputResult.getText().toString());
            TranslateActivity.this.startActivity(Intent.createChooser(sharingIntent, TranslateActivity.this.getResources().getString(R.string.app_name)));
        }
    }

    /**
     * Copies only the translated text to the clipboard and confirms with a toast.
     */
    class CopyClickListener implements View.OnClickListener {
        CopyClickListener() {
        }

        public void onClick(View v) {
            ((ClipboardManager) TranslateActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Text Label", TranslateActivity.this.tvOutputResult.getText().toString()));
            Toast.makeText(TranslateActivity.this.getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the pair's favourite state. Each tap writes the trimmed source and translation with
     * the flag opposite to fav, then flips fav. For example, opened with "0", the first tap writes
     * "1" and shows "added", and the second writes "0" and shows "removed".
     */
    class FavoriteClickListener implements View.OnClickListener {
        FavoriteClickListener() {
        }

        public void onClick(View v) {
            // The adapter is opened for writing before the empty check, so it is opened even when
            // nothing is saved.
            TranslateActivity.this.adp.openToWrite();
            // An empty translation returns without writing anything and without any toast.
            if (TranslateActivity.this.tvOutputResult.getText().toString().length() <= 0) {
                return;
            } else if (TranslateActivity.this.fav.equalsIgnoreCase("1")) {
                TranslateActivity.this.adp.Fav(TranslateActivity.this.tvOutput.getText().toString().trim(), TranslateActivity.this.tvOutputResult.getText().toString().trim(), TranslateActivity.this.tagLang1, TranslateActivity.this.tagLang2, "0");
                TranslateActivity.this.fav = "0";
                Toast.makeText(TranslateActivity.this, "Successfully removed from favorite", Toast.LENGTH_SHORT).show();
            } else {
                TranslateActivity.this.adp.Fav(TranslateActivity.this.tvOutput.getText().toString().trim(), TranslateActivity.this.tvOutputResult.getText().toString().trim(), TranslateActivity.this.tagLang1, TranslateActivity.this.tagLang2, "1");
                TranslateActivity.this.fav = "1";
                Toast.makeText(TranslateActivity.this, "Successfully added to favorite", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
