/*
 * Wraps the single-table translator database. Each openToRead or openToWrite creates a new
 * SQLiteHelper and stores its database handle; the query and update methods use that handle, and
 * close shuts the latest helper. Callers must open before any other call and close when done, as
 * HistoryActivity does around each read and delete. Rows are unique by the pair of source and
 * target text, and the favourite flag is stored as text, with UnFavorite writing '0'.
 */
package com.brinerex.languagetranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
    public static final String ID = "_id";
    public static final String strLang1 = "strlang1";
    public static final String strLang2 = "strlang2";
    public static final String tagLang1 = "taglang1";
    public static final String tagLang2 = "taglang2";
    public static final String Fav = "fav";

    public static final String MYDATABASE_TABLE = "translator";
    public static final String MYDATABASE_NAME = "MY_DATABASE";

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;

    public static final int MYDATABASE_VERSION = 2;

    /**
     * The UNIQUE pair of source and target text lets insert replace an existing row for the same
     * translation instead of failing.
     */
    private static final String SCRIPT_CREATE_DATABASE =
            "create table " + MYDATABASE_TABLE + " ("
                    + ID + " integer primary key autoincrement, "
                    + strLang1 + " text not null , "
                    + strLang2 + " text not null , "
                    + tagLang1 + " text not null, "
                    + tagLang2 + " text not null, "
                    + Fav + " text not null"
                    + "," + "UNIQUE ( " + strLang1
                    + ", " + strLang2 + ")"
                    + ");";

    Cursor cursor;

    public SQLiteAdapter(Context context) {
        this.context = context;
    }

    /**
     * The table is created on first use through SQLiteHelper.onCreate, whichever open method runs
     * first.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {

            database.execSQL(SCRIPT_CREATE_DATABASE);
        }

        /**
         * This method is empty, so raising MYDATABASE_VERSION leaves an existing table and its
         * rows unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        }
    }

    /**
     * Deletes every row, favourites included, and returns the number of rows removed.
     */
    public int deleteAll() {
        return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
    }

    public boolean deleteRow(String table) {
        // The WHERE clause is appended to the table name, so only non-favorite rows are deleted
        String where = table + " WHERE Fav ='0'";
        int i = sqLiteDatabase.delete(where, null, null);

        // Zero deleted rows, such as when every row is a favourite or the table is empty, gives
        // false.
        if (i > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The integer is concatenated into the where clause; for example, 7 gives _id=7.
     */
    public void delete_byID(int deleteID) {
        sqLiteDatabase.delete(MYDATABASE_TABLE, "" + ID + "=" + deleteID, null);
    }

    /**
     * With no where clause, every row's flag is set to '0'; this returns true only if the table
     * had at least one row.
     */
    public boolean UnFavorite() {
        ContentValues values = new ContentValues();
        values.put(Fav, "0");
        int i = sqLiteDatabase.update(MYDATABASE_TABLE, values, null, null);

        if (i > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * CONFLICT_REPLACE deletes any row with the same strlang1 and strlang2 and inserts the new
     * one. The returned row id is therefore new, and the old row's fav value is lost unless
     * art_fav carries it.
     */
    public long insert(String arstrlan1, String arstrlan2, String artaglang1, String artaglang2, String art_fav) {
        Log.d("data", arstrlan1 + "..." + arstrlan2 + "....." + artaglang1 + "......" + "......" + artaglang2);
        ContentValues contentValues = new ContentValues();
        contentValues.put(strLang1, arstrlan1);
        contentValues.put(strLang2, arstrlan2);

        contentValues.put(tagLang1, artaglang1);
        contentValues.put(tagLang2, artaglang2);
        contentValues.put(Fav, art_fav);
        return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns all columns of every row with no ORDER BY; the caller must close the cursor.
     */
    public Cursor Historylist() {
        return sqLiteDatabase.rawQuery("select * from translator", null);
    }

    /**
     * Sets fav on the rows that match all four text and tag values, which are bound in placeholder
     * order; if no row matches, nothing changes. SQLite column names ignore case, so strLang2
     * matches strlang2.
     */
    public void Fav(String strlang1, String strlang2, String taglang1, String taglang2, String fav) {

        String[] args = {fav, strlang1, strlang2, taglang1, taglang2};
        Log.d("fav", fav + "..." + strlang1 + "....." + strlang2 + "..........." + taglang1 + "......" + "......" + taglang2);

        sqLiteDatabase.execSQL("update translator set fav = ? " + "where strlang1" + " = ? "
                + "and strLang2" + " = ? " + "and taglang1" + " = ? " + "and taglang2" + " = ?", args);
    }

    /**
     * Compares fav exactly as text, so callers must pass the same string form that was stored,
     * such as '0'.
     */
    public Cursor Favoritelist(String fav) {
        return sqLiteDatabase.rawQuery("select * from translator where fav = ? ", new String[]{fav});
    }


}
