// Stand-in for the AppLovin MAX ad service: the ad that a load hands out. No ad ever fills here,
// so nothing creates one; the type exists for the listeners the app implements.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    double getRevenue();

    MaxAdFormat getFormat();

    String getNetworkPlacement();
}
