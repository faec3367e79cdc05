/*
 * Drives FavoriteActivity with the helpers from HistoryActivityTest: rows saved with flag "1" are
 * favourites, and "0" rows are history only. One test checks that only marked pairs are listed and
 * that a tap opens the right one. The other checks that clearing unmarks the rows instead of
 * deleting them.
 */
package com.brinerex.languagetranslator;

import static com.brinerex.languagetranslator.HistoryActivityTest.deleteAllAndConfirm;
import static com.brinerex.languagetranslator.HistoryActivityTest.open;
import static com.brinerex.languagetranslator.HistoryActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void listsTheFavouritesAndOpensTheTappedOne() {
        save("Hello", "Hola", "0");
        save("Dog", "Perro", "1");
        FavoriteActivity activity = open(FavoriteActivity.class);
        ListView list = activity.findViewById(R.id.lvFavorite);

        // Only Dog was saved with flag "1", so one of the two rows is listed.
        assertEquals(1, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tvText);
        // A row shows the source text, a blank line, then the translation.
        assertEquals("Dog\n\nPerro", row.getText().toString());
        // Position 0 is Dog, so the opened intent carries its text and Fav "1".
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Dog", opened.getStringExtra("strLang1"));
        assertEquals("1", opened.getStringExtra("Fav"));
    }

    @Test
    public void clearingFavouritesUnmarksEveryPair() {
        save("Dog", "Perro", "1");
        save("Cat", "Gato", "1");
        FavoriteActivity activity = open(FavoriteActivity.class);
        deleteAllAndConfirm(activity);

        assertEquals(0, ((ListView) activity.findViewById(R.id.lvFavorite)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.msg_7), ShadowToast.getTextOfLatestToast());
        SQLiteAdapter adp = MainActivityTest.store();
        // Both rows still exist after clearing, now with flag "0": none are marked and two are
        // unmarked.
        assertEquals(0, adp.Favoritelist("1").getCount());
        assertEquals(2, adp.Favoritelist("0").getCount());
    }
}
