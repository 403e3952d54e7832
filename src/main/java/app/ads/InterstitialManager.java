/*
 * Keeps a single interstitial slot in static fields and drives its lifecycle. loadAd replaces the
 * slot with a new one wired to InterstitialAdListener and starts a load, isAdReady decides whether
 * that slot may be shown, and showAd stores the display, click and dismiss callbacks on the slot
 * before showing. The listener then updates the slot's state, which later loadAd and clearIfShown
 * calls read, while currentNetwork is filled in by the loaded callback.
 */
package app.ads;

import android.app.Activity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.activation.ActivationHelper;

import app.result.ShowResultCallback;

import app.state.StateMapper;

import com.applovin.exoplayer2.a.InterstitialDisplayedCallback;
import com.applovin.exoplayer2.a.InterstitialLoadFailCallback;
import com.applovin.exoplayer2.a.InterstitialRevenueCallback;
import com.applovin.exoplayer2.h.InterstitialClickOrShowCallback;
import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialManager {
    public static String currentPlacement;
    public static String currentNetwork;
    public static InterstitialSlot currentAd;

    /**
     * Resets only a slot left in the showing state; a loading or loaded slot is kept.
     */
    public static void clearIfShown() {
        AdSlot slot = currentAd;
        if (slot != null && slot.state == AdSlot.SLOT_SHOWING) {
            slot.reset();
        }

    }

    /**
     * Three checks must pass: the ad exists and reports ready, the slot state is loaded, and fewer
     * than 1800000 ms have passed since loadedAt; e.g. an ad loaded 31 minutes ago fails the last
     * check.
     */
    public static boolean isAdReady() {
        InterstitialSlot slot = currentAd;
        boolean ready = false;
        if (slot != null) {
            MaxInterstitialAd ad = slot.interstitialAd;
            boolean loaded;
            if (ad != null && ad.isReady()) {
                loaded = true;
            } else {
                loaded = false;
            }

            if (loaded && slot.state == AdSlot.SLOT_LOADED) {
                loaded = true;
            } else {
                loaded = false;
            }

            // a loaded ad is only used within 30 minutes
            if (loaded && System.currentTimeMillis() - currentAd.loadedAt < 1800000L) {
                ready = true;
            }
        }

        return ready;
    }

    public static void loadAd(Activity activity) {
        if (ActivationHelper.isActivated(activity)) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                AdSlot slot = currentAd;
                if (slot != null) {
                    // Some mapped states return without loading; for mapped case 2 a still-ready
                    // ad is kept while a stale one is reset and replaced; any other mapped value,
                    // like a null slot, falls through to a new load.
                    switch (StateMapper.map(slot.state)) {
                        case 1:
                            return;
                        case 2:
                            if (isAdReady()) {
                                return;
                            }

                            currentAd.reset();
                            break;
                        case 3:
                            return;
                        default:
                            break;
                    }
                }

                InterstitialSlot newSlot = new InterstitialSlot();
                // The new slot is published before the load starts, so later loadAd calls see its
                // loading state while the request is pending.
                currentAd = newSlot;
                InterstitialLoadFailCallback loadFailCallback = new InterstitialLoadFailCallback(null, activity);
                InterstitialLoadedCallback loadedCallback = new InterstitialLoadedCallback(activity);
                InterstitialRevenueCallback revenueCallback = new InterstitialRevenueCallback(activity, 1);
                newSlot.state = AdSlot.SLOT_LOADING;
                System.currentTimeMillis();
                newSlot.loadFailCallback = loadFailCallback;
                newSlot.loadedCallback = loadedCallback;
                newSlot.revenueCallback = revenueCallback;
                newSlot.interstitialAd = new MaxInterstitialAd(activity.getString(R.string.max_inter_unit), activity);
                // The listener is attached before loadAd so that no load event is missed.
                newSlot.interstitialAd.setListener(new InterstitialAdListener(newSlot));
                newSlot.interstitialAd.loadAd();
            }

        }
    }

    /**
     * When no ready ad exists, onNotReady runs if given, and the placement is not recorded.
     */
    public static void showAd(Activity activity, String placement, Callback onDismiss, Callback onNotReady) {
        if (isAdReady()) {
            currentPlacement = placement;
            InterstitialSlot slot = currentAd;
            InterstitialDisplayedCallback displayedCallback = new InterstitialDisplayedCallback(activity, placement, 1);
            InterstitialClickOrShowCallback clickedCallback = new InterstitialClickOrShowCallback(activity);
            slot.dismissCallback = onDismiss;
            slot.displayedCallback = displayedCallback;
            slot.clickedCallback = clickedCallback;
            if (slot.interstitialAd != null) {
                slot.interstitialAd.showAd();
            }
        } else if (onNotReady != null) {
            ((ShowResultCallback) onNotReady).call();
        }

    }
}
