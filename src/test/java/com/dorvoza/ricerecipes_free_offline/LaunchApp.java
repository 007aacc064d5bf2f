/*
 * Runs the whole app once from its launcher and dumps what it shows. App.launch goes through the
 * splash screen to MainActivity, then the Home fragment's rows are printed by title. Finally the
 * drawn window is written out as a PNG, and NATIVE graphics mode lets Robolectric render real
 * pixels into that bitmap.
 */
package com.dorvoza.ricerecipes_free_offline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Runs the app from its launcher, prints the title and the Home list, and saves the window as
 * target/app.png: mvn -q test -Dtest=LaunchApp (outside the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        MainActivity activity = App.launch();
        System.out.println(activity.getSupportActionBar().getTitle());
        // The Home fragment is found by the tag it was added under, not by its container id.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        for (String title : App.titles(home.artikelModelArrayList)) {
            System.out.println("  " + title);
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on the decor view already
        // having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist, as it does
        // under Maven.
        try (OutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
