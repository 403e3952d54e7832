// Stand-in for the AppLovin MAX ad service: the format of an ad, read for revenue reports.
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");

    public final String label;

    public MaxAdFormat(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
