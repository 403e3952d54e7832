/*
 * An ad slot holding the MAX interstitial object that AdSlot.reset destroys.
 */
package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialSlot extends AdSlot {
    public MaxInterstitialAd interstitialAd;
}
