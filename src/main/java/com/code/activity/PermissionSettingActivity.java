/*
 * Shows the state of usage access, all-files storage access and notification listener access as
 * switch rows, and sends the user to system settings to change them. refreshPermissionStates reads
 * the grants and updateSwitchImages draws them, both in onCreate and on every resume, so a change
 * made in settings shows on return. A confirm panel (closeLayout) offers to continue; its continue
 * button opens the settings screen chosen by requestStep and starts a PermissionUtil poll whose
 * future is kept in pendingCheck. Each new poll cancels the previous one, and onRestart and onExit
 * cancel it too.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.util.concurrent.ScheduledFuture;

import app.handlers.ActionRunnable;
import app.handlers.PermissionGrantedTask;
import app.handlers.BaseReturnActivity;
import app.handlers.DelayedActionRunnable;
import app.handlers.NoOpPermissionClickListener;
import app.handlers.NotificationAccessClickListener;
import app.handlers.PermissionSettingClickListener;
import app.handlers.UsageAccessClickListener;

import apk.ApkIconCache;
import device.DeviceState;
import locale.RtlUtils;
import permission.PermissionUtil;

import feature.ApkFeatureType;
import types.ApkPermissionType;

import ui.StatusBarHelper;

public class PermissionSettingActivity extends BaseReturnActivity
        implements
        View.OnClickListener {

    /**
     * Initial requestStep; it matches no case in the continue handler, so continue then only
     * closes the panel.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageView allFileSwitch, usageSwitch, notificationSwitch;
    public TextView usageTitle, storageTitle, notificationTitle;
    public TextView usageDetail, storageDetail, notificationDetail;
    /**
     * Filled by refreshPermissionStates; allFileGranted is updated only on Android 11 (R) and
     * later and stays false below that.
     */
    public boolean notificationGranted;
    public boolean allFileGranted;
    public boolean usageGranted;
    public View notificationItem, allFileItem, usageItem;
    public View usageClickArea, allFileClickArea, notificationClickArea;
    /**
     * Future of the current access poll; each new poll cancels it and replaces it.
     */
    public ScheduledFuture<?> pendingCheck;

    public View closeLayout;
    public TextView closeText;

    /**
     * Read by the continue button's switch; requestAllFileAccess sets it to 1001.
     */
    public int requestStep = DEFAULT_VALUE;

    public final void setCloseLayoutVisible(boolean visible) {
        closeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the panel as being about storage (1001). On Android 11 and later, if storage access is
     * already granted it shows the confirm panel with text built from the app_name string and the
     * storage label, and otherwise it starts UsageActivity for ACCESS_FILE. Below Android 11 only
     * requestStep changes.
     */
    public static void requestAllFileAccess(PermissionSettingActivity activity) {
        activity.requestStep = 1001;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                activity.setCloseLayoutVisible(true);
                final String storage_access_text = activity.getString(R.string.StorageAccess);
                activity.closeText.setText(activity.getString(
                        R.string.Permissions_Request_text_2,
                        activity.getString(
                                com.ironsource.sdk.mediation.R.string.app_name),
                        storage_access_text
                ));
            } else {
                UsageActivity.start(
                        activity,
                        PermissionSettingActivity.class.getName(),
                        ApkPermissionType.ACCESS_FILE,
                        ApkFeatureType.NONE
                );
            }
        }
    }

    /**
     * Stops any poll still running when the screen exits and clears the field.
     */
    @Override
    public final void onExit() {
        if (pendingCheck != null) {
            pendingCheck.cancel(true);
            pendingCheck = null;
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    /**
     * Cancels any earlier poll, then watches notification access, passing the current
     * notificationGranted and a DelayedActionRunnable for this screen; the returned future
     * replaces pendingCheck.
     */
    public final void startNotificationPolling() {
        if (pendingCheck != null) {
            pendingCheck.cancel(true);
        }
        pendingCheck = (ScheduledFuture<?>) PermissionUtil.watchNotificationAccess(this, notificationGranted, new DelayedActionRunnable(this, 0));
    }

    /**
     * Reads the grants fresh on each call; below R the storage flag keeps its previous value.
     */
    public final void refreshPermissionStates() {
        usageGranted = PermissionUtil
                .hasUsageAccess(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            allFileGranted = Environment.isExternalStorageManager();
        }
        notificationGranted = DeviceState
                .hasNotificationAccess(this);
    }

    /**
     * RTL layouts use the mirrored switch drawables. The storage switch is drawn only on R and
     * later, matching onCreate, which hides that row below R.
     */
    public final void updateSwitchImages() {
        if (RtlUtils.isRtl()) {
            usageSwitch.setImageResource(
                    usageGranted ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFileSwitch.setImageResource(
                        allFileGranted ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
            }
            notificationSwitch.setImageResource(
                    notificationGranted ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            usageSwitch.setImageResource(
                    usageGranted ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFileSwitch.setImageResource(
                        allFileGranted ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
            }
            notificationSwitch.setImageResource(
                    notificationGranted ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.permission_close_continue_btn:
                // What continue does depends on requestStep.
                switch (requestStep) {
                    case 1001: // storage access
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Requests all-files access, then polls storage access using the grant
                            // state from the last refresh, with an ActionRunnable as the callback.
                            ApkIconCache.requestAllFilesAccess(this, 20321);
                            if (pendingCheck != null) {
                                pendingCheck.cancel(true);
                            }
                            pendingCheck = (ScheduledFuture<?>) PermissionUtil.watchStorageAccess(allFileGranted, new ActionRunnable(this, 1));
                        }
                        break;
                    case 1002: // usage access
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        // Settings opens only when some activity resolves the intent, but the poll
                        // below starts either way.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        if (pendingCheck != null) {
                            pendingCheck.cancel(true);
                        }
                        pendingCheck = (ScheduledFuture<?>) PermissionUtil.watchUsageAccess(this, usageGranted, new PermissionGrantedTask(this, 1));
                        break;
                    case 1003: // notification access
                        Intent listenerSettings = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        // As with usage access, the poll starts even when no activity resolves the
                        // listener settings intent.
                        if (listenerSettings.resolveActivity(getPackageManager()) != null) {
                            startActivity(listenerSettings);
                        }
                        startNotificationPolling(); // watch for notification access
                        break;
                }
                // Close the confirm panel.
                setCloseLayoutVisible(false);
                break;
            // Keep only closes the panel; requestStep keeps its value for the next time the panel
            // appears.
            case R.id.permission_close_keep_btn:
                setCloseLayoutVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Rows are found and filled first, the confirm panel starts hidden, and the first refresh and
     * redraw run last, once every switch view exists.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission_setting);
        StatusBarHelper
                .setLightStatusBar(this, false);

        ((TextView) findViewById(R.id.common_title_name))
                .setText(R.string.Permissions);
        findViewById(R.id.common_title_back).setOnClickListener(this);

        // Hide the items this Android version does not need.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            findViewById(R.id.item_all_file).setVisibility(View.GONE);
        }
        // Android 6.0 (M, API 23) and older also hide the usage row; on API 23 the all-files row
        // is hidden as well, so only the notification row remains.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            findViewById(R.id.item_usage).setVisibility(View.GONE);
        }

        // find views
        usageItem = findViewById(R.id.item_usage);
        // Hidden rows are still found and wired below, so every switch and text field is non-null
        // on all versions.
        allFileItem = findViewById(R.id.item_all_file);
        notificationItem = findViewById(
                R.id.item_notification
        );

        // find switches
        usageSwitch = usageItem.findViewById(
                R.id.switch_image
        );
        allFileSwitch = allFileItem.findViewById(
                R.id.switch_image
        );
        notificationSwitch = notificationItem.findViewById(
                R.id.switch_image
        );

        // click area
        usageClickArea = usageItem.findViewById(
                R.id.switch_click_area
        );
        allFileClickArea = allFileItem.findViewById(
                R.id.switch_click_area
        );
        notificationClickArea = notificationItem.findViewById(
                R.id.switch_click_area
        );

        // set click
        usageClickArea.setOnClickListener(new UsageAccessClickListener(this));
        allFileClickArea.setOnClickListener(new PermissionSettingClickListener(this));
        notificationClickArea.setOnClickListener(new NotificationAccessClickListener(this));

        // find title/detail
        usageTitle = usageItem.findViewById(R.id.setting_text);
        storageTitle = allFileItem.findViewById(R.id.setting_text);
        notificationTitle = notificationItem.findViewById(
                R.id.setting_text
        );
        usageTitle.setText(getString(R.string.UsageAccess));
        storageTitle.setText(getString(R.string.StorageAccess));
        notificationTitle.setText(R.string.NotificationAccess);

        usageDetail = usageItem.findViewById(R.id.setting_text_detail);
        storageDetail = allFileItem.findViewById(R.id.setting_text_detail);
        notificationDetail = notificationItem.findViewById(
                R.id.setting_text_detail
        );
        usageDetail.setText(getString(R.string.UsageAccessPermissionDecs_2));
        storageDetail.setText(getString(R.string.StorageAccessPermissionDecs));
        notificationDetail.setText(getString(R.string.NotificationAccessPermissionDecs));

        // The confirm panel.
        closeLayout = findViewById(R.id.permission_close_layout);
        // Setting a click listener makes the panel clickable, so taps on it are consumed and do
        // not reach the rows behind it.
        closeLayout.setOnClickListener(NoOpPermissionClickListener.INSTANCE);
        closeLayout.setVisibility(View.GONE);

        closeText = findViewById(R.id.permission_close_text);
        findViewById(R.id.permission_close_continue_btn).setOnClickListener(this);
        findViewById(R.id.permission_close_keep_btn).setOnClickListener(this);

        // init view
        refreshPermissionStates();
        updateSwitchImages();
    }

    /**
     * Cancels without clearing pendingCheck; cancelling an already cancelled future has no effect,
     * so a later cancel in onExit or before a new poll does no harm.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (pendingCheck != null) {
            pendingCheck.cancel(true);
        }
    }

    /**
     * Rereads and redraws the grants, so a permission changed in settings shows on the switches
     * when the user returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshPermissionStates();
        updateSwitchImages();
    }
}
