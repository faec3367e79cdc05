/*
 * Holds helpers that FavoriteActivityTest and others reuse. save writes a row straight to the
 * store with fixed tags "en" and "es", and open builds an activity and drains the main looper.
 * deleteAllAndConfirm goes through the menu and the confirm dialog the way a user does. The tests
 * check list contents, the colour span on the translation, the intent sent on a tap, that clearing
 * keeps favourites, and the empty-list messages.
 */
package com.brinerex.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Rows must be saved before open, because the lists are read when the activity is set up.
     */
    static void save(String strLang1, String strLang2, String fav) {
        MainActivityTest.store().insert(strLang1, strLang2, "en", "es", fav);
    }

    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Chooses the menu's delete item and confirms the dialog that it asks. */
    static void deleteAllAndConfirm(Activity activity) {
        // The PopupMenu only supplies a real Menu. The activity's own onCreateOptionsMenu fills
        // it, so findItem can find the delete item.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_delete_all));
        // Idling lets the confirm dialog show before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_8), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // After the positive button, idling again lets the deletion, the toast and the list
        // refresh finish before the caller asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEveryPairAndOpensTheTappedOne() {
        save("Hello", "Hola", "0");
        save("Dog", "Perro", "1");
        HistoryActivity activity = open(HistoryActivity.class);
        ListView list = activity.findViewById(R.id.lvHistory);

        // History lists every pair, marked or not: two rows here.
        assertEquals(2, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tvText);
        assertEquals("Hello\n\nHola", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        // In "Hello\n\nHola" the translation runs from index 7 (five letters plus two newlines) to
        // 11, the text's length. That is why the span is looked for in 7 to 11 and must start at
        // 7.
        ForegroundColorSpan colour = text.getSpans(7, 11, ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#f50057"), colour.getForegroundColor());
        assertEquals(7, text.getSpanStart(colour));

        // Position 1 is Dog, saved with flag "1", so the intent passes that flag on.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Perro", opened.getStringExtra("strLang2"));
        assertEquals("1", opened.getStringExtra("Fav"));
    }

    @Test
    public void clearingHistoryKeepsTheFavourites() {
        save("Hello", "Hola", "0");
        save("Dog", "Perro", "1");
        HistoryActivity activity = open(HistoryActivity.class);
        deleteAllAndConfirm(activity);

        // Only the favourite Dog stays listed; the unmarked Hello row is deleted.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lvHistory)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.msg_9), ShadowToast.getTextOfLatestToast());
        SQLiteAdapter adp = MainActivityTest.store();
        assertEquals(1, adp.Historylist().getCount());
        assertEquals(1, adp.Favoritelist("1").getCount());
    }

    @Test
    public void eachListShowsItsMessageWhenEmpty() {
        // The store is empty at this point, so each screen shows its empty-message view.
        assertEquals(View.VISIBLE, open(HistoryActivity.class).findViewById(R.id.tvHistory).getVisibility());
        TextView tvFavorite = open(FavoriteActivity.class).findViewById(R.id.tvFavorite);
        assertEquals(View.VISIBLE, tvFavorite.getVisibility());
        assertEquals("No Favorite Data Found", tvFavorite.getText().toString());
    }
}
