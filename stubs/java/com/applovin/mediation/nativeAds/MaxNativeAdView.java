// Stand-in for the AppLovin MAX ad service: the view a native ad is drawn into. It inflates the
// binder's layout and finds the parts the binder names.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class MaxNativeAdView extends FrameLayout {
    public final TextView titleTextView;
    public final TextView bodyTextView;
    public final ImageView iconImageView;
    public final ViewGroup mediaContentViewGroup;

    /**
     * The AppLovin view also finds and exposes the options and call-to-action views, but this stub
     * looks up only the four views above.
     */
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(binder.layoutResourceId, this, true);
        this.titleTextView = (TextView) findViewById(binder.titleTextViewId);
        this.bodyTextView = (TextView) findViewById(binder.bodyTextViewId);
        this.iconImageView = (ImageView) findViewById(binder.iconImageViewId);
        this.mediaContentViewGroup = (ViewGroup) findViewById(binder.mediaContentViewGroupId);
    }

    public final TextView getTitleTextView() {
        return this.titleTextView;
    }

    public final TextView getBodyTextView() {
        return this.bodyTextView;
    }

    public final ImageView getIconImageView() {
        return this.iconImageView;
    }

    public final ViewGroup getMediaContentViewGroup() {
        return this.mediaContentViewGroup;
    }
}
