// Stand-in for the AppLovin MAX ad service: which views of an app layout show a native ad's parts.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public int titleTextViewId;
    public int bodyTextViewId;
    public int iconImageViewId;
    public int mediaContentViewGroupId;
    /**
     * No stub reads this id or callToActionButtonId, so setting them has no effect here.
     */
    public int optionsContentViewGroupId;
    public int callToActionButtonId;

    MaxNativeAdViewBinder(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public static final class Builder {
        public final MaxNativeAdViewBinder binder;

        public Builder(int layoutResourceId) {
            this.binder = new MaxNativeAdViewBinder(layoutResourceId);
        }

        public final Builder setTitleTextViewId(int id) {
            this.binder.titleTextViewId = id;
            return this;
        }

        public final Builder setBodyTextViewId(int id) {
            this.binder.bodyTextViewId = id;
            return this;
        }

        public final Builder setIconImageViewId(int id) {
            this.binder.iconImageViewId = id;
            return this;
        }

        public final Builder setMediaContentViewGroupId(int id) {
            this.binder.mediaContentViewGroupId = id;
            return this;
        }

        public final Builder setOptionsContentViewGroupId(int id) {
            this.binder.optionsContentViewGroupId = id;
            return this;
        }

        public final Builder setCallToActionButtonId(int id) {
            this.binder.callToActionButtonId = id;
            return this;
        }

        public final MaxNativeAdViewBinder build() {
            return this.binder;
        }
    }
}
