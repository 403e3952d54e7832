/*
 * Hosts three tabs (home, toolkit, settings) in a ViewPager2 linked to a TabLayout, and on return
 * visits decides whether to open the rate page or show an ad. onStart reloads from stored flags
 * which features have been used and whether the rate page was shown. onRestart runs before
 * onStart, so it counts the features recorded by the earlier onStart. Other screens steer this one
 * through the static entryState and the flags on QuitActivity and SplashActivity.
 */
package com.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.TabPagerAdapter;
import app.ads.AdVisibilityHelper;
import device.DeviceState;
import app.handlers.CrashlyticsNativeCallback;
import app.handlers.TabSelectionListener;
import analytics.Analytics;
import app.state.AppState;
import feature.ApkFeatureType;
import ui.StatusBarHelper;
import app.util.AppUtils;

import com.applovin.exoplayer2.a.MainInterstitialCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MainActivity extends AppCompatActivity {

    /**
     * Tab index to open on the next onResume; -1 means none, and the value is reset to -1 once
     * used.
     */
    public static int entryState = -1;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageView toolkitBadge;
    public String[] tabTitles;
    /**
     * Both icon arrays follow the tab order home, toolkit, settings.
     */
    public int[] selectedIcons = {R.drawable.tab_home_selected, R.drawable.tab_toolkit_selected, R.drawable.tab_setting_selected};
    public int[] unselectedIcons = {R.drawable.tab_home_unselected, R.drawable.tab_toolkit_unselected, R.drawable.tab_setting_unselected};

    public final void updateToolkitBadge() {
        // The badge shows until the stored toolkit flag becomes true; a missing flag reads as
        // false.
        if (!Analytics.getValue(this, "fl_r_do", "r_tk_co_k", Boolean.FALSE).booleanValue()) {
            toolkitBadge.setVisibility(View.VISIBLE);
        } else {
            toolkitBadge.setVisibility(View.GONE);
        }
    }

    public final void init() {
        this.tabTitles = new String[]{getString(R.string.Home), getString(R.string.Toolkit), getString(R.string.Settings)};

        StatusBarHelper.setStatusBar(this, false);
        this.viewPager = findViewById(R.id.viewpager2);
        this.viewPager.setAdapter(new TabPagerAdapter(this));
        this.tabLayout = findViewById(R.id.tab_layout);
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        // Links the tabs to the pager.
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, new CrashlyticsNativeCallback(this));
        mediator.attach();
        // Places the indicator on the pager's current page, also updating the selected tab's text.
        this.tabLayout.setScrollPosition(this.viewPager.getCurrentItem(), 0.0F, true, true);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
    }

    @Override
    public final void onBackPressed() {
        // The first back press opens QuitActivity. The activity finishes only while quitPending is
        // true, and clears the flag so the next back press asks again.
        if (!QuitActivity.quitPending) {
            startActivity(new Intent(this, QuitActivity.class));
        } else {
            QuitActivity.quitPending = false;
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    // Opens the rate page once enough features have been used and it was not shown before.
    @Override
    public final void onRestart() {
        super.onRestart();
        int usedCount = 0;
        // Counts how many ApkFeatureType values are in usedFeatures, compared against
        // AppState.rateThreshold below.
        for (int i = 0; i <= ApkFeatureType.values().length - 1; i++) {
            if (AppState.usedFeatures.contains(ApkFeatureType.values()[i])) {
                usedCount++;
            }
        }
        boolean enoughFeaturesUsed = usedCount >= AppState.rateThreshold;
        boolean showRatePage = false;
        if (enoughFeaturesUsed && !AppState.rateShown && !AppState.hasRated) {
            showRatePage = true;
        }
        if (showRatePage) {
            Intent intent = new Intent(this, RateActivity.class);
            AppUtils.logEvent(this, "P_FS", null);
            startActivity(intent);
            AppState.rateShown = true;
            // Persists the shown flag, so onStart reloads rateShown as true on later visits.
            Analytics.putValue(this, "fl_fc_u_s", "k_r_h_b_p", true, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Moves to the requested tab without animation, then clears the request so later resumes
        // stay on the user's tab.
        if (entryState != -1) {
            this.viewPager.setCurrentItem(entryState, false);
            entryState = -1;
        }
        // The flag is cleared before the delayed ad, so the ad is shown once per return.
        if (SplashActivity.returnedFromSettings) {
            SplashActivity.returnedFromSettings = false;
            AdVisibilityHelper.showWithDelay(this, 1, findViewById(R.id.common_ad_loading), new MainInterstitialCallback(this));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateToolkitBadge();
        // usedFeatures is only added to here, so a flag turning false does not remove a feature.
        if (Analytics.getValue(this, "fl_fc_u_s", "k_fc_j", false).booleanValue()) {
            AppState.usedFeatures.add(ApkFeatureType.JUNK);
        }
        if (Analytics.getValue(this, "fl_fc_u_s", "k_fc_lf", false).booleanValue()) {
            AppState.usedFeatures.add(ApkFeatureType.LARGE_FILE);
        }
        if (Analytics.getValue(this, "fl_fc_u_s", "k_fc_pc", false).booleanValue()) {
            AppState.usedFeatures.add(ApkFeatureType.PHOTO_CLEANER);
        }
        AppState.rateShown = Analytics.getValue(this, "fl_fc_u_s", "k_r_h_b_p", false).booleanValue();
        // Writes k_sc_lac as true once DeviceState.isEnabled holds; this code never sets it back
        // to false.
        if (!Analytics.getValue(this, "fl_sc", "k_sc_lac", false).booleanValue() && DeviceState.isEnabled(this)) {
            Analytics.putValue(this, "fl_sc", "k_sc_lac", true, false);
        }
    }
}
