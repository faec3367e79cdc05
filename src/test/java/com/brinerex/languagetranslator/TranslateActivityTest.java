/*
 * Opens TranslateActivity in two ways. openTranslated goes through the launcher's Translate
 * button, so the row is saved just as a user's tap saves it. pair inserts a row directly and
 * builds the extras a list sends, which allows a pair already marked or an empty translation. The
 * tests cover the title and font size, copy, share, speech through ShadowTextToSpeech, and marking
 * and unmarking favourites, each checked against the store and the latest toast.
 */
package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    static TranslateActivity open(Intent intent) {
        // Idling runs the ad callbacks posted during setup, so each test starts after them.
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TranslateActivity openTranslated() throws ClassNotFoundException {
        // The intent carries the trimmed text, the translation and Fav "0", matching the row
        // MainActivity saved.
        return open(MainActivityTest.translate("Hello my friend"));
    }

    /** The extras that the lists send for the pair "Hello" and strLang2. */
    static Intent extras(String strLang2, String fav) {
        return new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("strLang1", "Hello").putExtra("strLang2", strLang2)
                .putExtra("tagLang1", "en").putExtra("tagLang2", "es").putExtra("Fav", fav);
    }

    private static Intent pair(String strLang2, String fav) {
        // The row goes in first, so the favourite button finds a matching pair to mark or unmark,
        // with the same flag as the extras.
        MainActivityTest.store().insert("Hello", strLang2, "en", "es", fav);
        return extras(strLang2, fav);
    }

    private static int favourites() {
        // Counts marked rows across the whole store, not just this pair.
        return MainActivityTest.store().Favoritelist("1").getCount();
    }

    @Test
    public void showsBothTextsAtTheFontSizeUnderTheLanguageNames() throws ClassNotFoundException {
        TranslateActivity activity = openTranslated();
        TextView source = activity.findViewById(R.id.tvOutput);
        TextView result = activity.findViewById(R.id.tvOutputResult);

        // The title joins the names of the two language tags with " - ": "en" is shown as
        // "English" and "es" as "español".
        assertEquals("English - español", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Hello my friend", source.getText().toString());
        assertEquals("Hola mi amigo", result.getText().toString());
        // Global.fontsize is in sp while getTextSize reports pixels, so it is scaled by
        // scaledDensity; with a density of 2, a size of 18 would be 36 px. The 0.01 margin absorbs
        // float rounding.
        float px = Global.fontsize * activity.getResources().getDisplayMetrics().scaledDensity;
        // This rules out a zero size, which would make the pixel check pass trivially.
        assertTrue(Global.fontsize > 0);
        assertEquals(px, result.getTextSize(), 0.01f);
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() throws ClassNotFoundException {
        TranslateActivity activity = openTranslated();
        activity.findViewById(R.id.btnCopyTra).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hola mi amigo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTranslationAsPlainText() throws ClassNotFoundException {
        TranslateActivity activity = openTranslated();
        activity.findViewById(R.id.btnShareTra).performClick();

        // Share starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hola mi amigo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Takes the last TextToSpeech created, which is the one this tap made. It then reports init
     * success by hand, because speaking waits for onInit.
     */
    private static ShadowTextToSpeech tap(TranslateActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void eachSpeakerSpeaksItsTextInItsLanguage() throws ClassNotFoundException {
        // Only registered locales count as available; without these the unsupported-language toast
        // path is taken.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        TranslateActivity activity = openTranslated();

        // The first button speaks the source text in tagLang1, and the second speaks the
        // translation in tagLang2.
        ShadowTextToSpeech first = tap(activity, R.id.btnToSpeachTra1);
        assertEquals("Hello my friend", first.getLastSpokenText());
        assertEquals("en", first.getCurrentLanguage().getLanguage());
        ShadowTextToSpeech second = tap(activity, R.id.btnToSpeachTra2);
        assertEquals("Hola mi amigo", second.getLastSpokenText());
        assertEquals("es", second.getCurrentLanguage().getLanguage());
    }

    @Test
    public void aSecondTapShutsThePreviousEngineDown() throws ClassNotFoundException {
        TranslateActivity activity = openTranslated();
        ShadowTextToSpeech first = tap(activity, R.id.btnToSpeachTra2);
        tap(activity, R.id.btnToSpeachTra2);

        // Each tap makes a new engine, so the one from the earlier tap must have been shut down.
        assertTrue(first.isShutdown());
    }

    @Test
    public void aLanguageTheEngineLacksIsToldNotSpoken() throws ClassNotFoundException {
        // Only "en" is registered, so speaking "es" finds it unavailable: nothing is spoken and a
        // toast is shown instead.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        TranslateActivity activity = openTranslated();

        assertEquals(null, tap(activity, R.id.btnToSpeachTra2).getLastSpokenText());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteMarksTheSavedPairAndASecondTapUnmarksIt() throws ClassNotFoundException {
        TranslateActivity activity = openTranslated();
        // Opened with Fav "0", the first tap marks the row that Translate saved.
        activity.findViewById(R.id.btnAddToFavoritesTra).performClick();

        assertEquals(1, favourites());
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        // A second tap on the same screen unmarks it, so the screen keeps the flag it last set
        // rather than the one it was opened with.
        activity.findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals(0, favourites());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteUnmarksAPairOpenedAsFavourite() {
        // Opened with Fav "1", the first tap removes the mark.
        TranslateActivity activity = open(pair("Hola", "1"));
        activity.findViewById(R.id.btnAddToFavoritesTra).performClick();

        assertEquals(0, favourites());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteOfAnEmptyTranslationLeavesTheStoreAlone() {
        // With an empty translation the tap changes no row and shows no toast; a null latest toast
        // means none was shown during this test.
        TranslateActivity activity = open(pair("", "0"));
        activity.findViewById(R.id.btnAddToFavoritesTra).performClick();

        assertEquals(0, favourites());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
