/*
 * Settings screen with a single toggle for the installed-APK remover. The value is read from the
 * fl_st / in_pop_k entry through Analytics and defaults to true. Each tap flips it, stores it, and
 * redraws the switch image.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import locale.RtlUtils;

import analytics.Analytics;

import ui.StatusBarHelper;

public class InstalledAPKRemoverSettingActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleText;
    public TextView detailText;
    public ImageView switchImage;
    public boolean switchOn;


    /**
     * In right-to-left layouts it uses the rtl_ variant of the on or off drawable; otherwise it
     * uses the plain setting_switch drawables.
     */
    public void updateSwitchImage() {
        if (RtlUtils.isRtl()) {
            switchImage.setImageResource(switchOn ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            switchImage.setImageResource(switchOn ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_title_back) {
            finish();
        } else if (id == R.id.switch_image) {
            // The new value is stored before the image is redrawn, so after each tap the saved
            // state and the shown state match.
            switchOn = !switchOn;
            Analytics.put(this, "fl_st", "in_pop_k", switchOn, Boolean.TRUE);
            updateSwitchImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apk_remover_setting);
        // A missing entry reads as true, so the feature starts switched on until the user turns it
        // off.
        switchOn = Analytics.getBoolean(this, "fl_st", "in_pop_k", Boolean.TRUE).booleanValue();
        StatusBarHelper.setStatusBarLight(this, false);
        TextView titleName = findViewById(R.id.common_title_name);
        titleName.setText(R.string.Settings);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        titleText = findViewById(R.id.setting_text);
        detailText = findViewById(R.id.setting_text_detail);
        switchImage = findViewById(R.id.switch_image);
        titleText.setText(R.string.InstalledAPKRemover);
        detailText.setText(R.string.InstalledAPKRemoverSubtitle);
        switchImage.setOnClickListener(this);
        // Draws the saved state once the switch view has been found.
        updateSwitchImage();
    }
}
