/*
 * Shows a menu of three advanced features, each row opening its own settings screen, and a title
 * bar whose back button closes the screen. onCreate binds the layout, sets the texts and registers
 * this activity as the one click listener for all four views. onClick then picks the target screen
 * from the clicked view's id.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import ui.StatusBarHelper;

public class AdvancedFunctionsActivity extends AppCompatActivity
        implements View.OnClickListener {

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Stays null for the back button and for any id not listed, so the check below starts no
        // activity in those cases and back only finishes.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.common_title_back:
                this.finish();
                break;
            case R.id.charge_notification:
                intent = new Intent(AdvancedFunctionsActivity.this, ChargingMonitorSettingActivity.class);
                break;
            case R.id.uninstall_pop_up_window:
                intent = new Intent(AdvancedFunctionsActivity.this, UninstalledResidualRemoverSettingActivity.class);
                break;
            case R.id.install_pop_up_window:
                intent = new Intent(AdvancedFunctionsActivity.this, InstalledAPKRemoverSettingActivity.class);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advanced_funcations);

        StatusBarHelper.applyStyle(this, false);

        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.AdvancedFunctions);
        // All four clickable views share this listener, and onClick tells them apart only by view
        // id.
        findViewById(R.id.charge_notification).setOnClickListener(this);
        findViewById(R.id.uninstall_pop_up_window).setOnClickListener(this);
        findViewById(R.id.install_pop_up_window).setOnClickListener(this);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.charge_notification_title)).setText(R.string.ChargingProtector);
        ((TextView) findViewById(R.id.uninstall_pop_up_window_title)).setText(R.string.UninstalledResidualRemover);
        ((TextView) findViewById(R.id.install_pop_up_window_title)).setText(R.string.InstalledAPKRemover);
    }
}
