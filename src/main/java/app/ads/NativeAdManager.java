/*
 * Manages one native ad through static fields: loadNativeAd starts a MAX native load unless the
 * current state says to wait, and NativeListener writes the result back into the shared state,
 * load time and network name. Each load bumps requestId and gives its listener that id, so events
 * from an older loader are ignored or only clean up that loader. destroyNativeAd tears the loader
 * down either whenever one exists or only in the showing state, and the network checks match
 * substrings of the last loaded network name.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.activation.ActivationHelper;

import app.cleaner.CacheCleaner;

import app.handlers.MultiCallbackHandler;

import app.state.StateMapper;

import app.util.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class NativeAdManager {
    /**
     * Uses the AdSlot state values: 1, loading, loaded or showing.
     */
    public static int state = 1;
    public static long lastLoadTime = 0L;
    public static int requestId = 0;
    public static String placement = "";
    public static String networkName = "";
    public static MaxNativeAdLoader nativeLoader;
    public static MaxAd nativeAd;
    /** The unit of the last load, which the revenue report names. */
    public static String adUnitId;

    /**
     * With force false, the loader is destroyed only in the showing state; with force true it is
     * destroyed if present, and state returns to 1 even when no loader exists.
     */
    public static void destroyNativeAd(boolean force) {
        if (force) {
            if (nativeLoader != null) {
                nativeLoader.destroy(nativeAd);
                nativeLoader.destroy();
                nativeLoader = null;
            }

            state = 1;
        } else if (nativeLoader != null && state == AdSlot.SLOT_SHOWING) {
            nativeLoader.destroy(nativeAd);
            nativeLoader.destroy();
            state = 1;
            nativeLoader = null;
        }

    }

    public static boolean isGoogleNetwork() {
        // Lower-casing makes the match case-insensitive; the empty name set when a load starts
        // matches neither check.
        String network = networkName.toLowerCase();
        return network.contains("google") || network.contains("admob");
    }

    public static boolean isMetaNetwork() {
        String network = networkName.toLowerCase();
        return network.contains("facebook") || network.contains("meta") || network.contains("audience");
    }

    public static void disableClickable(MaxNativeAdView view) {
        view.getBodyTextView().setClickable(false);
        view.getIconImageView().setClickable(false);
        view.getTitleTextView().setClickable(false);
        view.getMediaContentViewGroup().setClickable(false);
    }

    public static void loadNativeAd(Activity activity) {
        if (!ActivationHelper.isActivated(activity)) {
            return;
        }
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // Mapped cases 1 and 3 leave the current request alone; for case 2 an ad loaded under
            // 30 minutes ago is kept and an older one is force-destroyed before reloading, e.g.
            // lastLoadTime 40 minutes back gives 2400000 ms, which is at least 1800000 ms, so it
            // reloads.
            switch (StateMapper.map(state)) {
                case 1:
                    return;
                case 2:
                    // a loaded ad is kept for 30 minutes
                    if (System.currentTimeMillis() - lastLoadTime < 1800000L) {
                        return;
                    }

                    destroyNativeAd(true);
                    break;
                case 3:
                    return;
                default:
                    break;
            }

            state = AdSlot.SLOT_LOADING;
            // The name is cleared so the network checks report false until the new ad loads.
            networkName = "";
            // Incrementing the id makes the listener of any earlier loader stale.
            ++requestId;
            adUnitId = activity.getString(R.string.max_native_unit);
            nativeLoader = new MaxNativeAdLoader(activity.getString(R.string.max_native_unit), activity);
            nativeLoader.setNativeAdListener(new NativeListener(requestId, nativeLoader, activity));
            nativeLoader.loadAd();
        }
    }

    public static final class NativeListener extends MaxNativeAdListener {
        public int requestId;
        public MaxNativeAdLoader loader;
        public Context appContext;

        public NativeListener(int requestId, MaxNativeAdLoader loader, Activity activity) {
            this.requestId = requestId;
            this.loader = loader;
            // Keeps the application context for logging instead of the activity.
            this.appContext = activity.getApplicationContext();
        }

        @Override
        public final void onNativeAdClicked(MaxAd ad) {
            if (this.requestId != NativeAdManager.requestId) {
                return;
            }
            Bundle bundle = new Bundle();
            if (ad != null) {
                // Placement and network are added only when the ad is non-null; otherwise an empty
                // bundle is logged.
                bundle.putString("ps", NativeAdManager.placement);
                bundle.putString("nm", CacheCleaner.normalizeNetwork(ad.getNetworkName()));
            }

            AppUtils.logEvent(this.appContext, "NN_C", bundle);

        }

        @Override
        public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            if (this.requestId != NativeAdManager.requestId) {
                return;
            }
            if (error != null) {
                error.getMessage();
                error.getCode();
            }

            // Force-destroys the current loader, which already sets state to 1.
            destroyNativeAd(true);
            NativeAdManager.state = 1;
            AppUtils.logEvent(this.appContext, "NN_F", null);

        }

        @Override
        public final void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
            // a listener from an older request only cleans up its own loader
            if (this.requestId != NativeAdManager.requestId) {
                if (this.loader != null) {
                    this.loader.destroy(ad);
                    this.loader.destroy();
                    this.loader = null;
                }
                return;
            }
            // Load time, network, ad and revenue listener are all stored before the state becomes
            // loaded, so the state change comes last.
            NativeAdManager.lastLoadTime = System.currentTimeMillis();
            if (ad != null) {
                NativeAdManager.networkName = ad.getNetworkName();
            }

            NativeAdManager.nativeAd = ad;
            this.loader.setRevenueListener(new MultiCallbackHandler(this));
            NativeAdManager.state = AdSlot.SLOT_LOADED;
            AppUtils.logEvent(this.appContext, "NN_S", null);

        }
    }
}
