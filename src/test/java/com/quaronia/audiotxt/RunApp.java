/*
 * Walks the app from its launcher in one test. start builds an activity from an intent, idles one
 * step and saves a PNG of its window; for MainActivity it also saves each tab. awaitNextStarted
 * polls for the next activity the app asks for, and the loop ends when none comes within await's
 * limit. The shots counter numbers the files in the order they are taken, so their names sort in
 * visit order.
 */
package com.quaronia.audiotxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.quaronia.audiotxt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on this host: launches the manifest's launcher activity, accepts the consent
 * dialog as a user does, follows each screen the app opens (on the main screen each of its four
 * tabs in turn), and writes a screenshot of each to target/screenshots. Run by tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * The app.outputDir system property picks the base directory, "target" by default.
     */
    private final File out = new File(System.getProperty("app.outputDir", "target"), "screenshots");
    /**
     * Running count used as the two-digit prefix of each file name.
     */
    private int shots;

    @Test
    public void runApp() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        // Right after the launcher starts, the consent dialog is the latest dialog; tapping its
        // tv_sure accepts it.
        Dialog consent = ShadowDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "consent");
        TestBackend.tap(consent.findViewById(R.id.tv_sure));

        // Each round starts what the previous screen launched; the chain stops at the first screen
        // that opens nothing within about 20 s.
        Intent next = awaitNextStarted(app);
        while (next != null) {
            start(next);
            next = awaitNextStarted(app);
        }
        System.out.println("RunApp: screenshots in " + out.getAbsolutePath());
    }

    private Activity start(Intent intent) throws Exception {
        // The class named in the intent's component is loaded by name and built with that same
        // intent, so its extras reach the activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // An always-true condition makes await idle exactly one 50 ms step and return, so work
        // posted for that step runs before the shot.
        TestBackend.await(() -> true);
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            // The four tabs are tapped in this order, each shot named after the tab's resource
            // entry name.
            for (int tab : new int[]{R.id.tv_home, R.id.tv_file, R.id.tv_tool, R.id.tv_mine}) {
                TestBackend.tap(activity.findViewById(tab));
                TestBackend.await(() -> true);
                save(activity.getWindow().getDecorView(), "MainActivity-" + activity.getResources().getResourceEntryName(tab));
            }
        }
        return activity;
    }

    private static Intent awaitNextStarted(Application app) {
        Intent[] next = new Intent[1];
        try {
            TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            return null;
        }
        return next[0];
    }

    private void save(View root, String name) throws Exception {
        // A window not yet laid out has zero size. It is then measured at the screen width with
        // height up to the screen's, which is 720 by at most 1280 px for w360dp-h640dp at xhdpi.
        // It is laid out to the measured height.
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) {
            w = root.getResources().getDisplayMetrics().widthPixels;
            h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, w, root.getMeasuredHeight());
            h = root.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filled white first, so areas the views leave undrawn come out white rather than
        // transparent.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // Names such as "01-consent.png": the two-digit count, then the screen's name.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("RunApp: wrote " + file);
    }
}
