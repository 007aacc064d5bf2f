/*
 * Fills the local article database from a bundled JSON asset on first run, then opens
 * MainActivity. onCreate opens the database and reads the existing articles. A background thread
 * imports the asset only if that list is empty, waits three seconds, closes the database and
 * starts MainActivity, even when the import or the wait throws. onPause finishes the activity, so
 * it does not stay on the back stack.
 */
package com.dorvoza.ricerecipes_free_offline.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashScreen extends Activity {
    /**
     * kategori and kategori_temp carry the current parent ID from row to row, and from file to
     * file, during import; "0" means top level.
     */
    String kategori = "0";
    String kategori_temp = "0";
    private ArrayList<ArtikelModel> artikelModelArrayList;

    private DBDataSource dataSource;

    List<String> jsonFile;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        StartAppSDK.init(this, getString(R.string.startapp_app_id), true);
        StartAppAd.disableSplash();

        this.dataSource = new DBDataSource(this);
        this.dataSource.open();
        jsonFile = new ArrayList<>();
        jsonFile.add(getString(R.string.asetjson));

        this.artikelModelArrayList = new ArrayList<>();
        this.artikelModelArrayList = this.dataSource.getArtikel();

        new Thread() {
            public void run() {
                Intent intent = new Intent();
                try {
                    // An empty article list means nothing was imported yet; the import runs on
                    // this worker thread, off the UI thread.
                    if (SplashScreen.this.artikelModelArrayList.isEmpty()) {
                        SplashScreen.this.getData();
                    }
                    sleep(3000);
                    intent = new Intent(SplashScreen.this, MainActivity.class);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    intent = new Intent(SplashScreen.this, MainActivity.class);
                } catch (Throwable th) {
                    // Any other Throwable is swallowed and MainActivity still starts.
                    intent = new Intent(SplashScreen.this, MainActivity.class);
                }
                SplashScreen.this.dataSource.close();
                SplashScreen.this.startActivity(intent);
            }
        }.start();
    }

    public void onPause() {
        super.onPause();
        finish();
    }

    public void getData() {
        for (int i = 0; i < this.jsonFile.size(); i++) {
            loadJSONFromAsset(this.jsonFile.get(i));
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; an
     * IOException is printed and that file is skipped.
     */
    public void loadJSONFromAsset(String namafile) {
        try {
            InputStream is = getApplication().getAssets().open(namafile);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            simpanToDb(new String(buffer, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object whose data array holds rows with konten, judul and image. Konten kat marks
     * a top-level category, sub a subcategory under the last category, and anything else an
     * article under the current parent. For rows kat A, article x, sub B, article y, with
     * inputData returning 1, 2, 3 and 4, the parents are 0, 1, 1 and 3.
     */
    public void simpanToDb(String str) {
        JSONObject jObject;
        try {
            JSONArray rows = ((JSONObject) new JSONTokener(str).nextValue()).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                jObject = rows.getJSONObject(i);
                if (jObject.getString("konten").equals("kat")) {
                    this.kategori = "0";
                }
                if (jObject.getString("konten").equals("sub")) {
                    this.kategori = this.kategori_temp;
                }
                String konten = jObject.getString("konten");
                String judul = jObject.getString("judul");
                String gambar = jObject.getString("image");
                if (konten.equals("kat")) {
                    konten = "";
                }
                if (konten.equals("sub")) {
                    konten = "";
                }

                // A row with an empty title is not stored and resets the parent to top level for
                // the rows after it.
                if (judul.isEmpty()) {
                    this.kategori = "0";
                } else {
                    ArtikelModel artikelModel = new ArtikelModel();
                    artikelModel.setJudul(judul);
                    artikelModel.setGambar(gambar);
                    artikelModel.setKonten(konten);
                    artikelModel.setKategori(this.kategori);
                    artikelModel.setFavorit("N");
                    String ID = this.dataSource.inputData(artikelModel);
                    if (jObject.getString("konten").equals("kat")) {
                        this.kategori_temp = ID;
                        this.kategori = ID;
                    }
                    if (jObject.getString("konten").equals("sub")) {
                        this.kategori = ID;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed row stops the import of the rest of this file; rows already inserted
            // stay in the database.
            e.printStackTrace();
        }
    }
}
