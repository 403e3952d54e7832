/*
 * A settings screen with one switch for the notification feature. onCreate reads the state from
 * FeatureToggle.isEnabled and draws the switch. Each tap flips the state, passes it to
 * Analytics.track under fl_st/k_st_tg and redraws the image. It then either starts
 * ScreenTaskRunner or stops MainNotificationService.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.services.MainNotificationService;

import toggle.FeatureToggle;

import tasks.ScreenTaskRunner;

import locale.RtlUtils;

import analytics.Analytics;

import ui.StatusBarHelper;

public class ToggleSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * In-memory switch state, read from FeatureToggle in onCreate and flipped on each tap.
     */
    public boolean enabled;

    public ImageView switchImage;

    public TextView titleText;
    public TextView detailText;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.switch_image:
                enabled = !enabled;
                Analytics.track(this, "fl_st", "k_st_tg", enabled, true);
                updateSwitchImage();
                if (enabled) {
                    ScreenTaskRunner.start(this);
                } else {
                    // A failure while stopping the service is swallowed, so the switch still shows
                    // the off state.
                    try {
                        this.stopService(new Intent(this, MainNotificationService.class));
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_setting);

        enabled = FeatureToggle.isEnabled(this);

        StatusBarHelper.setStatusBar(this, false);

        TextView titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText(R.string.NotificationToggle);
        findViewById(R.id.common_title_back).setOnClickListener(this);

        this.titleText = (TextView) findViewById(R.id.setting_text);
        detailText = (TextView) findViewById(R.id.setting_text_detail);
        switchImage = (ImageView) findViewById(R.id.switch_image);

        this.titleText.setText(R.string.NotificationToggle);
        detailText.setText(R.string.NotificationToggleSubtitle);
        switchImage.setOnClickListener(this);

        updateSwitchImage();
    }

    /**
     * Right-to-left layouts get mirrored switch drawables, chosen by RtlUtils.isRtl on each
     * redraw.
     */
    public final void updateSwitchImage() {
        if (RtlUtils.isRtl()) {
            switchImage.setImageResource(enabled ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            switchImage.setImageResource(enabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }
}
