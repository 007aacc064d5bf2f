/*
 * Checks the splash screen: it imports the bundled data into the database, then starts
 * MainActivity. A second run leaves the row count at 15, and a failing import still starts
 * MainActivity exactly once. FailingImport throws from getData on the importing thread and records
 * intents instead of starting them.
 */
package com.dorvoza.ricerecipes_free_offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.activities.SplashScreen;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashImportsTheAssetOnceThenOpensMain() throws Exception {
        MainActivity activity = App.launch();
        // The intent the splash started names MainActivity.
        assertEquals(MainActivity.class.getName(), App.splashIntent.getComponent().getClassName());

        DBDataSource dataSource = new DBDataSource(activity);
        dataSource.open();
        List<ArtikelModel> rows = dataSource.getArtikel();
        assertEquals(15, rows.size());
        // Ids map to titles, and "0" maps to itself, so parents ends up mapping each title to its
        // parent's title, or to "0" for a top-level row.
        Map<String, String> ids = new HashMap<>();
        Map<String, String> parents = new HashMap<>();
        ids.put("0", "0");
        for (ArtikelModel row : rows) {
            ids.put(String.valueOf(row.getId()), row.getJudul());
        }
        for (ArtikelModel row : rows) {
            parents.put(row.getJudul(), ids.get(row.getKategori()));
        }
        assertEquals("0", parents.get("Everyday Rice"));
        assertEquals("Everyday Rice", parents.get("Plain Steamed Rice"));
        assertEquals("Everyday Rice", parents.get("Fried Rice"));
        assertEquals("Fried Rice", parents.get("Kimchi Fried Rice"));
        assertEquals("0", parents.get("Sweet Rice"));
        assertEquals("Sweet Rice", parents.get("Rice Pudding"));
        assertEquals("", rows.get(0).getKonten());

        // Running the splash again must not add rows: the count stays 15.
        SplashScreen again = Robolectric.setupActivity(SplashScreen.class);
        assertNotNull(App.startedBy(again));
        assertEquals(15, dataSource.getArtikel().size());
    }

    @Test
    public void splashOpensMainOnceWhenTheImportFails() throws Exception {
        FailingImport splash = Robolectric.setupActivity(FailingImport.class);
        while (splash.importer == null) Thread.sleep(10);
        splash.importer.join();
        assertEquals(1, splash.started.size());
        assertEquals(MainActivity.class.getName(), splash.started.get(0).getComponent().getClassName());
    }

    public static class FailingImport extends SplashScreen {
        volatile Thread importer;
        /**
         * The list is written from the import thread and read from the test thread, so it uses a
         * thread-safe list.
         */
        final List<Intent> started = new CopyOnWriteArrayList<>();

        @Override
        public void getData() {
            importer = Thread.currentThread();
            throw new IllegalStateException("import failed");
        }

        @Override
        public void startActivity(Intent intent) {
            started.add(intent);
        }
    }
}
