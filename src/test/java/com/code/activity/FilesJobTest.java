/*
 * Robolectric end-to-end tests for the large-file, photo clean and APK screens, driven from the
 * Toolkit tab as a user would drive them. Each test writes sized, backdated files under a fresh
 * external storage root and opens the screen through fromToolkit. It polls with idleUntil while
 * the background scan fills the list, then selects rows and confirms the delete. assertResult
 * checks that the result header shows the freed bytes, and the test checks that only the chosen
 * files are gone. The static helpers are shared with FilesRuleTest, so their waiting and layout
 * rules hold in both classes.
 */
package com.code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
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
import app.util.AppUtils;
import host.MediaStoreProvider;
import photoclean.PhotoAdapter;
import photoclean.ScanData;

/**
 * Large files, photo clean and the APK manager, each opened from its Toolkit card
 * over files written to external storage, through select and delete to the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesJobTest {
    /**
     * One mebibyte in bytes. Sizes built from it, such as 5 * MB, sit exactly on or above the
     * large-file cutoff the tests probe.
     */
    static final long MB = 1024L * 1024L;
    Application app;
    File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        root = Environment.getExternalStorageDirectory();
        // MediaStoreProvider is registered under the media authority so that the screens' media
        // queries resolve during the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // All-files access is granted by default here; FilesRuleTest calls the same helper with
        // MODE_ERRORED to test the gate.
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
    }

    /** Sets the user's all-files access (the check reads the first external dir). */
    static void allFilesAccess(Application app, int mode) {
        // An external dir named storage is added first so the check has a dir to read. The AppOps
        // mode is then set for this app's uid and package.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Creates dir if needed, then a file of exactly size bytes through setLength without writing
     * content. It backdates the file's modification time by daysAgo whole days. For example,
     * daysAgo 2 sets it to now minus 172800000 ms, which the date sort and photo day headers read.
     */
    static File file(File dir, String name, long size, long daysAgo) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        f.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
        return f;
    }

    /**
     * Alternates a 10 ms sleep, which lets background scan threads run, with draining the main
     * looper for up to 200 ms. It does this for at most 300 rounds, so it sleeps at least 3 s
     * before giving up. The final assert evaluates the condition once more, so a success on the
     * last round still passes.
     */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Returns false both when the id is missing from the layout and when the view or an ancestor
     * is hidden, so it can be polled before a screen has inflated.
     */
    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * The id must name a TextView; any other view type fails with a ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the Toolkit tab, taps a card and starts the screen it asks for. */
    <T extends Activity> T fromToolkit(int card, Class<T> screen) {
        // Tab index 1 is the Toolkit tab. The main looper is idled after selecting it so the cards
        // exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(card).performClick();
        // Started activities are only recorded, so the screen is built from the recorded intent to
        // keep any extras the card added.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout, so the list is measured and laid
        // out at a fixed 1080 by 1920 first. A position that does not fit in that area returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void assertResult(Activity activity, long size, boolean longForm) throws Exception {
        idleUntil(() -> shown(activity, R.id.common_result_root));
        // The header must contain the freed size formatted the same way. longForm picks the
        // formatFileSize style: true for large files and APKs, false for photos.
        assertTrue(text(activity, R.id.common_result_header_des).contains(AppUtils.formatFileSize(size, longForm)));
    }

    @Test
    public void largeFilesListsFilesOver5MiBByTypeAndDeletesTheSelectedOne() throws Exception {
        // The sizes are 7 MiB, 6 MiB, exactly 5 MiB and 1000 bytes. The adapter count of 2 shows a
        // file must be strictly larger than 5 MiB, so song.mp3 and small.jpg stay out.
        File video = file(new File(root, "Movies"), "clip.mp4", 7 * MB, 1);
        File archive = file(new File(root, "Download"), "backup.zip", 6 * MB, 2);
        File exact = file(new File(root, "Music"), "song.mp3", 5 * MB, 3);
        File small = file(new File(root, "Pictures"), "small.jpg", 1000, 4);

        LargeFileActivity activity = fromToolkit(R.id.toolkit_large_file, LargeFileActivity.class);
        idleUntil(() -> activity.fileList.getAdapter() != null);
        assertEquals(2, activity.fileList.getAdapter().getItemCount());
        // The type lists are static fields of LargeFileActivity, filled by the scan. They hold one
        // video, one other file (the zip) and no audio or image files.
        assertEquals(1, LargeFileActivity.videoFiles.size());
        assertEquals(1, LargeFileActivity.otherFiles.size());
        assertEquals(0, LargeFileActivity.audioFiles.size() + LargeFileActivity.imageFiles.size());

        // The list is largest first, so the video is row 0.
        row(activity.fileList, 0).itemView.performClick();
        assertEquals(1, activity.selectedCount);
        activity.findViewById(R.id.large_file_delete_btn).performClick();
        assertTrue(shown(activity, R.id.delete_layout));
        activity.findViewById(R.id.delete_btn).performClick();
        // The deleting flag is set as soon as the confirm is tapped and is cleared by the time the
        // result page shows.
        assertTrue(activity.deleting);

        // The freed size is the video's 7 MiB alone, in the long format.
        assertResult(activity, 7 * MB, true);
        assertFalse(video.exists());
        assertTrue(archive.exists() && exact.exists() && small.exists());
        assertFalse(activity.deleting);
    }

    @Test
    public void photoCleanFindsPhotosAndShotsAndDeletesTheSelected() throws Exception {
        File camera = new File(root, "DCIM/Camera");
        // The camera photos of 3000 and 5000 bytes total 8000, and the screenshot alone makes
        // 2000. notes.txt counts in neither total.
        File photo1 = file(camera, "IMG_1.jpg", 3000, 1);
        File photo2 = file(camera, "IMG_2.jpg", 5000, 2);
        File shot = file(new File(root, "Pictures/Screenshots"), "Screenshot_1.png", 2000, 1);
        file(new File(root, "Download"), "notes.txt", 100, 1);

        PhotoCleanActivity overview = fromToolkit(R.id.toolkit_photo_clean, PhotoCleanActivity.class);
        idleUntil(() -> shown(overview, R.id.photo_clean_layout));
        assertEquals(AppUtils.formatFileSize(2000, false), text(overview, R.id.photo_clean_screenshot_total_size));
        assertEquals(AppUtils.formatFileSize(8000, false), text(overview, R.id.photo_clean_photo_total_size));

        // This area opens the detail screen for the camera photos; the grid below holds the two
        // photos and not the same-day screenshot.
        overview.findViewById(R.id.photo_clean_touch_front_area_2).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        PhotoCleanDetailActivity detail = Robolectric.buildActivity(PhotoCleanDetailActivity.class, next).setup().get();
        RecyclerView grid = detail.findViewById(R.id.photo_clean_detail_recycler_view);
        // Two days, so two date headers, each before its photo; the newest comes first.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(ScanData.photos.get(0) instanceof String);
        ((PhotoAdapter.PhotoViewHolder) row(grid, 3)).image.performClick();
        assertEquals(5000, ScanData.selectedSize());
        detail.findViewById(R.id.photo_clean_detail_btn).performClick();
        assertTrue(shown(detail, R.id.delete_layout));
        detail.findViewById(R.id.delete_btn).performClick();

        // Photo sizes use the short format, so the header must contain 5000 bytes formatted with
        // longForm false.
        assertResult(detail, 5000, false);
        assertFalse(photo2.exists());
        assertTrue(photo1.exists() && shot.exists());
    }

    @Test
    public void apkManagerListsSortsThreeWaysSelectsAllAndDeletes() throws Exception {
        File download = new File(root, "Download");
        // Ages are 2, 3 and 1 days and sizes are 3000, 1000 and 2000 bytes, so each sort gives a
        // different order. alpha.zip shares a name with alpha.apk but lacks the .apk suffix and is
        // never listed.
        File alpha = file(download, "alpha.apk", 3000, 2);
        File beta = file(download, "beta.apk", 1000, 3);
        File gamma = file(new File(root, "Apps"), "gamma.apk", 2000, 1);
        File other = file(download, "alpha.zip", 4000, 1);

        ApkActivity activity = fromToolkit(R.id.toolkit_apk_file, ApkActivity.class);
        idleUntil(() -> activity.apkItems.size() == 3);
        // Tapping the head opens the sort choices used below.
        activity.findViewById(R.id.apk_head).performClick();
        activity.findViewById(R.id.apk_sort_name).performClick();
        assertEquals(List.of("alpha.apk", "beta.apk", "gamma.apk"), titles(activity));
        activity.findViewById(R.id.apk_sort_date).performClick();
        // The date sort is newest first: gamma at 1 day, alpha at 2, beta at 3.
        assertEquals(List.of("gamma.apk", "alpha.apk", "beta.apk"), titles(activity));
        activity.findViewById(R.id.apk_sort_size).performClick();
        // The size sort is smallest first: 1000, 2000, 3000.
        assertEquals(List.of("beta.apk", "gamma.apk", "alpha.apk"), titles(activity));

        activity.findViewById(R.id.apk_select_all).performClick();
        // With every row selected, the button label flips to unselect all.
        assertEquals(app.getString(R.string.unselect_all), text(activity, R.id.apk_select_all));
        activity.findViewById(R.id.apk_delete_btn).performClick();
        activity.findViewById(R.id.delete_btn).performClick();

        // The freed total is 3000 + 1000 + 2000 = 6000 bytes, in the long format.
        assertResult(activity, 6000, true);
        assertFalse(alpha.exists() || beta.exists() || gamma.exists());
        assertTrue(other.exists());
    }

    /** The row titles in the order the list shows them. */
    static List<String> titles(ApkActivity activity) {
        ListView list = activity.findViewById(R.id.apk_list);
        // populateItems makes the shadow ListView create a child view for each adapter item, so
        // the loop can read every row's title in display order.
        shadowOf(list).populateItems();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.apk_list_item_title)).getText().toString());
        }
        return titles;
    }
}
