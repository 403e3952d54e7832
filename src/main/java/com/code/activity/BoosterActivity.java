/*
 * Sets its layout, then at once opens MainActivity and finishes itself. The system back key is
 * ignored here, and a click on pause_stop_btn goes to the parent's back handling.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.NativeAdManager;
import app.handlers.BaseReturnActivity;
import app.util.AppUtils;

import java.util.Objects;

public class BoosterActivity extends BaseReturnActivity implements View.OnClickListener{


    @Override
    public final void onExit() {
        NativeAdManager.destroyNativeAd(false);
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pause_stop_btn) {
            super.onBackPressed();
        }

    }

    /**
     * A reused instance keeps the new intent and logs an event only when it came from the toggle.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "MB_T", null);
            }
        }
    }

    /**
     * Left empty, so the system back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_booster);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

}
