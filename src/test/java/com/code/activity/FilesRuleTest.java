/*
 * Robolectric tests of the narrower rules behind the large-file, photo and APK screens. The
 * screens are built directly rather than through the Toolkit tab, reusing FilesJobTest's helpers
 * for files, waiting, row layout and result checks. setUp gives each test a fresh storage root and
 * media provider but leaves all-files access unset, so every test calls allFilesAccess with the
 * mode it needs. The cases cover switching the large-file type list, toggling and emptying a
 * selection, empty storage, files removed while screens are stopped, and leaving a screen when
 * access is refused.
 */
package com.code.activity;

import static com.code.activity.FilesJobTest.MB;
import static com.code.activity.FilesJobTest.file;
import static com.code.activity.FilesJobTest.allFilesAccess;
import static com.code.activity.FilesJobTest.idleUntil;
import static com.code.activity.FilesJobTest.row;
import static com.code.activity.FilesJobTest.shown;
import static com.code.activity.FilesJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.util.AppUtils;
import host.MediaStoreProvider;
import photoclean.ScanData;

/**
 * The rules the large-file, photo and APK jobs rest on: the type panel, per-type delete, row
 * selection, empty storage, files that vanish while away, and the storage access gate.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesRuleTest {
    Application app;
    File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        root = Environment.getExternalStorageDirectory();
        // All-files access is left to each test, because the last one must deny it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void typePanelSwitchesListsAndDeletesWithinTheChosenType() throws Exception {
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        // There are only two large files, a 6 MiB video and an 8 MiB zip, so the video list and
        // the full list differ.
        File video = file(new File(root, "Movies"), "clip.mp4", 6 * MB, 1);
        File archive = file(new File(root, "Download"), "backup.zip", 8 * MB, 1);
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        idleUntil(() -> activity.fileList.getAdapter() != null);

        activity.findViewById(R.id.large_file_list_head).performClick();
        assertTrue(shown(activity, R.id.large_file_type_panel));
        RecyclerView types = activity.findViewById(R.id.large_file_type_recyclerview);
        // Row 3 of the type panel selects Audio. With no audio file, the panel closes, the head
        // reads Audio and the empty state appears.
        row(types, 3).itemView.performClick();
        assertFalse(shown(activity, R.id.large_file_type_panel));
        assertEquals(app.getString(R.string.Audio), text(activity, R.id.large_file_list_head_text));
        assertTrue(shown(activity, R.id.default_no_file));

        activity.findViewById(R.id.large_file_list_head).performClick();
        // Row 2 switches to the video list. The activity swaps in its own videoAdapter, which
        // assertSame checks by identity.
        row(types, 2).itemView.performClick();
        assertSame(activity.videoAdapter, activity.fileList.getAdapter());
        assertTrue(shown(activity, R.id.recyclerview_large_file_list));
        // Row 0 of the video list is clip.mp4, the only video. The larger zip is not in this list,
        // so it cannot be selected or deleted here.
        row(activity.fileList, 0).itemView.performClick();
        activity.findViewById(R.id.large_file_delete_btn).performClick();
        activity.findViewById(R.id.delete_btn).performClick();
        // Back during the delete asks first; keep goes on.
        activity.onBackPressed();
        assertTrue(shown(activity, R.id.pause_layout));
        activity.findViewById(R.id.pause_keep_btn).performClick();

        // The result reports 6 MiB, the video alone, and the zip survives.
        FilesJobTest.assertResult(activity, 6 * MB, true);
        assertFalse(video.exists());
        assertTrue(archive.exists());
    }

    @Test
    public void apkRowTapsSelectOneByOneAndNoSelectionKeepsTheConfirmClosed() throws Exception {
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File download = new File(root, "Download");
        File a = file(download, "a.apk", 1000, 1);
        File b = file(download, "b.apk", 2000, 2);
        ApkActivity activity = Robolectric.buildActivity(ApkActivity.class).setup().get();
        idleUntil(() -> activity.apkItems.size() == 2);

        // With nothing selected, the delete button leaves the confirm layout closed.
        activity.findViewById(R.id.apk_delete_btn).performClick();
        assertFalse(shown(activity, R.id.delete_layout));
        ListView list = activity.findViewById(R.id.apk_list);
        // The children are populated again before each tap, so every click lands on a view made
        // from the adapter's current state.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.apk_list_item).performClick();
        assertEquals(1, activity.getSelectedCount());
        // One of two rows selected keeps the label at select all; it flips only once every row is
        // selected.
        assertEquals(app.getString(R.string.select_all), text(activity, R.id.apk_select_all));
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.apk_list_item).performClick();
        assertEquals(app.getString(R.string.unselect_all), text(activity, R.id.apk_select_all));
        shadowOf(list).populateItems();
        // A second tap on row 1 deselects b.apk again.
        list.getChildAt(1).findViewById(R.id.apk_list_item).performClick();

        // Sorted by size, smallest first: only a.apk is still selected.
        activity.findViewById(R.id.apk_delete_btn).performClick();
        activity.findViewById(R.id.delete_btn).performClick();
        // a.apk alone is deleted, freeing its 1000 bytes.
        FilesJobTest.assertResult(activity, 1000, true);
        assertFalse(a.exists());
        assertTrue(b.exists());
    }

    @Test
    public void photoSelectAllTogglesAndDeleteWithNothingSelectedOnlyWarns() throws Exception {
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        file(new File(root, "DCIM"), "IMG_1.jpg", 3000, 1);
        file(new File(root, "DCIM"), "IMG_2.jpg", 4000, 1);
        PhotoCleanActivity overview = Robolectric.buildActivity(PhotoCleanActivity.class).setup().get();
        idleUntil(() -> shown(overview, R.id.photo_clean_layout));
        // The detail screen is built directly with the KeyImageSrc extra, after the overview scan
        // has filled ScanData.
        PhotoCleanDetailActivity detail = Robolectric.buildActivity(PhotoCleanDetailActivity.class,
                new Intent(app, PhotoCleanDetailActivity.class).putExtra("KeyImageSrc", 2)).setup().get();

        detail.findViewById(R.id.photo_clean_detail_select_all).performClick();
        // Select all takes both photos, 3000 + 4000 = 7000 bytes. The state value is compared as
        // it stands and changes on the second tap.
        assertEquals(1111, ScanData.selectionState());
        assertEquals(7000, ScanData.selectedSize());
        assertEquals(app.getString(R.string.unselect_all), text(detail, R.id.photo_clean_detail_select_all));
        detail.findViewById(R.id.photo_clean_detail_select_all).performClick();
        assertEquals(1101, ScanData.selectionState());

        detail.findViewById(R.id.photo_clean_detail_btn).performClick();
        // Tapping the detail button with no photo selected shows only the warning toast and opens
        // no confirm layout.
        assertEquals(app.getString(R.string.photo_clean_btn_no_select_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(detail, R.id.delete_layout));
    }

    @Test
    public void emptyStorageShowsEachScreensEmptyState() throws Exception {
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        // small.apk.txt ends in .txt and is only 10 bytes, so it is neither an APK nor a large
        // file.
        file(new File(root, "Download"), "small.apk.txt", 10, 1);
        ApkActivity apk = Robolectric.buildActivity(ApkActivity.class).setup().get();
        // The loading view disappearing marks the end of the APK scan; only then is the
        // already-clean view checked.
        idleUntil(() -> !shown(apk, R.id.common_loading));
        assertTrue(shown(apk, R.id.already_clean));

        LargeFileActivity large = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        idleUntil(() -> large.fileList.getAdapter() != null);
        assertTrue(shown(large, R.id.default_no_file));
        // With no large files, the delete button is hidden as well as the list.
        assertFalse(shown(large, R.id.large_file_delete_btn));

        PhotoCleanActivity overview = Robolectric.buildActivity(PhotoCleanActivity.class).setup().get();
        idleUntil(() -> shown(overview, R.id.photo_clean_layout));
        PhotoCleanDetailActivity detail = Robolectric.buildActivity(PhotoCleanDetailActivity.class,
                new Intent(app, PhotoCleanDetailActivity.class).putExtra("KeyImageSrc", 1)).setup().get();
        // With empty storage, the detail screen opened with KeyImageSrc 1 shows its wait_for_load
        // view.
        assertTrue(shown(detail, R.id.wait_for_load));
    }

    @Test
    public void filesThatVanishWhileAwayLeaveTheListsOnReturn() throws Exception {
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        // The large files are a.mp4 at 6 MiB and b.mp4 at 7 MiB, and the APKs are x and y. The
        // four photos range from 300 to 600 bytes, totalling 1800.
        File big = file(new File(root, "Movies"), "a.mp4", 6 * MB, 1);
        file(new File(root, "Movies"), "b.mp4", 7 * MB, 1);
        File apk = file(new File(root, "Download"), "x.apk", 100, 1);
        file(new File(root, "Download"), "y.apk", 200, 1);
        File photo = file(new File(root, "DCIM"), "p.jpg", 300, 1);
        file(new File(root, "DCIM"), "q.jpg", 400, 1);
        file(new File(root, "DCIM"), "r.jpg", 500, 1);
        file(new File(root, "DCIM"), "s.jpg", 600, 1);

        ActivityController<LargeFileActivity> large = Robolectric.buildActivity(LargeFileActivity.class).setup();
        idleUntil(() -> large.get().fileList.getAdapter() != null);
        // Largest first puts b.mp4 at row 0, so row 1 selects a.mp4, the file removed below.
        row(large.get().fileList, 1).itemView.performClick();
        ActivityController<ApkActivity> apks = Robolectric.buildActivity(ApkActivity.class).setup();
        idleUntil(() -> apks.get().apkItems.size() == 2);
        ActivityController<PhotoCleanActivity> photos = Robolectric.buildActivity(PhotoCleanActivity.class).setup();
        idleUntil(() -> shown(photos.get(), R.id.photo_clean_layout));
        // With four photos, the count view on the fourth image shows the Num_plus string with 1.
        assertEquals(app.getString(R.string.Num_plus, 1), text(photos.get(), R.id.photo_clean_photo_img_4_num));

        // One file from each screen is removed, and each delete must succeed for the counts below
        // to hold. Each controller then runs pause, stop, restart and resume, so every screen
        // meets the changed storage on return.
        assertTrue(big.delete() && apk.delete() && photo.delete());
        for (ActivityController<?> c : new ActivityController<?>[]{large, apks, photos}) {
            c.pause().stop().restart().resume();
        }
        assertEquals(1, LargeFileActivity.allFiles.size());
        assertEquals(1, LargeFileActivity.videoFiles.size());
        // The selected a.mp4 vanished, so the selection drops to zero instead of pointing at a
        // missing file.
        assertEquals(0, large.get().selectedCount);
        assertEquals(1, apks.get().apkItems.size());
        // The remaining photos give 400 + 500 + 600 = 1500 bytes.
        assertEquals(AppUtils.formatFileSize(1500, false), text(photos.get(), R.id.photo_clean_photo_total_size));
        // Three photos are left, all shown, so no more-count.
        assertEquals("", text(photos.get(), R.id.photo_clean_photo_img_4_num));
    }

    @Test
    public void withoutAllFilesAccessEachScreenAsksAndLeavesOnCancel() {
        // MODE_ERRORED denies all-files access, so each screen starts UsageActivity on setup.
        allFilesAccess(app, AppOpsManager.MODE_ERRORED);
        Class<?>[] screens = {LargeFileActivity.class, PhotoCleanActivity.class, ApkActivity.class};
        for (Class<?> screen : screens) {
            // The array yields a raw Class, which must be cast to build a controller; hence the
            // suppressed warning.
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            Intent asked = shadowOf(app).getNextStartedActivity();
            assertEquals(UsageActivity.class.getName(), asked.getComponent().getClassName());
            // A new intent carrying CANCEL_PERMISSION_REQUEST set to 1 is delivered before resume.
            // Each screen must then finish and start MainActivity.
            c.pause().newIntent(new Intent(app, screen).putExtra("CANCEL_PERMISSION_REQUEST", "1")).resume();
            assertTrue(screen.getSimpleName(), c.get().isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
