/*
 * Holds one SQLiteAdapter, created in onCreate and reused by every Translate tap. Each tap opens
 * the adapter to write, inserts one row and closes it, and only then starts TranslateActivity.
 * History and Favorite share one listener class, which differs only in the activity class it was
 * given. The row and the extras are built from the same trimmed text, translation and Global
 * language tags, so the result screen matches what was saved.
 */
package com.brinerex.languagetranslator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import translation.Translator;

/**
 * The launcher screen. Translate turns the typed text from Global.lan1 into Global.lan2, saves the
 * pair as a non-favourite and shows it in TranslateActivity; the other buttons open the History
 * and Favorite lists.
 */
public class MainActivity extends AppCompatActivity {
    private EditText etInput;
    /**
     * Opened and closed inside each Translate tap rather than held open for the life of the
     * activity.
     */
    private SQLiteAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adp = new SQLiteAdapter(getApplicationContext());
        etInput = findViewById(R.id.etInput);
        findViewById(R.id.btnTranslate).setOnClickListener(new TranslateClickListener());
        findViewById(R.id.btnHistory).setOnClickListener(new OpenClickListener(HistoryActivity.class));
        findViewById(R.id.btnFavorite).setOnClickListener(new OpenClickListener(FavoriteActivity.class));
    }

    class TranslateClickListener implements View.OnClickListener {
        public void onClick(View v) {
            String text = MainActivity.this.etInput.getText().toString().trim();
            // Input that is empty or only whitespace, such as "   ", trims to "". Nothing is then
            // saved and no screen is opened; emptyTextDoesNothing relies on this.
            if (text.length() <= 0) {
                return;
            }
            // Global.lan1 and Global.lan2 are read when the button is tapped, so any change made
            // to them earlier takes effect on the next tap. The call runs on the click thread.
            String translation = Translator.translate(text, Global.lan1, Global.lan2).trim();

            MainActivity.this.adp.openToWrite();
            // Saving the same pair again replaces the earlier row, as SQLiteAdapterTest shows.
            // Translating a favourite's text again therefore leaves it unmarked with flag "0".
            MainActivity.this.adp.insert(text, translation, Global.lan1, Global.lan2, "0");
            MainActivity.this.adp.close();

            // The extra keys must match what TranslateActivity reads, and the History and Favorite
            // rows send the same five keys. Fav "0" matches the flag just saved.
            Intent i = new Intent(MainActivity.this, TranslateActivity.class);
            i.putExtra("strLang1", text);
            i.putExtra("strLang2", translation);
            i.putExtra("tagLang1", Global.lan1);
            i.putExtra("tagLang2", Global.lan2);
            i.putExtra("Fav", "0");
            startActivity(i);
        }
    }

    class OpenClickListener implements View.OnClickListener {
        private final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
