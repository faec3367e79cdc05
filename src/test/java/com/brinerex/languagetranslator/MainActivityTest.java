/*
 * Holds helpers that the other test classes use. store returns a writable adapter on the
 * Robolectric application. launch finds the launcher activity through the package manager instead
 * of naming MainActivity, so the tests also check the manifest. translate types text, taps
 * Translate and returns the intent that was started, or null when none was. The tests cover
 * reaching the lists, saving and passing on a translation, and ignoring blank input.
 */
package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SQLiteAdapter store() {
        // Callers query the adapter returned by openToWrite, so they never open it themselves.
        return new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
    }

    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launcher).setup().get();
    }

    /** Types text on the launcher screen, taps Translate and returns the intent that it started. */
    static Intent translate(String text) throws ClassNotFoundException {
        Activity main = launch();
        ((EditText) main.findViewById(R.id.etInput)).setText(text);
        main.findViewById(R.id.btnTranslate).performClick();
        // Robolectric returns null when no activity was started, which emptyTextDoesNothing
        // checks.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startOpensLauncherThatReachesEveryList() throws ClassNotFoundException {
        // The manifest must name MyApplication as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity main = launch();
        assertTrue(main instanceof MainActivity);

        main.findViewById(R.id.btnHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void translateSavesThePairAndOpensTheResult() throws ClassNotFoundException {
        // The surrounding spaces must be trimmed from both the extra and the saved row: "  Hello
        // my friend " becomes "Hello my friend".
        Intent result = translate("  Hello my friend ");

        assertEquals(TranslateActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Hello my friend", result.getStringExtra("strLang1"));
        assertEquals("Hola mi amigo", result.getStringExtra("strLang2"));
        assertEquals("en", result.getStringExtra("tagLang1"));
        assertEquals("es", result.getStringExtra("tagLang2"));
        assertEquals("0", result.getStringExtra("Fav"));

        // The pair was saved unmarked, so the first row with flag "0" holds the translation.
        Cursor saved = store().Favoritelist("0");
        assertTrue(saved.moveToFirst());
        assertEquals("Hola mi amigo", saved.getString(saved.getColumnIndex(SQLiteAdapter.strLang2)));
    }

    @Test
    public void emptyTextDoesNothing() throws ClassNotFoundException {
        assertNull(translate("   "));
        assertEquals(0, store().Historylist().getCount());
    }
}
