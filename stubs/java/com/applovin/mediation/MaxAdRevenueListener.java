// Stand-in for the AppLovin MAX ad service: the revenue event of a shown ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
