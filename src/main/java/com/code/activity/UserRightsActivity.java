package com.code.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.device.DeviceInfo;
import app.handlers.BaseReturnActivity;
import app.handlers.UserRightsCallback;
import app.net.HttpClient;

import org.json.JSONObject;

import ui.StatusBarHelper;

/**
 * Lets the user send a request about their rights over their data. It is the same form as the
 * feedback screen and goes to the same server: the typed text with the device details.
 */
public class UserRightsActivity extends BaseReturnActivity implements View.OnClickListener {
    public EditText contentInput;

    @Override
    public final void onExit() {
    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_title_back) {
            onBackPressed();
            return;
        }
        String content = this.contentInput.getText().toString();
        // As on the feedback screen, empty input shows an error and sends nothing.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.content_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = DeviceInfo.toJson(this);
        try {
            body.put("ctky", content);
        } catch (Exception unused) {
        }
        HttpClient.post(FeedbackActivity.feedbackUrl(), body, new UserRightsCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_feedback);
        StatusBarHelper.setStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.UserRights);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.feedback_button).setOnClickListener(this);
        this.contentInput = (EditText) findViewById(R.id.feedback_content);
    }
}
