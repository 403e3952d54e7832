// Stand-in for the AppLovin MAX ad service: the format of an ad, read for revenue reports.
package com.applovin.mediation;

public final class MaxAdFormat {
    public final String label;

    public MaxAdFormat(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
