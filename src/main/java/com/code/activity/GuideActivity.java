/*
 * Shows a full-screen guide card whose HTML text has the app name inserted, and closes on the
 * first touch of its body. onPause turns off the exit transition, and each touch also clears all
 * pending callbacks on the shared main-thread handler.
 */
package com.code.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.BaseReturnActivity;

import ui.StatusBarHelper;

public class GuideActivity extends BaseReturnActivity implements View.OnTouchListener {

    public TextView cardText;
    public FrameLayout bodyLayout;
    /**
     * Static, so onTouch clears callbacks posted by any code that uses this handler, not just this
     * screen's.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean shouldReturnToMain() {
        return false;
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarHelper.setStatusBarLight(this, true);
        bodyLayout = findViewById(R.id.guide_layout_body);
        bodyLayout.setOnTouchListener(this);
        cardText = findViewById(R.id.guide_card_text);
        String guideText = String.format(getString(R.string.guide_card_text),
                getString(com.ironsource.sdk.mediation.R.string.app_name));
        cardText.setText(Html.fromHtml(guideText));
    }

    @Override
    public void onPause() {
        // Zero animation resources make the guide vanish without a transition when finish runs.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.guide_layout_body) {
            finish();
        }
        mainHandler.removeCallbacksAndMessages(null);
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
