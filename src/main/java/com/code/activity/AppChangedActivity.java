/*
 * Shows a one-screen prompt built from intent extras after a package change. Status 2 shows the
 * uninstall cleanup image and text; status 1 shows the install image and a message built from the
 * app name and APK size. Analytics events are logged for each status when the screen is shown,
 * closed or confirmed. Confirming opens PkgActivity with the status and APK path.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;

import app.handlers.BaseReturnActivity;
import app.util.AppUtils;

public class AppChangedActivity extends BaseReturnActivity implements View.OnClickListener {

    public TextView centerText;
    public ImageView centerImage;
    public String appName;
    /**
     * Expected to be 1 or 2. The default 0, used when the extra is missing, sets no image or text,
     * logs nothing and makes the submit button only close the screen.
     */
    public int operationStatus;
    /**
     * Defaults to 0 when absent, which selects the already-clean message.
     */
    public long apkSize;
    public String apkDataPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_changed);
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("KeyAppName");
            operationStatus = intent.getIntExtra("KeyOperationStatus", 0);
            apkSize = intent.getLongExtra("KeyApkSize", 0L);
            // Kept where the cleaners read the changed package, for when no APK path is known.
            JunkActivity.changedPackageName = intent.getStringExtra("KeyAppPackageName");
            apkDataPath = intent.getStringExtra("KeyApkDataPath");
        }
        // Events are logged only when an intent was delivered.
        if (intent != null) {
            if (operationStatus == 1) {
                AppUtils.logEvent(this, "PS_AR", null);
            } else if (operationStatus == 2) {
                AppUtils.logEvent(this, "PS_RR", null);
            }
        }
        centerText = (TextView) findViewById(R.id.app_change_center_text);
        centerImage = (ImageView) findViewById(R.id.app_change_center_img);

        findViewById(R.id.app_change_img_close).setOnClickListener(this);
        findViewById(R.id.app_change_submit).setOnClickListener(this);

        if (operationStatus == 2) {
            Glide.with(this).load(R.drawable.app_uninstall_clean).into(centerImage);
            centerText.setText(this.getString(R.string.Uninstalled_successfully_clean_up_residual_files_to_get_more_space));
        } else if (operationStatus == 1) {
            Glide.with(this).load(R.drawable.app_install_apk_clean).into(centerImage);
            // A positive size fills the clean template with the quoted name and the formatted
            // size, while 0 uses the already-clean template with the quoted name alone. The text
            // goes through Html.fromHtml so markup in the templates is rendered.
            String message = apkSize > 0 ?
                    String.format(this.getString(R.string.install_apk_clean), "\"" + appName + "\"", AppUtils.formatFileSize(apkSize, true)) :
                    String.format(this.getString(R.string.install_apk_already_clean), "\"" + appName + "\"");
            centerText.setText(Html.fromHtml(message));
        }
    }

    /**
     * Nothing is held that needs releasing on exit.
     */
    @Override
    public final void onExit() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Close leaves the screen first and then logs PC_AR or PC_RR by status.
        switch (v.getId()) {
            case R.id.app_change_img_close:
                onBackPressed();
                if (operationStatus == 1) {
                    AppUtils.logEvent(this, "PC_AR", null);
                    return;
                } else if (operationStatus == 2) {
                    AppUtils.logEvent(this, "PC_RR", null);
                    return;
                }
                return;
            // Status 1 or 2 logs its event and opens PkgActivity with that status and apkDataPath,
            // which may be null. Every status then closes this screen.
            case R.id.app_change_submit:
                if (operationStatus != 1) {
                    if (operationStatus == 2) {
                        AppUtils.logEvent(this, "PO_RR", null);
                        PkgActivity.launch(this, 2, apkDataPath);
                    }
                } else {
                    AppUtils.logEvent(this, "PO_AR", null);
                    PkgActivity.launch(this, 1, apkDataPath);
                }
                onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }
}
