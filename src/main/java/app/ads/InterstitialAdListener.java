/*
 * Forwards MAX interstitial events to the owning slot: it updates the slot's state and load time,
 * and runs the matching stored callback at most once by clearing the field after the call. Load
 * failure, display failure and hiding all reset the slot first, so the ad is destroyed before the
 * callback runs; clicks, displays and loads pass the network name, or an empty string when the ad
 * is null.
 */
package app.ads;

import com.applovin.exoplayer2.a.SettingAndAdHandler;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class InterstitialAdListener implements MaxAdListener {
    public final InterstitialSlot owner;

    public InterstitialAdListener(InterstitialSlot owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        String network;
        if (ad != null) {
            network = ad.getNetworkName();
        } else {
            network = "";
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        ValueCallback callback = listeners.slot.clickedCallback;
        if (callback != null) {
            callback.invoke(network);
            // Cleared after the call, so repeat clicks report only once per show.
            listeners.slot.clickedCallback = null;
        }

    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (error != null) {
            error.getCode();
            error.getMessage();
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        // reset clears the state and the ad but not the callback fields, so dismissCallback is
        // still there below; a failed display thus also runs the caller's onDismiss.
        listeners.slot.reset();
        Callback callback = listeners.slot.dismissCallback;
        if (callback != null) {
            callback.call();
            listeners.slot.dismissCallback = null;
        }

    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        String network;
        if (ad != null) {
            network = ad.getNetworkName();
        } else {
            network = "";
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        AdSlot slot = listeners.slot;
        // The showing state is what InterstitialManager.clearIfShown looks for before resetting
        // the slot.
        slot.state = AdSlot.SLOT_SHOWING;
        ValueCallback callback = slot.displayedCallback;
        if (callback != null) {
            callback.invoke(network);
            listeners.slot.displayedCallback = null;
        }

    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        if (ad != null) {
            ad.getNetworkName();
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        // The onDismiss from showAd is stored in dismissCallback, so it runs whether the ad is
        // closed or fails to show.
        listeners.slot.reset();
        Callback callback = listeners.slot.dismissCallback;
        if (callback != null) {
            callback.call();
            listeners.slot.dismissCallback = null;
        }

    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        if (error != null) {
            error.getCode();
            error.getMessage();
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        // Returns the slot to state 1 and drops the failed ad before the load-failure callback
        // runs.
        listeners.slot.reset();
        Callback callback = listeners.slot.loadFailCallback;
        if (callback != null) {
            callback.call();
            listeners.slot.loadFailCallback = null;
        }

    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        String network;
        if (ad != null) {
            network = ad.getNetworkName();
        } else {
            network = "";
        }

        AdSlot.Listeners listeners = this.owner.listeners;
        AdSlot slot = listeners.slot;
        slot.state = AdSlot.SLOT_LOADED;
        // This time starts the 30-minute window that InterstitialManager.isAdReady checks.
        slot.loadedAt = System.currentTimeMillis();
        ValueCallback callback = listeners.slot.loadedCallback;
        if (callback != null) {
            callback.invoke(network);
            listeners.slot.loadedCallback = null;
        }

        // The revenue listener is attached only after a successful load, on the ad the slot holds.
        this.owner.interstitialAd.setRevenueListener(new SettingAndAdHandler(this));
    }
}
