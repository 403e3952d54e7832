/*
 * Robolectric tests of the external-storage file scan. Files are written under a fresh storage
 * root, and FileScanActivity is reached from the toolkit tab or built directly. The tests then
 * wait for its background scan to show either the risk list or the result page. One test deletes a
 * flagged file through the card's confirm dialog and checks that the neighbouring file survives.
 * Another checks that a path stored through Analytics keeps the file out of the risks, and a third
 * checks that without storage access the screen asks first and creates no scan worker.
 */
package com.code.activity;

import static com.code.activity.AntivirusJobTest.EICAR;
import static com.code.activity.AntivirusJobTest.forgetScreens;
import static com.code.activity.AntivirusJobTest.idleUntil;
import static com.code.activity.AntivirusJobTest.shown;
import static com.code.activity.AntivirusJobTest.storageAccess;
import static com.code.activity.AntivirusJobTest.text;
import static com.code.activity.AntivirusJobTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import analytics.Analytics;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.antivirus.update.RiskCounter;

/**
 * The file scan of external storage, started from the toolkit tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FileScanJobTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // RiskCounter keeps its app and file risks and both whitelists in static collections that
        // outlive a single test. All four are emptied, and forgetScreens is called, before every
        // scan so that a risk found in one test cannot appear in the next.
        RiskCounter.appRisks.clear();
        RiskCounter.fileRisks.clear();
        RiskCounter.whiteApps.clear();
        RiskCounter.whiteFiles.clear();
        forgetScreens();
    }

    @Test
    public void fileScanFromToolkitFlagsEicarFileAndDeletesIt() throws Exception {
        // Access is granted before anything else; the last test shows that without it the scan
        // screen starts UsageActivity instead of scanning.
        storageAccess(app, true);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        File notes = write(download, "notes.txt", "just a text file");
        // notes.txt sits in the same folder as the EICAR content, so the later checks prove that
        // only the flagged file is listed and deleted.
        File eicar = write(download, "eicar.com", EICAR);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.toolkit_file_scan).performClick();
        // Robolectric records the started activity instead of launching it, so FileScanActivity is
        // built from that recorded intent and receives anything the toolkit card put on it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FileScanActivity.class.getName(), next.getComponent().getClassName());

        FileScanActivity activity = Robolectric.buildActivity(FileScanActivity.class, next).setup().get();
        idleUntil(() -> shown(activity, R.id.risk_list_root));
        // One flagged file gives the header string with a count of 1 and exactly one card, titled
        // with the file's name.
        assertEquals(app.getString(R.string.ManyRiskyFilesFound, 1), text(activity, R.id.file_scan_text));
        ViewGroup cards = activity.findViewById(R.id.risk_list_virus_cards);
        assertEquals(1, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals("eicar.com", text(card, R.id.malwares_card_title_text));

        card.findViewById(R.id.malwares_card_btn).performClick();
        // Deleting goes through a confirm dialog; the latest dialog is the one the card button has
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_btn).performClick();
        assertFalse(eicar.exists());
        assertTrue(notes.exists());
        assertTrue(RiskCounter.getRiskFiles().isEmpty());
        // With the last risk gone, the screen ends on the result page.
        idleUntil(() -> shown(activity, R.id.common_result));
        assertFalse(shown(activity, R.id.risk_list_root));
    }

    @Test
    public void whitelistedFileIsNoRisk() throws Exception {
        storageAccess(app, true);
        File eicar = write(new File(Environment.getExternalStorageDirectory(), "Download"), "eicar.com", EICAR);
        // The file's path is stored through Analytics under the key given here, and
        // RiskCounter.load rereads the stored entries before the scan. As a result, the same EICAR
        // content that the first test flags yields a count of 0 and goes straight to the result
        // page.
        Analytics.put(app, "f_sw_ak", eicar.getPath(), true, true);
        RiskCounter.load(app);

        FileScanActivity activity = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        idleUntil(() -> shown(activity, R.id.common_result));
        assertEquals(app.getString(R.string.ManyRiskyFilesFound, 0), text(activity, R.id.file_scan_text));
        assertFalse(shown(activity, R.id.risk_list_root));
    }

    @Test
    public void fileScanWithoutStorageAccessAsksForItFirst() throws Exception {
        storageAccess(app, false);
        FileScanActivity activity = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        assertEquals(UsageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A null scanWorker shows the screen never started a scan while access was missing.
        assertNull(activity.scanWorker);
    }
}
