/*
 * Shows the saved translation rows from the local database as a list. The user can open a row in
 * TranslateActivity or clear the non-favourite history, and the screen carries banner and
 * interstitial ads. getList reads every row through SQLiteAdapter into Global.historylist; both
 * the ListAdapter and the item click handler index that list by position, so the two stay in step.
 * The list is reloaded in onCreate, onResume and onRestart, and after a successful clear. Each
 * Facebook ad request falls back to its AdMob counterpart on error, the interstitial waits until
 * back is pressed, and dismissing it finishes the activity.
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

public class HistoryActivity extends AppCompatActivity {
    private ListView historyList;
    public ListAdapter listAdapter;
    private SQLiteAdapter adp;
    private TextView tvHistory;

    private LinearLayout adContainer;

    private AdRequest mAdRequest;

    // Facebook ADS
    private AdView FBadView;
    /**
     * Created in onCreate and checked by onBackPressed, where isAdLoaded decides whether this ad
     * or the AdMob fallback is shown.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    // Admob Ads
    private com.google.android.gms.ads.AdView admobBanner;
    /**
     * Stays null until the AdMob fallback loads, and is set back to null when it fails to show, so
     * onBackPressed can finish directly.
     */
    private InterstitialAd admobInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Banner Ads Facebook
        adContainer = findViewById(R.id.banner_container);
        // Must run after adContainer is assigned, because both the Facebook banner and any AdMob
        // fallback banner are added to that container.
        showFB_BannerAds();

        // Interstitial Ads Facebook
        showFB_InterstitialAds();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            // Html.fromHtml applies the white font colour to the title text.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>History List</font>"));
        }


        // Built on the application context; no database is opened until openToRead or openToWrite
        // is called.
        adp = new SQLiteAdapter(getApplicationContext());
        tvHistory = findViewById(R.id.tvHistory);
        // getList rebinds this field to lvHistory, so the click listener set below attaches to the
        // lvHistory list.
        historyList = findViewById(R.id.lvFavorite);

        // Any exception while loading is printed and swallowed, so the screen still opens.
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        historyList.setOnItemClickListener(new showDetail());

    }

    private void showFB_BannerAds(){
        FBadView = new AdView(this, getString(R.string.fb_banenr), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(FBadView);
        // Only onError does anything here: it adds an AdMob banner to the same container as the
        // failed Facebook view.
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load Admob banner Ads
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

    private void showAdmobBannerAds(){
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(getString(R.string.banner_ad_unit));
        adContainer.addView(admobBanner);
        loadAdmobBanner();
    }

    private void loadAdmobBanner() {
        AdRequest adRequest =  new AdRequest.Builder().build();

        // The adaptive size must be set on the view before loadAd, and it spans the full screen
        // width.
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

        // Converts the screen width from pixels to dp, which the adaptive banner API expects; for
        // example, 1080 px at density 2.625 gives 411.43, and the cast truncates it to 411 dp.
        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showFB_InterstitialAds(){
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_full));
        // Dismissal finishes the activity because this ad is only ever shown from onBackPressed;
        // an error starts the AdMob load instead.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load Admob Interstitial Ads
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

    private void showAdmobInterstitialAds(){
        mAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), mAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad is stored rather than shown; onBackPressed decides when to show
                        // it.
                        admobInterstitialAd = interstitialAd;
                        admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                // Clearing the reference makes the next back press finish the
                                // screen instead of trying this ad again.
                                admobInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                });
    }

    private Drawable getColoredArrow(){
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrapDrawable = DrawableCompat.wrap(upArrow);
        if (upArrow != null) {
            if (wrapDrawable != null) {
                // mutate() gives this drawable its own state, so tinting it white does not change
                // other uses of the same resource.
                upArrow.mutate();
                DrawableCompat.setTint(wrapDrawable, Color.WHITE);
            }
        }
        return wrapDrawable;
    }

    private void getList(){
        historyList = findViewById(R.id.lvHistory);
        Global.historylist = new ArrayList<Message>();
        // The global list is replaced by a new list on every call, so the adapter below is rebuilt
        // each time instead of being reused.
        Global.historylist = gethistorylist();
        // The adapter keeps a reference to Global.historylist rather than a snapshot.
        listAdapter = new ListAdapter(getApplicationContext(),Global.historylist);
        historyList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the database for reading, copies every row of the translator table into a Message in
     * cursor order, then closes both the cursor and the database. It also switches the empty-state
     * text, hiding tvHistory when there is at least one row and showing it when there are none, so
     * tvHistory must be assigned before this runs.
     */
    private ArrayList<Message> gethistorylist() {
        Message objmsg = null;
        ArrayList<Message> objmsglist = new ArrayList<Message>();
        adp.openToRead();
        Cursor cursor = adp.Historylist();

        // With zero rows this returns false, and the count check below skips the loop.
        cursor.moveToFirst();
        int Totalcount = cursor.getCount();
        if (Totalcount > 0){
            tvHistory.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                objmsg = new Message();
                // Each column is read by name and trimmed. The schema makes every text column not
                // null, and _id is an integer key, so none of these getString calls return null.
                String ID = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String strLang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String strLang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String tagLang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String tagLang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String fav = cursor.getString(cursor.getColumnIndex("fav")).trim();

                objmsg.setID(ID);
                objmsg.setStrLang1(strLang1);
                objmsg.setStrLang2(strLang2);
                objmsg.setTagLang1(tagLang1);
                objmsg.setTagLang2(tagLang2);
                objmsg.setFav(fav);
                objmsglist.add(objmsg);
                cursor.moveToNext();
            }
        }else {
            tvHistory.setVisibility(View.VISIBLE);
        }
        cursor.close();
        adp.close();

        return objmsglist;
    }

    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }



    /**
     * Opens the tapped row in TranslateActivity and passes all six stored fields as string extras.
     * position indexes Global.historylist, which is the same list the adapter renders.
     */
    class showDetail implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent i = new Intent(HistoryActivity.this, TranslateActivity.class);
            i.putExtra("ID", Global.historylist.get(position).getID());
            i.putExtra("strLang1", Global.historylist.get(position).getStrLang1());
            i.putExtra("strLang2", Global.historylist.get(position).getStrLang2());
            i.putExtra("tagLang1", Global.historylist.get(position).getTagLang1());
            i.putExtra("tagLang2", Global.historylist.get(position).getTagLang2());
            i.putExtra("Fav", Global.historylist.get(position).getFav());
            // If a TranslateActivity is already in the task, the activities above it, this screen
            // included, are cleared instead of a new copy being stacked on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Reloads the list after returning from another screen, where rows may have been added
            // or favourites changed.
            getList();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the foreground, including the first start right after
            // onCreate, so the list is read again each time.
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow takes the same path as the back key, so it can also show an
                // interstitial.
                onBackPressed();
                break;
            case R.id.action_delete_all:
                showClearAllHistoryDialog();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showClearAllHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.msg_8));
        // Tapping outside the dialog or pressing back dismisses it without deleting anything.
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.confirm), new ClearAllDialogListener());
        builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * deleteRow removes only rows whose fav is '0'. On success the list is read again, so the
     * favourites that stay in the table stay in view.
     */
    class ClearAllDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The write handle is closed before getList runs, because getList opens its own read
            // handle.
            adp.openToWrite();
            boolean b = adp.deleteRow("translator");
            adp.close();
            // If no row was removed, for example when every stored row is a favourite, the list is
            // not refreshed and no toast appears.
            if (b) {
                getList();
                Toast.makeText(HistoryActivity.this, getString(R.string.msg_9), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Prefers the Facebook interstitial, then the AdMob one, then finishes straight away. A shown
     * ad finishes the screen when it is dismissed.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }else if (admobInterstitialAd != null) {
            admobInterstitialAd.show(HistoryActivity.this);
        } else {
            finish();
        }
    }

}
