/*
 * Shows the permission details of one app, chosen by the name passed in the KeyAppName extra.
 * onCreate rescans apps and takes the first non-ignored app with that name; a missing extra or no
 * match closes the screen. It then fills counts of common and sensitive permissions and adds one
 * PermissionDetailCard per permission that is a key in SensitivePermissions.permissionMap. The
 * details button opens the system settings page of that app's package.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.BaseReturnActivity;

import java.util.Iterator;
import java.util.Objects;

import apps.AppInfo;
import apps.AppScanner;

import melvirel.PermissionDetailCard;
import melvirel.SensitivePermissions;

import ui.StatusBarHelper;

public class MelviRelDetailActivity extends BaseReturnActivity implements View.OnClickListener {
    public String appName;
    public ImageView appIcon;
    public TextView appNameView;
    public AppInfo appInfo;

    public TextView titleCountView;
    public TextView commonCountView;
    public TextView sensitiveCountView;
    public LinearLayout permissionDetailList;

    /**
     * Number of the app's permissions found in permissionMap. It starts at zero and grows by one
     * per match in onCreate.
     */
    public int sensitiveCount = 0;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                super.onBackPressed();
                break;
            case R.id.sensitive_permission_detail_btn:
                // A package: URI with the APPLICATION_DETAILS_SETTINGS action opens the system
                // page for this app, where its permissions can be managed.
                Uri uri = Uri.parse("package:" + appInfo.packageName);
                startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitive_permission_detail);
        StatusBarHelper.setStatusBar(this, false);

        TextView titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText(getString(R.string.SensitivePermissions));
        findViewById(R.id.common_title_back).setOnClickListener(this);

        appIcon = (ImageView) findViewById(R.id.sensitive_permission_app_icon);
        appNameView = (TextView) findViewById(R.id.sensitive_permission_app_name);

        titleCountView = (TextView) findViewById(R.id.title_sensitive_permission_num);
        commonCountView = (TextView) findViewById(R.id.common_permission_num);
        sensitiveCountView = (TextView) findViewById(R.id.sensitive_permission_num);
        permissionDetailList = (LinearLayout) findViewById(R.id.sensitive_permission_detail_list);
        ((Button) findViewById(R.id.sensitive_permission_detail_btn)).setOnClickListener(this);

        appName = getIntent().getStringExtra("KeyAppName");
        if (appName != null) {
            // Ignored entries are removed from the scanned list as the loop passes them. The loop
            // stops at the first non-ignored app whose appName equals the extra, so with duplicate
            // names the earliest wins.
            Iterator<AppInfo> it = AppScanner.scanApps().iterator();
            while (it.hasNext()) {
                AppInfo appInfo = it.next();
                if (appInfo.ignored) {
                    it.remove();
                } else if(appInfo.appName.equals(appName)) {
                    this.appInfo = appInfo;
                    break;
                }
            }

            // No match leaves appInfo null, so the screen closes before any view that needs it is
            // filled.
            if (this.appInfo == null) {
                super.onBackPressed();
                return;
            }

            appIcon.setImageDrawable(this.appInfo.icon);
            appNameView.setText(appName);

            String[] permissions = this.appInfo.permissions;
            // With no permissions, both counts show 0 and the title uses DEFAULT_COUNT; onCreate
            // returns before any card is built.
            if (permissions == null || permissions.length <= 0) {
                commonCountView.setText("0");
                sensitiveCountView.setText("0");

                titleCountView.setText(getString(R.string.sensitivepermissions, DEFAULT_COUNT));
                return;
            }

            titleCountView.setText("" + permissions.length);
            for (int i = 0; i < permissions.length; i++) {
                if (SensitivePermissions.permissionMap.containsKey(permissions[i])) {
                    sensitiveCount++;
                }
            }
            // Common means every permission not in permissionMap. For example, 10 permissions with
            // 3 sensitive show 7 common and 3 sensitive.
            commonCountView.setText("" + (permissions.length - sensitiveCount));
            titleCountView.setText(getString(R.string.sensitivepermissions, sensitiveCount));
            sensitiveCountView.setText("" + sensitiveCount);

            // Cards are inserted at the top; only the first one created gets the "first" flag
            boolean first = true;
            for (String permission : this.appInfo.permissions) {
                if (SensitivePermissions.permissionMap.containsKey(permission)) {
                    // Each map value is read at indices 0 and 1 to build the card; requireNonNull
                    // throws if the key maps to null.
                    PermissionDetailCard card = new PermissionDetailCard(this,
                            Objects.requireNonNull(SensitivePermissions.permissionMap.get(permission))[0],
                            Objects.requireNonNull(SensitivePermissions.permissionMap.get(permission))[1]);
                    if (first) {
                        // Each card is inserted at index 0, above those added before. Cards
                        // therefore appear in reverse permission order, and the flagged first card
                        // ends up at the bottom.
                        permissionDetailList.addView(card.createView(permissionDetailList, true), 0);
                        first = false;
                    } else {
                        permissionDetailList.addView(card.createView(permissionDetailList, false), 0);
                    }
                }
            }
        } else {
            // Without the KeyAppName extra, the screen closes at once.
            super.onBackPressed();
        }
    }

    /**
     * Count formatted into the title when the app has no permissions.
     */
    public static final int DEFAULT_COUNT = 0;

    @Override
    public final boolean shouldReturnToMain() {
        // Returns false, whereas the sensitive-permission list screen returns true.
        return false;
    }

    @Override
    public final void onExit() {
    }
}
