package com.facebook.appevents;

import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import feature.ApkFeatureType;

/**
 * The text of the junk recommendation, shown on the result page and the quit screen. Both
 * callers render it with Html.fromHtml.
 */
public final class RecommendText {

    public static String of(Context context, ApkFeatureType type) {
        // Only the junk card asks for its text here; the other cards use fixed descriptions.
        return context.getString(R.string.common_result_junk_description);
    }
}
