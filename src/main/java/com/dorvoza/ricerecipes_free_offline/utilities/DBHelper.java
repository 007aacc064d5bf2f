/*
 * Creates and versions the local SQLite database of articles, and names its table and columns for
 * DBDataSource. SQLiteOpenHelper calls onCreate the first time the database is opened, and
 * onUpgrade when db_version is higher than the stored version.
 */
package com.dorvoza.ricerecipes_free_offline.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "artikel";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_JUDUL = "judul";
    public static final String COLUMN_GAMBAR = "gambar";
    public static final String COLUMN_KONTEN = "isi";
    public static final String COLUMN_KATEGORI = "kategori";
    public static final String COLUMN_FAVORIT = "favorit";

    private static final String db_name = "losdol.db";
    private static final int db_version = 1;

    /**
     * cursorToData reads columns by index in this order, so adding or reordering columns here
     * would shift every field it reads.
     */
    private static final String db_create_table = "create table " + TABLE_NAME + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_JUDUL + " varchar(255) , "
            + COLUMN_GAMBAR + " varchar(255) , "
            + COLUMN_KONTEN + " LONGTEXT ,"
            + COLUMN_KATEGORI + " integer(11) ,"
            + COLUMN_FAVORIT + " varchar(1) "
            + ");";

    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(db_create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w(DBHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");

        // An upgrade drops the table with all its rows and recreates it empty, so raising
        // db_version erases stored articles and favourites.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}
