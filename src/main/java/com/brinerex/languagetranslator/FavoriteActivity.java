/*
 * Shows the saved favorite translations in a list and lets the user reopen one in
 * TranslateActivity or clear them all. getfavoritelist reads rows through SQLiteAdapter into the
 * shared Global.favoritelist, and the list adapter, the clear-all handler and the item click
 * handler all use that same list. The list is reloaded in onCreate, onResume and onRestart. Ads
 * work as a fallback chain: a Facebook banner and interstitial load first, and only their onError
 * callbacks load the AdMob versions. Leaving the screen shows whichever interstitial is ready, and
 * the activity finishes when that ad is dismissed.
 */
package com.brinerex.languagetranslator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Built anew on each getList call; the clear-all handler notifies it after emptying the shared
     * list.
     */
    public ListAdapter listAdapter;
    private ListView favoriteList;
    private TextView tvFavorite;
    private SQLiteAdapter adp;

    /**
     * Set only after the AdMob fallback load succeeds, and reset to null if showing fails, so
     * onBackPressed can use null to mean that no AdMob ad is ready.
     */
    private InterstitialAd admobInterstitialAd;
    private com.google.android.gms.ads.AdView admobBanner;
    private AdRequest mAdRequest;
    private AdView FBadView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Receives the Facebook banner, and also the AdMob banner if Facebook reports an error, so it
     * can hold both.
     */
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // Must be looked up before showFB_BannerAds runs, because that method adds its view to
        // this container at once.
        adContainer = findViewById(R.id.banner_container);
        showFB_BannerAds();
        showFB_InterstitialAds();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            //for home icon changing color...
            Drawable upArrow = getColoredArrow();
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            // The font tag makes the title text white.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
        }

        // Each query opens and closes this adapter around itself instead of keeping the database
        // open.
        adp = new SQLiteAdapter(getApplicationContext());
        tvFavorite = findViewById(R.id.tvFavorite);
        favoriteList = findViewById(R.id.lvFavorite);
        // A failure while loading is printed and otherwise ignored, so the screen still opens.
        try {
            getList();
        } catch(Exception e) {
            e.printStackTrace();
        }

        favoriteList.setOnItemClickListener(new showDetail());
    }

    private void showFB_BannerAds() {

        FBadView = new AdView(this, getString(R.string.fb_banenr), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(FBadView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob banner is only a fallback, loaded when Facebook reports an error.
                showAdmobBannerAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        FBadView.loadAd(FBadView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void showAdmobBannerAds() {
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(getString(R.string.banner_ad_unit));
        adContainer.addView(admobBanner);
        loadAdmobBanner();
    }

    private void loadAdmobBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The size must be set before loadAd, and it is computed from the current screen width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        admobBanner.setAdSize(adSize);
        admobBanner.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units, which the adaptive
        // size call expects; 1080 pixels at density 2.625 gives 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Returns a full-width anchored banner whose height the SDK picks for the current
        // orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showFB_InterstitialAds() {

            interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_full));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The ad is shown only from onBackPressed as the user leaves, so closing it
                    // ends the activity.
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook error starts the AdMob interstitial load instead; nothing is
                    // shown here.
                    showAdmobInterstitialAds();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    private void showAdmobInterstitialAds() {
        mAdRequest = new AdRequest.Builder().build();
        // Loads asynchronously; until onAdLoaded runs the field stays null and onBackPressed
        // finishes directly.
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), mAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // As with the Facebook ad, dismissal finishes the activity that the back
                        // press was leaving.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Dropping the reference makes the next back press skip this ad and
                        // finish.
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

    private Drawable getColoredArrow() {

        //change home arrow color.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // Wrapping lets DrawableCompat apply the tint on every API level.
        Drawable wrapDrawable = DrawableCompat.wrap(upArrow);

        if (upArrow != null && wrapDrawable != null) {
            // mutate gives this drawable its own state, so the white tint does not change other
            // users of the same resource.
            upArrow.mutate();
            DrawableCompat.setTint(wrapDrawable, Color.WHITE);
        }
        return wrapDrawable;
    }


    private void getList() {
        //set favorite messages in list
        Global.favoritelist = new ArrayList<>();

        // Replaces the shared list with the rows fetched for the value "1", which the click and
        // clear-all handlers then read.
        Global.favoritelist = getfavoritelist("1");
        // A new adapter is set each time, so view positions line up with the freshly loaded
        // Global.favoritelist.
        listAdapter = new ListAdapter(getApplicationContext(), Global.favoritelist);
        favoriteList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    //load favorite data
    private ArrayList<Message> getfavoritelist(String fav) {
        ArrayList<Message> list = new ArrayList<>();
        // Opened for reading here and closed at the end, after the cursor.
        adp.openToRead();
        Cursor cursor = adp.Favoritelist(fav);
        // A new cursor sits before the first row, so it is moved there before reading; with zero
        // rows the loop below is skipped.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            // Hides the empty-state text once rows exist; it is shown again only when a later load
            // finds none.
            tvFavorite.setVisibility(View.GONE);

            // Runs once per row, advancing the cursor at the end of each pass; for three rows it
            // reads rows 0, 1 and 2.
            for (int i = 0; i < cursor.getCount(); i++) {
                Message message = new Message();

                // Each column is looked up by name and trimmed, so a null value throws here and
                // ends the load.
                String id= cursor.getString(cursor.getColumnIndex("_id")).trim();
                String strlang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String strlang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String taglang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String taglang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String favorite = cursor.getString(cursor.getColumnIndex("fav")).trim();


                message.setID(id);
                message.setStrLang1(strlang1);
                message.setStrLang2(strlang2);
                message.setTagLang1(taglang1);
                message.setTagLang2(taglang2);
                message.setFav(favorite);


                list.add(message);
                cursor.moveToNext();
            }
        } else {
            // With no rows the returned list is empty and this placeholder text is shown instead.
            tvFavorite.setText("No Favorite Data Found");
            tvFavorite.setVisibility(View.VISIBLE);
        }
        cursor.close();
        adp.close();
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow takes the same path as the system back button, so it may show an
            // interstitial first.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_delete_all:
                showClearAllFavoritesDialog();
                break;

        }

        // Both handled items still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that holds the delete-all action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    private void showClearAllFavoritesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.msg_8));
        // Lets a tap outside the dialog or the back button dismiss it without clearing anything.
        builder.setCancelable(true);

        builder.setPositiveButton(getString(R.string.confirm), new ClearAllClickListener());
        builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    class ClearAllClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Opens the database for writing only for this one call.
            adp.openToWrite();
            boolean result = adp.UnFavorite();
            adp.close();

            // On success the shared list is emptied in place and the adapter is told to redraw; on
            // failure nothing changes and no message appears.
            if (result) {
                Global.favoritelist.clear();
                listAdapter.notifyDataSetChanged();

                Toast.makeText(FavoriteActivity.this, getString(R.string.msg_7), Toast.LENGTH_SHORT).show();
            }

        }
    }

    //cancel listener
    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Closes the dialog without touching the favorites.
            dialogInterface.cancel();
        }
    }

    /**
     * Passes the tapped favorite's fields to TranslateActivity as extras.
     */
    class showDetail implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int i, long l) {

            Intent it = new Intent(FavoriteActivity.this, TranslateActivity.class);

            // The position indexes Global.favoritelist directly, so that list must be the one the
            // adapter was built from.
            it.putExtra("ID", Global.favoritelist.get(i).getID());
            it.putExtra("strLang1", Global.favoritelist.get(i).getStrLang1());
            it.putExtra("strLang2", Global.favoritelist.get(i).getStrLang2());
            it.putExtra("tagLang1", Global.favoritelist.get(i).getTagLang1());
            it.putExtra("tagLang2", Global.favoritelist.get(i).getTagLang2());
            it.putExtra("Fav", Global.favoritelist.get(i).getFav());
            // If TranslateActivity is already in the task, CLEAR_TOP removes the activities above
            // it rather than stacking a second copy on top.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        }
    }

    @Override
    public void onBackPressed() {

        // Tries the Facebook interstitial first, then the AdMob one; each ad's dismissal callback
        // calls finish, so the activity closes after the ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (admobInterstitialAd != null) {
            admobInterstitialAd.show(FavoriteActivity.this);

        } else {
            // With no ad ready the screen closes immediately.
            finish();
        }
    }

    //refresh the list when the activity comes back
    @Override
    protected void onRestart() {

        super.onRestart();
        try {
            // onResume also runs after a restart, so on this path the list is loaded twice.
            getList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        try {
            // Reloads each time the screen comes to the foreground, so changes made on other
            // screens appear.
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
