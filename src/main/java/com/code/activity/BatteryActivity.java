/*
 * Battery saver screen: onCreate loads battery items into a RecyclerView, shows their count and
 * plays a first animation with BatteryAnimationEndListener attached, while ads begin loading.
 * startOptimizing hides the list, discards the first animation and plays a second one with
 * BatteryResultAnimationListener attached. Both the system back key and the title button go
 * through handleBack, which shows a pause prompt until resultPage exists and has finished loading.
 * onExit cancels the first animation if it still exists and destroys the native ad.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.adapter.BackgroundAppsAdapter;
import app.handlers.BaseReturnActivity;
import app.handlers.BatteryActivityCallback;
import app.handlers.BatteryAnimationEndListener;
import app.handlers.BatteryCleanClickListener;
import app.handlers.BatteryResultAnimationListener;
import app.handlers.NoOpClickListener;
import app.result.ResultPage;
import app.util.AppUtils;

import notifier.ModuleNotifier;

import com.airbnb.lottie.LottieAnimationView;

import battery.BatteryItem;
import battery.BatteryItemLoader;

import feature.ApkFeatureType;

import ui.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BatteryActivity extends BaseReturnActivity implements View.OnClickListener{
    /**
     * Value onCreate writes to MainActivity.entryState for every listed entry source except the
     * result page.
     */
    public static final int DEFAULT_STATE = 0;
    public LottieAnimationView optimizeAnim;
    public LottieAnimationView optimizeAnimPart2;
    public RecyclerView appRecyclerView;
    public Button optimizeButton;
    public TextView numberText;
    public TextView statusText;
    public LinearLayout appListLayout;
    public BackgroundAppsAdapter adapter;
    public View listHeadView;
    public List<BatteryItem> items = new ArrayList<>();
    public View resultView, bodyView, pauseLayout;
    public ResultPage resultPage;
    /**
     * Static and called with the activity as argument. Setting optimizeAnim to null here means
     * onExit later skips its cleanup of that animation.
     */
    public static void startOptimizing(BatteryActivity activity) {
        activity.appListLayout.setVisibility(View.GONE);
        if (activity.optimizeAnim != null) {
            activity.optimizeAnim.setVisibility(View.GONE);
            activity.optimizeAnim.destroyDrawingCache();
            activity.optimizeAnim = null;
        }
        activity.statusText.setText(R.string.Optimizing);
        activity.optimizeAnimPart2.setVisibility(View.VISIBLE);
        activity.optimizeAnimPart2.addAnimatorListener(new BatteryResultAnimationListener(activity));
        activity.optimizeAnimPart2.playAnimation();
    }
    @Override
    public final void onExit() {
        if (optimizeAnim != null) {
            optimizeAnim.removeAllAnimatorListeners();
            optimizeAnim.cancelAnimation();
            optimizeAnim.clearAnimation();
            optimizeAnim = null;
        }
        NativeAdManager.destroyNativeAd(false);
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }
    // Shows the pause prompt until the result page is ready
    public final void handleBack(){

        // A missing page and one still loading both lead to the prompt; its Keep button hides it
        // again and its Stop button leaves.
        if (resultPage == null || resultPage.loading) {
            pauseLayout.setVisibility(View.VISIBLE);
            return;
        }
        // While the result page is animating, the press is ignored and no prompt appears.
        // The parent's onBackPressed returns to MainActivity, since shouldReturnToMain is true.
        if (!resultPage.animating) {
            super.onBackPressed();
        }

    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                handleBack();
                break;
            case R.id.pause_keep_btn:
                pauseLayout.setVisibility(View.GONE);
                break;
            // Stop calls the parent's back directly, bypassing handleBack so the prompt is not
            // shown again.
            case R.id.pause_stop_btn:
                super.onBackPressed();
                break;
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            // A reused instance logs only the toggle source; the other sources are logged only in
            // onCreate.
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "BS_T", null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_battery);
        ModuleNotifier.onFeatureOpened(this, ApkFeatureType.BATTERY);
        ModuleNotifier.onFeatureOpened(this, ApkFeatureType.CHARGE_OPTIMIZE);
        ModuleNotifier.onFeatureOpened(this, ApkFeatureType.BATTERY_LOW);
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("Key_Enter_From");
            // Every listed source except Value_Enter_From_Result logs its event and resets
            // MainActivity.entryState to DEFAULT_STATE; coming from the result page only logs.
            if (Objects.equals(from, "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "BS_T", null);
                MainActivity.entryState = DEFAULT_STATE;
            } else if (Objects.equals(from, "Value_Enter_From_Notification")) {
                AppUtils.logEvent(this, "BS_N", null);
                MainActivity.entryState = DEFAULT_STATE;
            } else if (Objects.equals(from, "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "BS_M", null);
                MainActivity.entryState = DEFAULT_STATE;
            } else if (Objects.equals(from, "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "BS_R", null);
            } else if (Objects.equals(from, "Value_Enter_From_Quit_Pop")) {
                AppUtils.logEvent(this, "BS_E", null);
                MainActivity.entryState = DEFAULT_STATE;
            } else if (Objects.equals(from, "Value_Enter_From_Charge_Notification")) {
                AppUtils.logEvent(this, "BS_C", null);
                MainActivity.entryState = DEFAULT_STATE;
            } else if (Objects.equals(from, "Value_Enter_From_Charge_Pop")) {
                AppUtils.logEvent(this, "BS_P", null);
                MainActivity.entryState = DEFAULT_STATE;
            }
        }
        // items is replaced by the loaded list before the adapter is built on it, so the adapter
        // and numberText see the same list; five loaded items show as 5.
        items = BatteryItemLoader.loadApps(this);
        adapter = new BackgroundAppsAdapter(this, items);
        StatusBarHelper.setStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.BatterySaver);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        pauseLayout = findViewById(R.id.pause_layout);
        pauseLayout.setVisibility(View.GONE);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        // Giving the overlay a click listener makes it clickable, so taps on it do not reach the
        // views underneath.
        pauseLayout.setOnClickListener(NoOpClickListener.INSTANCE);
        optimizeAnim = (LottieAnimationView) findViewById(R.id.battery_save_anim);
        optimizeAnimPart2 = (LottieAnimationView) findViewById(R.id.battery_save_anim_part2);
        bodyView = findViewById(R.id.battery_body);
        resultView = findViewById(R.id.common_result);
        statusText = (TextView) findViewById(R.id.battery_text);
        numberText = (TextView) findViewById(R.id.number_textview);
        appRecyclerView = (RecyclerView) findViewById(R.id.app_list_recyclerview);
        optimizeButton = (Button) findViewById(R.id.apps_optimize_btn);
        appListLayout = (LinearLayout) findViewById(R.id.app_list_linearlayout);
        listHeadView = findViewById(R.id.apps_list_head);
        optimizeButton.setOnClickListener(new BatteryCleanClickListener(this));
        optimizeButton.setText(getResources().getString(R.string.optimize));
        adapter.listener = new BatteryActivityCallback(this);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appRecyclerView.setAdapter(adapter);
        numberText.setText(Integer.toString(items.size()));
        // Until this assignment, handleBack sees a null result page and shows the pause prompt.
        resultPage = new ResultPage(this,ApkFeatureType.BATTERY);
        optimizeAnim.addAnimatorListener(new BatteryAnimationEndListener(this));
        optimizeAnim.playAnimation();
        // Ads load while the first animation plays; onExit later destroys the native ad.
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
    }

    @Override
    public final void onBackPressed() {
        // Sending the system back key through handleBack gives it the same prompt behaviour as the
        // title button.
        handleBack();
    }
}
