package com.code.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ScheduledFuture;

import app.handlers.ActionRunnable;
import feature.ApkFeatureType;
import permission.PermissionUtil;
import types.ApkPermissionType;

/**
 * Asks for all-files or usage access for the screen that started it: it opens the system
 * settings screen, watches for the grant and then starts that screen again (ActionRunnable kind
 * 2). Back returns to that screen with CANCEL_PERMISSION_REQUEST, which makes it close.
 */
public class UsageActivity extends AppCompatActivity {
    // The screen that asked; it is started again on a grant and on back.
    public Class<?> targetClass;
    public ApkPermissionType permissionType;
    public ScheduledFuture<?> pendingCheck;

    /**
     * The feature names the screen that needs the access; the request is the same for all.
     */
    public static void start(Context context, String callerClass, ApkPermissionType permissionType, ApkFeatureType featureType) {
        Intent intent = new Intent(context, UsageActivity.class);
        intent.putExtra("KeyCallerClass", callerClass);
        intent.putExtra("KeyPermissionType", permissionType.name());
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            targetClass = Class.forName(intent.getStringExtra("KeyCallerClass"));
        } catch (Exception e) {
            // Without a known caller, the main screen takes its place.
            targetClass = MainActivity.class;
        }
        permissionType = ApkPermissionType.valueOf(intent.getStringExtra("KeyPermissionType"));
        Intent settings;
        if (permissionType == ApkPermissionType.ACCESS_FILE) {
            settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName()));
            pendingCheck = (ScheduledFuture<?>) PermissionUtil.watchStorageAccess(PermissionUtil.isGranted(this), new ActionRunnable(this, 2));
        } else {
            settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            pendingCheck = (ScheduledFuture<?>) PermissionUtil.watchUsageAccess(this, PermissionUtil.hasUsageAccess(this), new ActionRunnable(this, 2));
        }
        try {
            startActivity(settings);
        } catch (ActivityNotFoundException e) {
            // A device without that settings screen cannot grant the access: treat it as a refusal.
            cancelRequest();
        }
    }

    /**
     * Stops watching, so no grant can start the caller once this screen is done.
     */
    public final void cancelCheck() {
        if (pendingCheck != null) {
            pendingCheck.cancel(true);
            pendingCheck = null;
        }
    }

    /**
     * Returns to the caller's existing instance, which reads the extra in onResume and closes.
     */
    public final void cancelRequest() {
        cancelCheck();
        Intent intent = new Intent(this, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CANCEL_PERMISSION_REQUEST", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        cancelRequest();
    }

    @Override
    public final void onDestroy() {
        cancelCheck();
        super.onDestroy();
    }
}
