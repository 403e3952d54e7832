/*
 * A settings screen with one switch for the uninstalled residual remover option. onCreate reads
 * the state with Analytics.get under fl_st/ul_pop_k, with true as the default. Each tap flips it,
 * passes the new value to Analytics.track under the same keys and redraws the image. Unlike the
 * notification toggle, no service is started or stopped.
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

public class UninstalledResidualRemoverSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Switch state: it starts from the stored value and is flipped on each tap before being
     * tracked.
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
                Analytics.track(this, "fl_st", "ul_pop_k", enabled, true);
                updateSwitchImage();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstalled_residual_remover_setting);

        // The third argument, true, is the default, so the switch shows enabled until a false
        // value is tracked.
        enabled = Analytics.get(this, "fl_st", "ul_pop_k", true);

        StatusBarHelper.setStatusBar(this, false);

        TextView titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText(R.string.Settings);
        findViewById(R.id.common_title_back).setOnClickListener(this);

        this.titleText = (TextView) findViewById(R.id.setting_text);
        detailText = (TextView) findViewById(R.id.setting_text_detail);
        switchImage = (ImageView) findViewById(R.id.switch_image);

        this.titleText.setText(R.string.UninstalledResidualRemover);
        detailText.setText(R.string.UninstalledResidualRemoverSubtitle);
        switchImage.setOnClickListener(this);

        updateSwitchImage();
    }

    /**
     * Mirrored drawables are used when RtlUtils.isRtl, the same choice the notification toggle
     * makes.
     */
    public final void updateSwitchImage() {
        if (RtlUtils.isRtl()) {
            switchImage.setImageResource(enabled ? R.drawable.rtl_setting_switch_on : R.drawable.rtl_setting_switch_off);
        } else {
            switchImage.setImageResource(enabled ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
        }
    }
}
