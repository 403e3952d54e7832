/*
 * Shows the privacy policy page in a WebView under the common title bar, whose back button
 * finishes the activity.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import ui.StatusBarHelper;

public class PolicyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_back) {
            finish();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        StatusBarHelper.setupStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.PrivacyPolicy);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        WebView webView = findViewById(R.id.policy_web);
        // JavaScript is enabled so the page's own scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads a fixed remote page, so content appears only with network access.
        webView.loadUrl("https://www.app-policy.example/privacy.html");
    }
}
