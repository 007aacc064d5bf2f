package com.dorvoza.ricerecipes_free_offline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.activities.SplashScreen;
import com.dorvoza.ricerecipes_free_offline.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() throws InterruptedException {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Intent next = null;
        for (int i = 0; i < 200 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void startsWithToolbarDrawerAndHome() throws Exception {
        MainActivity activity = start();
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawer_layout));
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(home.isVisible());
        System.out.println("rows " + home.artikelAdapter.getItemCount());
    }
}
