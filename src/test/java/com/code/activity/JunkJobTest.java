/*
 * Drives JunkActivity through Robolectric over files written into a per-test external storage
 * folder, then checks the groups the scan builds, the selection taps and the clean that follows.
 * setUp sets the storage root and grants access. write lays the files down, and for an APK it
 * registers archive info that supplies its upper-case label. scan() starts the screen, and await
 * pumps the main looper until the adapter reports the scan finished. child and groupMark then
 * fetch row views from the adapter to click. Files must be written before scan(), because the scan
 * starts during activity setup; the last test drives BatchScanner's public fields and the test
 * clock by hand.
 */
package com.code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.adapter.JunkAdapter;
import app.junk.BatchScanner;
import app.junk.JunkCategory;
import app.junk.JunkGroup;
import app.junk.JunkItem;
import app.util.AppUtils;
import host.MediaStoreProvider;

/**
 * The junk scan over files on external storage, the selection and the clean with its
 * result page; then the rules the scan and the selection rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkJobTest {
    /**
     * Set afresh in setUp for each test.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // Runs after the storage root is set, so the external dir it adds and the access it grants
        // apply to this test's folder.
        grantStorage(app);
    }

    /**
     * The screens start with the media index stand-in, the test clock and all-files access
     * granted (the check reads the first external dir).
     */
    static void grantStorage(Application app) {
        // A fixed wall clock, so time-based checks in the screens give the same result on each
        // run.
        SystemClock.setCurrentTimeMillis(1_750_000_000_000L);
        // Lottie tasks run inline on the calling thread, so animations load without a background
        // executor that the looper pump cannot reach.
        LottieTask.EXECUTOR = Runnable::run;
        // Registers MediaStoreProvider under the "media" authority, so the screens' media queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.addExternalDir("storage");
        // Grants the manage-external-storage op for this app's own uid and package; without it the
        // screens would not treat storage as accessible.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Writes size bytes at path under external storage; an APK holds com.example.<name>. */
    static File write(String path, int size) throws IOException {
        // The path is relative to the root set in setUp, so every file lands in this test's own
        // folder.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file length, and the size the scan reports, equals
            // size; for example 3000 for game.apk.
            out.write(new byte[size]);
        }
        if (path.endsWith(".apk")) {
            PackageInfo info = new PackageInfo();
            // From "Download/game.apk" this gives package com.example.game and the label GAME,
            // which the first test expects as "GAME:3000".
            info.packageName = "com.example." + file.getName().replace(".apk", "");
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.nonLocalizedLabel = file.getName().replace(".apk", "").toUpperCase();
            // Keyed by the file's full path, so an archive lookup for that exact path returns this
            // info.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        }
        return file;
    }

    /** Runs the main looper in half-second steps until done holds, for at most 20 s of real time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each with a 100 ms sleep (about 20 s of real time) that lets
        // background scan threads run, and a 500 ms advance of looper time that fires posted
        // delays.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // Fails the test if the condition never held, rather than returning quietly after the last
        // round.
        assertTrue(done.getAsBoolean());
    }

    static List<String> titles(JunkGroup group) {
        List<String> out = new ArrayList<>();
        for (JunkItem item : group.items) {
            // Each entry is "title:size" in the group's own order, so the asserts check the order
            // too.
            out.add(item.title + ":" + item.size);
        }
        return out;
    }

    /** The row views the list itself would show. */
    static View child(JunkActivity a, JunkCategory category, int position) {
        // Takes the category's index in junkGroups' key order as the adapter's group position.
        int group = new ArrayList<>(a.junkGroups.keySet()).indexOf(category);
        ExpandableListView list = a.findViewById(R.id.junkListView);
        // With no convertView the adapter inflates a fresh row, whose click listeners are those a
        // shown row would carry.
        return a.adapter.getChildView(group, position, false, null, list);
    }

    static View groupMark(JunkActivity a, JunkCategory category) {
        int group = new ArrayList<>(a.junkGroups.keySet()).indexOf(category);
        ExpandableListView list = a.findViewById(R.id.junkListView);
        // junk_group_select inside the group header is the group's select-all mark.
        return a.adapter.getGroupView(group, false, null, list).findViewById(R.id.junk_group_select);
    }

    JunkActivity scan() throws InterruptedException {
        Intent intent = new Intent(app, JunkActivity.class).putExtra("Key_Enter_From", "Value_Enter_From_Main");
        // setup() runs create, start and resume, so the scan begins here over whatever files
        // already exist.
        JunkActivity a = Robolectric.buildActivity(JunkActivity.class, intent).setup().get();
        await(() -> a.adapter.scanFinished);
        return a;
    }

    @Test
    public void scanListsJunkAndCleanDeletesExactlyTheSelection() throws Exception {
        // Seven files: two APKs, one in a subfolder; a .tmp and a .log as junk files; a screenshot
        // under Pictures/Screenshots; and two files the scan must leave out.
        File apk1 = write("Download/game.apk", 3000);
        File apk2 = write("Download/old/tool.apk", 2000);
        File tmp = write("Documents/cache.tmp", 700);
        File log = write("Documents/run.log", 500);
        File shot = write("Pictures/Screenshots/Screenshot_1.png", 900);
        File keep1 = write("Documents/notes.txt", 400);
        File keep2 = write("Pictures/cat.jpg", 800);

        JunkActivity a = scan();
        assertEquals(Arrays.asList("GAME:3000", "TOOL:2000"), titles(a.junkGroups.get(JunkCategory.APK)));
        // 3000 + 2000 = 5000.
        assertEquals(5000L, a.junkGroups.get(JunkCategory.APK).totalSize);
        assertEquals(Arrays.asList("cache.tmp:700", "run.log:500"), titles(a.junkGroups.get(JunkCategory.FILE)));
        assertEquals(Arrays.asList("Screenshot_1.png:900"), titles(a.junkGroups.get(JunkCategory.PHOTO)));
        for (JunkCategory done : new JunkCategory[]{JunkCategory.APK, JunkCategory.FILE, JunkCategory.PHOTO}) {
            // State 3 marks a finished group; the second test shows that taps do nothing while a
            // group is at 2.
            assertEquals(3, a.junkGroups.get(done).state);
        }
        // Junk files start selected, screenshots not, so the button is ready.
        TextView button = a.findViewById(R.id.junk_btn);
        assertTrue(button.isClickable());
        assertEquals(app.getString(R.string.Clean), button.getText().toString());
        // 6200 = 3000 + 2000 + 700 + 500; the 900-byte screenshot is not counted until it is
        // selected.
        assertEquals(app.getString(R.string.Selected, AppUtils.formatFileSize(6200L, false)),
                ((TextView) a.findViewById(R.id.junk_path)).getText().toString());

        // Keep the game's APK, add the screenshot.
        child(a, JunkCategory.APK, 0).performClick();
        // On the photo row it is the select view that is clicked, while on the APK row the whole
        // row is; both toggle the item.
        child(a, JunkCategory.PHOTO, 0).findViewById(R.id.junk_item_select).performClick();
        a.findViewById(R.id.junk_btn).performClick();
        // The clean ends with the result page, so the wait lasts until that page is visible.
        await(() -> a.resultPage.getVisibility() == View.VISIBLE);

        assertTrue(apk1.exists() && keep1.exists() && keep2.exists());
        assertFalse(apk2.exists() || tmp.exists() || log.exists() || shot.exists());
        // 4100 = 2000 + 700 + 500 + 900: the selection after the game's APK is removed and the
        // screenshot added.
        assertEquals(app.getString(R.string.common_result_phone_clean_successfully, AppUtils.formatFileSize(4100L, false)),
                ((TextView) a.findViewById(R.id.common_result_header_des)).getText().toString());
    }

    @Test
    public void selectionWaitsForTheScanAndGroupMarkSelectsAllThenClears() throws Exception {
        write("Download/game.apk", 3000);
        write("Download/tool.apk", 2000);
        JunkActivity a = scan();
        JunkGroup apks = a.junkGroups.get(JunkCategory.APK);

        // Some selected -> the mark selects all; all selected -> it clears all.
        child(a, JunkCategory.APK, 1).performClick();
        // Clicking row 1 deselects tool.apk and leaves game.apk selected; 3 means some are
        // selected.
        assertEquals(3, apks.getSelectionState());
        groupMark(a, JunkCategory.APK).performClick();
        // 4 means all are selected, 2 that none are.
        assertEquals(4, apks.getSelectionState());
        groupMark(a, JunkCategory.APK).performClick();
        assertEquals(2, apks.getSelectionState());
        TextView button = a.findViewById(R.id.junk_btn);
        // With nothing selected the clean button does not take clicks.
        assertFalse(button.isClickable());

        // Before the scan has finished, or while a group is not done, taps change nothing.
        a.adapter.scanFinished = false;
        child(a, JunkCategory.APK, 0).performClick();
        groupMark(a, JunkCategory.APK).performClick();
        a.adapter.scanFinished = true;
        // Scan finished again, but the group is back in the not-done state 2.
        apks.state = 2;
        child(a, JunkCategory.APK, 0).findViewById(R.id.junk_item_select).performClick();
        // Still 2, so none of the three taps above changed the selection.
        assertEquals(2, apks.getSelectionState());
    }

    @Test
    public void batchScannerReportsOnceAfterItsTaskEndsAndItsDelay() {
        int[] reports = new int[1];
        BatchScanner scanner = new BatchScanner() {
            @Override
            public Runnable createTask() {
                // No task; only the calls to onScanFinished are counted.
                return null;
            }

            @Override
            public void onScanFinished() {
                reports[0]++;
            }
        };
        scanner.delayMillis = 4000;
        scanner.start();
        // The clock is 5000 ms ahead, past the 4000 ms delay, so no report here rests on the task
        // state and not on time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
        // The task has not ended yet.
        scanner.flushIfIdle();
        assertEquals(0, reports[0]);

        scanner.started = true;
        // Setting the fields directly hits the boundary: 3999 ms elapsed is under the 4000 ms
        // delay, while exactly 4000 ms reports.
        scanner.startedAt = System.currentTimeMillis() - 3999;
        scanner.flushIfIdle();
        assertEquals(0, reports[0]);
        scanner.startedAt = System.currentTimeMillis() - 4000;
        scanner.flushIfIdle();
        // A second call at the same point does not report again.
        scanner.flushIfIdle();
        assertEquals(1, reports[0]);

        // A stopped scanner never reports.
        scanner.reported = false;
        scanner.stopped = true;
        scanner.flushIfIdle();
        assertEquals(1, reports[0]);
    }
}
