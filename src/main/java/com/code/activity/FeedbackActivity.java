/*
 * Feedback form: the send button rejects empty text with a toast, otherwise builds a JSON body
 * from DeviceInfo, adds the text under "ctky" and posts it with HttpClient to feedbackUrl(),
 * handing the reply to FeedbackCallback. The title back button goes through onBackPressed, and
 * onCreate logs an event chosen by the entry source.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.BaseReturnActivity;
import app.handlers.FeedbackCallback;
import app.util.AppUtils;

import java.util.Objects;

import app.device.DeviceInfo;

import app.net.HttpClient;

import org.json.JSONObject;

import ui.StatusBarHelper;

public class FeedbackActivity extends BaseReturnActivity implements View.OnClickListener{
    public EditText contentInput;

    /**
     * The feedback server's address is a setting: the system property app.feedback.url, whose
     * default is the app's own endpoint. It is read on each post, so a run can point it elsewhere.
     */
    public static String feedbackUrl() {
        return System.getProperty("app.feedback.url", "https://api.example/ant/feedback");
    }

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
        int viewId = view.getId();
        if (viewId != R.id.common_title_back) {
            if (viewId == R.id.feedback_button) {
                String content = this.contentInput.getText().toString();
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.content_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject body = DeviceInfo.toJson(this);
                try {
                    body.put("ctky", content);
                } catch (Exception unused) {
                }
                // Nothing else happens here after the post is handed off, so any reaction to the
                // reply lies in FeedbackCallback.
                HttpClient.post(feedbackUrl(), body, new FeedbackCallback(this));
            }
        } else {
            onBackPressed();
        }
    }
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_feedback);
        Intent intent = getIntent();
        if (intent != null) {
            // Rate, Setting and Result sources each log their own event; any other or missing
            // source logs nothing.
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Rate")) {
                AppUtils.logEvent(this, "RA_F_FB", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Setting")) {
                AppUtils.logEvent(this, "S_FB", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "RE_F_FB", null);
            }
        }
        StatusBarHelper.setStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.Feedback);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.feedback_button).setOnClickListener(this);
        // contentInput is looked up last, but it is only read in onClick, which needs a tap after
        // onCreate has finished.
        this.contentInput = (EditText) findViewById(R.id.feedback_content);

    }

}
