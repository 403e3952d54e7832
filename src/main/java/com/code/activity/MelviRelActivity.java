/*
 * Lists the installed apps that request at least one permission that is a key in
 * SensitivePermissions.permissionMap. onCreate binds the views, hides the list and calls
 * loadSensitivePermissions, which scans and filters the apps, fills the RecyclerView and plays the
 * scan animation. When the scan animation ends, the success animation plays. When that ends,
 * either an interstitial is shown or the list replaces the animations. onResume repeats the load
 * once if PermissionUtil.isGranted turns true after create, and closes the screen when the current
 * intent carries CANCEL_PERMISSION_REQUEST.
 */
package com.code.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.handlers.BaseReturnActivity;
import app.handlers.CursorMapper;
import app.handlers.PermissionRunnable;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Iterator;

import apps.AppCacheLoader;
import apps.AppInfo;
import apps.AppScanner;

import permission.PermissionUtil;

import melvirel.PermissionListAdapter;
import melvirel.SensitivePermissions;

import ui.StatusBarHelper;

public class MelviRelActivity extends BaseReturnActivity implements View.OnClickListener {
    public LottieAnimationView scanAnimView;
    public View animBody;
    public RecyclerView permissionListView;
    public ArrayList<AppInfo> sensitiveApps;
    public LottieAnimationView successAnimView;

    /**
     * Set in onCreate from PermissionUtil.isGranted and set to true after the onResume reload;
     * while it is true, onResume skips loading.
     */
    public boolean listLoaded = false;

    /**
     * Each call rescans, refilters and replaces the adapter. It also adds another listener to both
     * animation views and posts another PermissionRunnable. onCreate always calls it, and onResume
     * calls it once more when access was granted after create.
     */
    public final void loadSensitivePermissions() {
        sensitiveApps = AppScanner.scanApps();
        // When the first scanned app has cacheTime 0, AppCacheLoader.load runs and the scan is
        // repeated. The size check keeps get(0) from throwing on an empty scan, which goes
        // straight to filtering.
        if (sensitiveApps.size() != 0 && sensitiveApps.get(0).cacheTime == 0L) {
            AppCacheLoader.load(this);
            sensitiveApps = AppScanner.scanApps();
        }
        // Entries are removed through the iterator because removing from the list inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<AppInfo> it = sensitiveApps.iterator();

        // Keep only apps that request at least one sensitive permission
        while (it.hasNext()) {
            AppInfo app = it.next();
            if (app.ignored) {
                it.remove();
                continue;
            }

            String[] permissions = app.permissions;

            // A null or empty permission array can never match, so the app is dropped; the null
            // check also keeps the loop below from throwing.
            if (permissions == null || permissions.length <= 0) {
                it.remove();
                continue;
            }

            boolean hasSensitivePermission = false;
            // Stops at the first permission found in permissionMap. For example, an app with three
            // permissions whose second is a key is kept after two lookups.
            for (String permission : permissions) {
                if (SensitivePermissions.permissionMap.containsKey(permission)) {
                    hasSensitivePermission = true;
                    break;
                }
            }

            if (!hasSensitivePermission) {
                it.remove();
            }
        }

        // A new layout manager and adapter are set on each call, so a reload replaces the shown
        // rows with the freshly filtered list.
        permissionListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        PermissionListAdapter permissionListAdapter = new PermissionListAdapter(this, sensitiveApps);
        permissionListView.setAdapter(permissionListAdapter);

        scanAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the scan body and starts the success animation, whose own listener below
                // decides what appears next.
                animBody.setVisibility(View.GONE);
                successAnimView.setVisibility(View.VISIBLE);
                successAnimView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        scanAnimView.playAnimation();
        // The PermissionRunnable runs on the UI thread 9000 ms after this post, independent of
        // whether either animation has finished.
        scanAnimView.postDelayed(new PermissionRunnable(this), 9000L);
        successAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final MelviRelActivity activity = MelviRelActivity.this;
                // With an interstitial ready, it is shown with a CursorMapper and the method
                // returns with the list still hidden. Otherwise the list is revealed and both
                // animation parts are hidden.
                if (InterstitialManager.isAdReady()) {
                    InterstitialManager.showAd(activity, "II_SP", new CursorMapper(activity), null);
                    return;
                }
                activity.animBody.setVisibility(View.GONE);
                activity.permissionListView.setVisibility(View.VISIBLE);
                activity.successAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                super.onBackPressed();
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitive_permission);
        StatusBarHelper.setStatusBar(this, false);

        TextView titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText(R.string.SensitivePermissions);
        findViewById(R.id.common_title_back).setOnClickListener(this);

        permissionListView = (RecyclerView) findViewById(R.id.recyclerview_sensitive_permission_list);
        permissionListView.setVisibility(View.GONE);
        scanAnimView = (LottieAnimationView) findViewById(R.id.sensitive_permission_anim);
        animBody = findViewById(R.id.sensitive_permission_anim_body);
        successAnimView = (LottieAnimationView) findViewById(R.id.sensitive_permission_success_anim);

        loadSensitivePermissions();
        // With access already granted this load is the one onResume would make.
        listLoaded = PermissionUtil.isGranted(this);
        // Starts loading an interstitial so one may be ready by the time the success animation
        // ends.
        InterstitialManager.loadAd(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes extras from a newly delivered intent visible to getIntent, which
        // onResume checks for CANCEL_PERMISSION_REQUEST.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads at most once after the permission is granted. The load in onCreate sets
        // listLoaded when access was granted already.
        if (!listLoaded && PermissionUtil.isGranted(this)) {
            loadSensitivePermissions();
            listLoaded = true;
        }
        // Any non-null CANCEL_PERMISSION_REQUEST extra closes the screen on resume, after the
        // reload check has run.
        if (getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public final void onExit() {
    }
}
