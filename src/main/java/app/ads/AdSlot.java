/*
 * Holds the shared state of one ad slot: a numeric lifecycle state, callbacks that listener events
 * each run at most once, and the time the ad loaded. Subclasses add the ad object, and reset
 * returns the slot to state 1 and tears that ad down.
 */
package app.ads;

public abstract class AdSlot {
    static final int SLOT_LOADING = 2;
    static final int SLOT_LOADED = 3;
    static final int SLOT_SHOWING = 4;

    /**
     * Starts at 1, the value reset restores; the constants above mark the later stages.
     */
    public int state = 1;
    public Callback dismissCallback;
    public Callback loadFailCallback;
    public ValueCallback displayedCallback;
    public ValueCallback loadedCallback;
    public ValueCallback clickedCallback;
    public ValueCallback revenueCallback;

    public long loadedAt;
    public AdSlot.Listeners listeners;

    public AdSlot() {
        this.listeners = new AdSlot.Listeners(this);
    }

    public final void reset() {
        this.state = 1;
        InterstitialSlot slot = (InterstitialSlot) this;
        if (slot.interstitialAd != null) {
            try {
                slot.interstitialAd.setListener(null);
                slot.interstitialAd.setRevenueListener(null);
                slot.interstitialAd.destroy();
                slot.interstitialAd = null;
            } catch (Exception ignored) {
            }
        }

    }

    public final class Listeners {
        final AdSlot slot;

        Listeners(AdSlot slot) {
            this.slot = slot;
        }
    }
}
