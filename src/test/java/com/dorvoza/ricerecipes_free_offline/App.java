package com.dorvoza.ricerecipes_free_offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android would, with Robolectric as the host. */
public final class App {
    /**
     * Static and set by launch, so it holds the intent from the latest launch only.
     */
    public static Intent splashIntent;

    /**
     * Sets up the launcher activity from the launcher intent, waits for the intent its thread
     * starts once the import and delay are done, and sets up the activity that intent names.
     */
    public static <T extends Activity> T launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest opens the splash activity.
        ActivityController<? extends Activity> splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // This is null if nothing starts within the wait, and then start throws on the missing
        // component.
        splashIntent = startedBy(splash.get());
        // The splash is paused before the next activity is set up, in the order Android uses.
        splash.pause();
        // This cast is unchecked: if the caller's T is not the class the intent names, the
        // assignment throws ClassCastException.
        T activity = (T) start(splashIntent).get();
        // Runs posted work, such as the first fragment transaction, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits up to ten seconds for the intent that the activity's own thread starts. */
    public static Intent startedBy(Activity activity) throws InterruptedException {
        Intent next = null;
        // 200 tries of 50 ms gives ten seconds. It polls because the intent comes from another
        // thread.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an intent without one fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the main looper run, then returns the fragment shown in frame_container. */
    public static <T extends Fragment> T shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Lays the whole list out and taps the row at position. */
    public static void tap(RecyclerView list, int position) {
        // The exact 480 × 5000 size lays out every row. A row that is not laid out has no holder,
        // and then the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The titles of a list's rows, with "[ad slot]" for each ad slot. */
    public static List<String> titles(List<ArtikelModel> rows) {
        List<String> titles = new ArrayList<>();
        for (ArtikelModel row : rows) {
            // Ad slots have no title, so each gets a fixed label.
            titles.add(row.getViewType() == 3 ? "[ad slot]" : row.getJudul());
        }
        return titles;
    }
}
