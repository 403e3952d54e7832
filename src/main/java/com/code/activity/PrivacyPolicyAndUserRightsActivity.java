/*
 * Menu screen with two entries, privacy policy and user rights, each opening its own activity from
 * onClick, plus a title-bar back button. The back button goes through onBackPressed, so the base
 * class's return handling applies.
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

import ui.StatusBarHelper;

public class PrivacyPolicyAndUserRightsActivity extends BaseReturnActivity implements View.OnClickListener {

    public View privacyPolicyView;
    public View userRightsView;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                // Goes through the base class back handling rather than calling finish.
                onBackPressed();
                break;
            case R.id.privacy_policy_content:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
            case R.id.user_rights_content:
                startActivity(new Intent(this, UserRightsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_and_user_rights);
        StatusBarHelper.setupStatusBar(this, false);
        // The whole content rows are the click targets, not just their titles.
        privacyPolicyView = findViewById(R.id.privacy_policy_content);
        privacyPolicyView.setOnClickListener(this);
        ((TextView) findViewById(R.id.privacy_policy_title)).setText(R.string.PrivacyPolicy);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.PrivacyPolicy);
        ((ImageView) findViewById(R.id.common_title_back)).setOnClickListener(this);
        // Same pattern as the policy row: the row container handles the tap and opens
        // UserRightsActivity.
        userRightsView = findViewById(R.id.user_rights_content);
        userRightsView.setOnClickListener(this);
        ((TextView) findViewById(R.id.user_rights_title)).setText(R.string.UserRights);
    }

    /**
     * Nothing to release on exit.
     */
    @Override
    public final void onExit() {
    }

    /**
     * Answers false to the base class's shouldReturnToMain hook, unlike PkgActivity and
     * QuitActivity, which answer true.
     */
    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }
}
