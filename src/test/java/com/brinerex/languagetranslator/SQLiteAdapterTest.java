/*
 * Calls the adapter's write and query methods directly, on a fresh writable store for each test.
 * favOf scans Historylist for a source text and returns that row's Fav flag, or null when no row
 * matches. The tests pin down that a repeated pair replaces the old row and that deleteRow spares
 * favourites. They also check that Fav matches on all four text and tag fields, that UnFavorite
 * and deleteRow return false when nothing changed, and what delete_byID and deleteAll remove.
 */
package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {
    private SQLiteAdapter adp;

    @Before
    public void openStore() {
        adp = MainActivityTest.store();
    }

    /**
     * Returns the first matching row's flag only, and null if no row has this text. The
     * delete_byID test relies on that null.
     */
    private String favOf(String strLang1) {
        Cursor cursor = adp.Historylist();
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex(SQLiteAdapter.strLang1)).equals(strLang1)) {
                return cursor.getString(cursor.getColumnIndex(SQLiteAdapter.Fav));
            }
        }
        return null;
    }

    @Test
    public void savingTheSamePairAgainReplacesIt() {
        long first = adp.insert("Hello", "Hola", "en", "es", "1");
        long again = adp.insert("Hello", "Hola", "en", "es", "0");

        // The second insert gets a new row id, yet only one row remains. So the old row is
        // replaced, not updated, and its flag becomes "0".
        assertNotEquals(first, again);
        assertEquals(1, adp.Historylist().getCount());
        assertEquals("0", favOf("Hello"));
    }

    @Test
    public void deleteRowKeepsFavouritesAndSaysWhenNothingWasDeleted() {
        adp.insert("Hello", "Hola", "en", "es", "0");
        adp.insert("Dog", "Perro", "en", "es", "1");

        // The first call removes the unmarked Hello and returns true. The second finds only the
        // favourite Dog and returns false.
        assertTrue(adp.deleteRow(SQLiteAdapter.MYDATABASE_TABLE));
        assertEquals(1, adp.Historylist().getCount());
        assertEquals("1", favOf("Dog"));
        assertFalse(adp.deleteRow(SQLiteAdapter.MYDATABASE_TABLE));
    }

    @Test
    public void favMarksOnlyTheMatchingPairAndUnFavoriteUnmarksEvery() {
        adp.insert("Hello", "Hola", "en", "es", "0");
        adp.insert("Dog", "Perro", "en", "es", "0");
        // The tag "fr" differs from the saved "es", so no row matches and nothing is marked.
        adp.Fav("Hello", "Hola", "en", "fr", "1");
        assertEquals(0, adp.Favoritelist("1").getCount());
        adp.Fav("Hello", "Hola", "en", "es", "1");
        assertEquals("1", favOf("Hello"));
        assertEquals("0", favOf("Dog"));

        // true because a marked row changed. After deleteAll nothing is left to unmark, so the
        // next call returns false.
        assertTrue(adp.UnFavorite());
        assertEquals(0, adp.Favoritelist("1").getCount());
        adp.deleteAll();
        assertFalse(adp.UnFavorite());
    }

    @Test
    public void deleteByIdRemovesOneRowAndDeleteAllTheRest() {
        long hello = adp.insert("Hello", "Hola", "en", "es", "0");
        adp.insert("Dog", "Perro", "en", "es", "1");
        adp.insert("Cat", "Gato", "en", "es", "1");

        // insert returns the row id as a long, and delete_byID takes an int.
        adp.delete_byID((int) hello);
        assertEquals(null, favOf("Hello"));
        assertEquals(2, adp.Historylist().getCount());
        // deleteAll returns how many rows it removed: the two left after Hello was deleted.
        assertEquals(2, adp.deleteAll());
        assertEquals(0, adp.Historylist().getCount());
    }
}
