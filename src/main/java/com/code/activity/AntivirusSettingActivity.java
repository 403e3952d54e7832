/*
 * Lets the user toggle real-time protection and automatic virus library update, and start a manual
 * library update. onCreate reads both flags through Analytics with true as the default, binds two
 * copies of a shared row layout and draws the switch images. Each tap flips one flag, writes it
 * back and redraws. The o_yw_uv flag written here is the one AntivirusActivity checks before its
 * weekly automatic update, and a manual update runs an UpdateCheckThread with an
 * UpdateCheckHandler built with false.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.SettingUpdateHandler;
import app.antivirus.update.UpdateCheckHandler;
import app.antivirus.update.UpdateCheckThread;

import locale.RtlUtils;

import analytics.Analytics;

import ui.StatusBarHelper;

public class AntivirusSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the stored an_no_k and o_yw_uv flags in memory; refreshSwitches draws the switch
     * images from these two fields.
     */
    public boolean realTimeEnabled;
    public boolean autoUpdateEnabled;

    public ImageView realTimeSwitch;
    public View realTimeSwitchArea;
    public View realTimeItem;
    public TextView realTimeTitle;
    public TextView realTimeSubtitle;

    public ImageView autoUpdateSwitch;
    public View autoUpdateSwitchArea;
    public View autoUpdateItem;
    public TextView autoUpdateTitle;
    public TextView autoUpdateSubtitle;

    public ProgressBar updateProgressBar;
    /**
     * Replaced on every manual update request; the previous handler is not kept.
     */
    public UpdateCheckHandler updateTask;
    public SettingUpdateHandler settingUpdateHandler;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Uses the mirrored rtl_ drawables when the layout is right-to-left, then on or off from each
     * flag. It must run after onCreate has bound both switch views.
     */
    public final void refreshSwitches() {
        if (RtlUtils.isRtl()) {
            this.realTimeSwitch.setImageResource(this.realTimeEnabled ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
            this.autoUpdateSwitch.setImageResource(this.autoUpdateEnabled ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            this.realTimeSwitch.setImageResource(this.realTimeEnabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
            this.autoUpdateSwitch.setImageResource(this.autoUpdateEnabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_setting);

        // Both default to true when never stored, the same default AntivirusActivity uses for
        // o_yw_uv.
        realTimeEnabled = Analytics.get(this, "fl_st", "an_no_k", Boolean.TRUE);
        autoUpdateEnabled = Analytics.get(this, "fl_st", "o_yw_uv", Boolean.TRUE);

        StatusBarHelper.applyStyle(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.Security);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.virus_update_btn)).setOnClickListener(this);

        // Both rows include the same layout, so their children share ids; each child is looked up
        // inside its own row rather than on the whole activity.
        this.realTimeItem = findViewById(R.id.item_real_time_protection);
        this.autoUpdateItem = findViewById(R.id.item_auto_update_viruslib);
        realTimeTitle = (TextView) realTimeItem.findViewById(R.id.setting_text);
        realTimeSubtitle = (TextView) realTimeItem.findViewById(R.id.setting_text_detail);
        this.realTimeSwitch = (ImageView) realTimeItem.findViewById(R.id.switch_image);
        this.realTimeSwitchArea = realTimeItem.findViewById(R.id.switch_click_area);
        realTimeTitle.setText(R.string.real_time_protection_title);
        realTimeSubtitle.setText(R.string.real_time_protection_subtitle);
        this.realTimeSwitchArea.setOnClickListener(this);
        autoUpdateTitle = (TextView) autoUpdateItem.findViewById(R.id.setting_text);
        autoUpdateSubtitle = (TextView) autoUpdateItem.findViewById(R.id.setting_text_detail);
        this.autoUpdateSwitch = (ImageView) autoUpdateItem.findViewById(R.id.switch_image);
        this.autoUpdateSwitchArea = autoUpdateItem.findViewById(R.id.switch_click_area);
        autoUpdateTitle.setText(R.string.auto_update_viruslib_title);
        autoUpdateSubtitle.setText(R.string.auto_update_viruslib_subtitle);
        autoUpdateSwitchArea.setOnClickListener(this);
        updateProgressBar = (ProgressBar) findViewById(R.id.update_viruslib_progressBar);

        refreshSwitches();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.virus_update_btn: {
                updateTask = new UpdateCheckHandler(this, false);
                UpdateCheckThread listVirusUpdateCheckThread = new UpdateCheckThread(updateTask);
                listVirusUpdateCheckThread.start();
                break;
            }

            // Both switch areas share this id, so the clicked view is compared by identity to find
            // the tapped row; a view with this id from neither row starts an update instead.
            case R.id.switch_click_area: {
                if (v == this.realTimeSwitchArea) {
                    this.realTimeEnabled = !this.realTimeEnabled;
                    // Written at once, so the new value is stored before any further action on the
                    // screen.
                    Analytics.put(this, "fl_st", "an_no_k", this.realTimeEnabled, true);
                    refreshSwitches();
                } else if (v == this.autoUpdateSwitchArea) {
                    this.autoUpdateEnabled = !this.autoUpdateEnabled;
                    Analytics.put(this, "fl_st", "o_yw_uv", this.autoUpdateEnabled, true);
                    refreshSwitches();
                } else {
                    updateTask = new UpdateCheckHandler(this, false);
                    UpdateCheckThread listVirusUpdateCheckThread = new UpdateCheckThread(updateTask);
                    listVirusUpdateCheckThread.start();
                }
                break;
            }
        }
    }

    /**
     * Hides the update progress bar; it is public so code outside this class can call it.
     */
    public final void hideUpdateProgress() {
        updateProgressBar.setVisibility(View.GONE);
    }
}
