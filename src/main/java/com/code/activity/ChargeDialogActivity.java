/*
 * Charging prompt that logs one event when shown and one for each button, then closes itself. The
 * clean button opens BatteryActivity with the Charge_Pop source, which that screen logs and uses
 * to reset MainActivity.entryState. The setting icon opens ChargingMonitorSettingActivity with a
 * source that makes its getTabIndex return 0, and the later button only closes.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.BaseReturnActivity;
import app.util.AppUtils;

import ui.StatusBarHelper;

public class ChargeDialogActivity extends BaseReturnActivity implements View.OnClickListener{

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each branch finishes this activity after starting the next screen, so the prompt
            // does not stay underneath it.
            case R.id.charge_clean_button:
                AppUtils.logEvent(this,"PO_CO",null);
                Intent intent = new Intent(this, BatteryActivity.class);
                intent.putExtra("Key_Enter_From", "Value_Enter_From_Charge_Pop");
                startActivity(intent);
                finish();
                break;
            case R.id.charge_later_button:
                AppUtils.logEvent(this,"PC_CO",null);
                finish();
                break;
            case R.id.charge_setting_img:
                AppUtils.logEvent(this,"PT_CO",null);
                Intent settingIntent = new Intent(this, ChargingMonitorSettingActivity.class);
                settingIntent.putExtra("Key_Enter_From", "Value_Enter_From_Charge_Dialog_Setting");
                startActivity(settingIntent);
                finish();
        }
    }

    @Override
    public final void onExit() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_dialog);
        AppUtils.logEvent(this,"PS_CO",null);
        StatusBarHelper.setStatusBar(this, false);
        findViewById(R.id.charge_clean_button).setOnClickListener(this);
        findViewById(R.id.charge_later_button).setOnClickListener(this);
        findViewById(R.id.charge_setting_img).setOnClickListener(this);

    }

}
