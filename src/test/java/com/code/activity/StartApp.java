package com.code.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import host.MediaStoreProvider;

/**
 * Starts the app as a new user does: the launcher activity of the manifest with the real
 * MainApplication, the policy switch left on, Start, the progress to its end, then the main
 * screen and each of its tabs, and photo clean with its thumbnails. It prints each activity reached and writes a screenshot of each to
 * the screenshots folder beside the build's test classes (target/screenshots). Run it with
 * mvn -B test -Pstart; it has no Test suffix, so the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric has no media provider; the file screens query this stand-in.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = reach(launcher.setClassName(app, found.activityInfo.name), "");

        splash.findViewById(R.id.splash_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shoot(splash, "-progress");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity main = reach(shadowOf(splash).getNextStartedActivity(), "-tab0");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("TAB " + i + " " + ((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.item_tab_name)).getText());
            shoot(main, "-tab" + i);
        }

        // A user who granted all-files access and has a few photos opens photo clean from the Toolkit tab.
        FilesJobTest.allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File storage = Environment.getExternalStorageDirectory();
        photo(new File(storage, "DCIM/Camera/IMG_1.jpg"), Color.rgb(230, 120, 40));
        photo(new File(storage, "DCIM/Camera/IMG_2.jpg"), Color.rgb(40, 150, 90));
        photo(new File(storage, "Pictures/Screenshots/Screenshot_1.jpg"), Color.rgb(60, 90, 200));
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.toolkit_photo_clean).performClick();
        Activity overview = reach(shadowOf(main).getNextStartedActivity(), "");
        for (int i = 0; i < 100 && !overview.findViewById(R.id.photo_clean_layout).isShown(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        shoot(overview, "");
        overview.findViewById(R.id.photo_clean_touch_front_area_2).performClick();
        reach(shadowOf(overview).getNextStartedActivity(), "");
    }

    /** Writes a small JPEG photo of one colour. */
    static void photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Builds the activity the intent names, as the system would start it, then reports it.
     */
    @SuppressWarnings("unchecked")
    static Activity reach(Intent intent, String suffix) throws Exception {
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File shot = shoot(activity, suffix);
        System.out.println("REACHED " + cls.getName() + " -> " + shot);
        return activity;
    }

    static File shoot(Activity activity, String suffix) throws Exception {
        // Glide decodes the icons on its own threads and hands them back through the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) {
            w = 1233;
            h = 2673;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder sits beside the build's test classes, so each build folder gets its own.
        File classes = new File(ClassLoader.getSystemClassLoader().getResource("robolectric.properties").toURI()).getParentFile();
        File dir = new File(classes.getParentFile(), "screenshots");
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + suffix + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
