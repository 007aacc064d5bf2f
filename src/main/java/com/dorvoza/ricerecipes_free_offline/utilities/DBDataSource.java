/*
 * Reads and writes article rows in the SQLite table that DBHelper defines, turning each row into
 * an ArtikelModel. open must be called before any query or update, because every method uses the
 * database field that open sets, and close releases the helper afterwards. The read methods share
 * one pattern: build a query on the table, walk the cursor from the first row to past the last,
 * convert each row with cursorToData and close the cursor. Favourite state is the single character
 * 'Y' or 'N' in the favorit column, written by simpanFavorit and hapusFavorit.
 */
package com.dorvoza.ricerecipes_free_offline.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;

import java.util.ArrayList;

public class DBDataSource {

    private SQLiteDatabase database;
    private DBHelper dbHelper;
    
    public DBDataSource(Context context) {
        dbHelper = new DBHelper(context);
    }
    
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }
    
    public void close() {
        dbHelper.close();
    }

    // serve for store/input data
    public String inputData(ArtikelModel data) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_JUDUL, data.getJudul());
        values.put(DBHelper.COLUMN_GAMBAR, data.getGambar());
        values.put(DBHelper.COLUMN_KONTEN, data.getKonten());
        values.put(DBHelper.COLUMN_KATEGORI, data.getKategori());
        values.put(DBHelper.COLUMN_FAVORIT, data.getFavorit());

        long insertId = database.insert(DBHelper.TABLE_NAME, null, values);
        return String.valueOf(insertId);
    }

    /**
     * Reads columns by position, so it relies on rows arriving in table order (_id, judul, gambar,
     * isi, kategori, favorit), which the null projection in every caller provides. Every model
     * gets view type 1.
     */
    private ArtikelModel cursorToData(Cursor cursor) {
        ArtikelModel data = new ArtikelModel();
        data.setId(cursor.getInt(0));
        data.setJudul(cursor.getString(1));
        data.setGambar(cursor.getString(2));
        data.setKonten(cursor.getString(3));
        data.setKategori(cursor.getString(4));
        data.setFavorit(cursor.getString(5));
        data.setViewType(1);
        return data;
    }

    public ArrayList<ArtikelModel> getArtikel() {

        ArrayList<ArtikelModel> artikels = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);

        Cursor cursor = queryBuilder.query(database, null, null, null,
                null, null, null);

        // On an empty result moveToFirst fails and isAfterLast is true at once, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            artikels.add(data);
            cursor.moveToNext();
        }

        cursor.close();

        return artikels;
    }

    public ArrayList<ArtikelModel> getFavorit(){

        ArrayList<ArtikelModel> artikels = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);

        // Matches rows marked 'Y', and also any row whose _id equals the kategori of a favourite
        // row. For example, if row 7 has favorit 'Y' and kategori 2, both row 2 and row 7 are
        // returned, ordered by id.
        String selection = DBHelper.COLUMN_FAVORIT + " = 'Y'" +
                " OR " + DBHelper.COLUMN_ID +
                " IN (SELECT " +
                DBHelper.COLUMN_KATEGORI +
                " FROM " + DBHelper.TABLE_NAME +
                " WHERE " + DBHelper.COLUMN_FAVORIT + "='Y')";
        String orderBy = DBHelper.COLUMN_ID + " ASC ";

        Cursor cursor = queryBuilder.query(database, null, selection, null,
                null, null, orderBy);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            artikels.add(data);
            cursor.moveToNext();
        }

        cursor.close();

        return artikels;
    }

    public ArrayList<ArtikelModel> cariData(String cari){

        ArrayList<ArtikelModel> artikels = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);

        String selection = DBHelper.COLUMN_JUDUL + " LIKE ? OR " +
                DBHelper.COLUMN_KONTEN + " LIKE ?";
        // Applies the same two LIKE tests twice: to the row itself and, through the subquery, to
        // the rows it is kategori of. A match therefore also returns the row its kategori points
        // to. The four placeholders are bound in order to the same pattern.
        String whereClause = selection + " OR " + DBHelper.COLUMN_ID + " IN (SELECT " +
                DBHelper.COLUMN_KATEGORI + " FROM " + DBHelper.TABLE_NAME + " WHERE " +
                selection + ")";
        // For example, "nasi" becomes "%nasi%", which matches the term anywhere in the text. Any %
        // or _ that the user types keeps its LIKE meaning.
        String pattern = "%" + cari + "%";
        String[] whereArgs = {pattern, pattern, pattern, pattern};
        String orderBy = DBHelper.COLUMN_ID + " ASC ";

        Cursor cursor = queryBuilder.query(database, null, whereClause, whereArgs,
                null, null, orderBy);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            artikels.add(data);
            cursor.moveToNext();
        }

        cursor.close();

        return artikels;
    }

    public ArrayList<ArtikelModel> getMore(Integer id) {

        ArrayList<ArtikelModel> artikels = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);

        String selection = DBHelper.COLUMN_ID + ">" + id;

        // The LIMIT is carried in the order-by string, so at most five rows with _id above the
        // given id come back in ascending order. Passing the last id of one page fetches the next
        // page: id 10 yields 11 to 15 if no ids are missing.
        Cursor cursor = queryBuilder.query(database, null, selection, null,
                null, null, DBHelper.COLUMN_ID + " ASC LIMIT 5");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            artikels.add(data);
            cursor.moveToNext();
        }
        cursor.close();

        return artikels;
    }

    /**
     * Sets favorit to 'Y' on the row with this _id. An id that matches no row changes nothing.
     */
    public void simpanFavorit(Integer _id) {

        String strFilter = DBHelper.COLUMN_ID + "=" + _id;
        ContentValues args = new ContentValues();
        args.put(DBHelper.COLUMN_FAVORIT, "Y");
        database.update(DBHelper.TABLE_NAME, args, strFilter, null);
    }

    /**
     * Writes 'N'. getFavorit then leaves the row out, unless a favourite row's kategori points to
     * it.
     */
    public void hapusFavorit(Integer _id) {

        String strFilter = DBHelper.COLUMN_ID + "=" + _id;
        ContentValues args = new ContentValues();
        args.put(DBHelper.COLUMN_FAVORIT, "N");
        database.update(DBHelper.TABLE_NAME, args, strFilter, null);
    }

    /**
     * Deletes every row but keeps the table. Because the key uses AUTOINCREMENT, later inserts
     * keep numbering above the old ids.
     */
    public void hapusData() {
        database.delete(DBHelper.TABLE_NAME, null, null);
    }
    
}
