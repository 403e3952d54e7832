/*
 * Exit confirmation screen. It sets the static quitPending flag, then asks DynamiteLoader whether
 * any of three features (junk, file scan, antivirus) is due. If none is, it shows a generic Yes/No
 * quit card. If one is, it shows a recommendation card for the first due feature in the order
 * antivirus, junk, file scan, with an Exit button and an action button. targetClass records the
 * activity for the chosen feature, and each click listener receives this activity.
 */
package com.code.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.facebook.appevents.RecommendText;

import app.handlers.QuitBackClickListener;
import app.handlers.QuitExitClickListener;
import app.handlers.QuitFinishClickListener;
import app.handlers.QuitRestartClickListener;
import app.handlers.BaseReturnActivity;

import app.dynamite.DynamiteLoader;

import feature.ApkFeatureType;

public class QuitActivity extends BaseReturnActivity {

    public static boolean quitPending;

    public ImageView image;
    public Button rightButton;
    public Button leftButton;
    public TextView cardText;

    public Class<?> targetClass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        // Set on creation; this class never clears it.
        QuitActivity.quitPending = true;

        final ApkFeatureType antivirus = ApkFeatureType.ANTIVIRUS;
        final ApkFeatureType fileScan = ApkFeatureType.FILE_SCAN;
        final ApkFeatureType junk = ApkFeatureType.JUNK;

        image = findViewById(R.id.quit_image);
        rightButton = findViewById(R.id.quit_btn_right);
        leftButton = findViewById(R.id.quit_btn_left);
        cardText = findViewById(R.id.quit_card_text);

        // The close icon and, on the generic card, the No button use the same back listener.
        findViewById(R.id.quit_close_icon).setOnClickListener(new QuitBackClickListener(this));

        boolean noFeatureDue = true;
        // The first pass only asks whether any feature is due, stopping at the first hit, so its
        // order does not change the outcome.
        final ApkFeatureType[] scanTypes = new ApkFeatureType[]{junk, fileScan, antivirus};
        for (int i = 0; i < 3; i++) {
            if (DynamiteLoader.isUpdateDue(this, scanTypes[i])) {
                noFeatureDue = false;
                break;
            }
        }

        if (noFeatureDue) {
            // On the generic card, Yes on the left quits and No on the right dismisses.
            leftButton.setText(getString(R.string.Yes));
            rightButton.setText(getString(R.string.No));
            rightButton.setOnClickListener(new QuitBackClickListener(this));
            cardText.setText(R.string.quit_card_text_common);
            cardText.setGravity(Gravity.CENTER);
            image.setImageResource(R.drawable.exit_junk);
            leftButton.setOnClickListener(new QuitExitClickListener(this));
        } else {
            // The second pass uses a different priority order: with antivirus and junk both due,
            // antivirus wins. The break in each branch stops at the first match, so only one card
            // is set up.
            final ApkFeatureType[] priorityTypes = new ApkFeatureType[]{antivirus, junk, fileScan};
            for (int i = 0; i < 3; i++) {
                ApkFeatureType scanType = priorityTypes[i];
                if (DynamiteLoader.isUpdateDue(this, scanType)) {
                    if (scanType == junk) {
                        targetClass = JunkActivity.class;
                        image.setImageDrawable(getResources().getDrawable(R.drawable.exit_junk));
                        rightButton.setText(getString(R.string.Clean));
                        // The junk card text is parsed as HTML, so it can carry markup; the other
                        // cards use plain string resources.
                        cardText.setText(Html.fromHtml(RecommendText.of(this, junk)));
                        break;
                    } else if (scanType == antivirus) {
                        targetClass = AntivirusActivity.class;
                        image.setImageDrawable(getResources().getDrawable(R.drawable.exit_antivirus));
                        rightButton.setText(getString(R.string.scan));
                        cardText.setText(getString(R.string.common_result_antivirus_description));
                        break;
                    } else if (scanType == fileScan) {
                        targetClass = FileScanActivity.class;
                        image.setImageDrawable(getResources().getDrawable(R.drawable.exit_file_scan));
                        rightButton.setText(getString(R.string.scan));
                        cardText.setText(getString(R.string.common_result_file_scan_description));
                        break;
                    }
                }
            }
            // Here left means leave and right means act on the recommendation, whereas on the
            // Yes/No card the right button stays.
            leftButton.setText(getString(R.string.Exit));
            leftButton.setOnClickListener(new QuitFinishClickListener(this));
            rightButton.setOnClickListener(new QuitRestartClickListener(this));
        }
    }

    @Override
    public final void onExit() {

    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }
}
