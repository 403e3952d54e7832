/*
 * Settings screen with one switch for the charging protector. onCreate reads the current state
 * through Analytics.get; each tap on the switch flips enabled, passes it to Analytics.put under
 * the same two keys and redraws the image. The title back button finishes the screen.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.BaseReturnActivity;

import java.util.Objects;

import locale.RtlUtils;

import analytics.Analytics;

import ui.StatusBarHelper;

public class ChargingMonitorSettingActivity extends BaseReturnActivity implements View.OnClickListener {
    public boolean enabled;
    public ImageView switchImage;
    public TextView titleText;
    public TextView detailText;
    @Override
    public final int getTabIndex() {
        Intent intent = getIntent();
        if (intent != null
                && Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Charge_Dialog_Setting")) {
            return 0;
        }
        return 2;
    }
    @Override
    public final void onExit() {

    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    public final void updateSwitch() {
        // Layout direction picks the drawable set and enabled picks on or off, so enabled in an
        // RTL layout shows rtl_setting_switch_on.
        if (RtlUtils.isRtl()) {
            this.switchImage.setImageResource(this.enabled ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            this.switchImage.setImageResource(this.enabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.common_title_back) {
            if (id == R.id.switch_image) {
                // The state flips before it is passed on, so the value given to Analytics and the
                // redrawn image both show the new state.
                this.enabled = !this.enabled;
                Analytics.put(this, "fl_st", "ch_no_k", this.enabled, Boolean.TRUE);
                updateSwitch();
            }
        } else {
            finish();
        }
    }
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_charging_monitor_setting);

        // Uses the same two keys as the Analytics.put call in onClick, with TRUE as the last
        // argument.
        this.enabled = Analytics.get(this, "fl_st", "ch_no_k", Boolean.TRUE).booleanValue();
        StatusBarHelper.setStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.Settings);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.setting_text);
        this.detailText = (TextView) findViewById(R.id.setting_text_detail);
        this.switchImage = (ImageView) findViewById(R.id.switch_image);
        this.titleText.setText(R.string.ChargingProtector);
        this.detailText.setText(R.string.ChargingProtectorSubtitle);
        this.switchImage.setOnClickListener(this);
        // Runs after the view lookups, because updateSwitch draws into switchImage, which is null
        // until then.
        updateSwitch();
    }

}
