package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * What the banner, interstitial and splash ads keep as UnionDrawVideoAdImpl does: the ad info, and
 * the age and validity counted from construction.
 */
abstract class AbstractUnionAd implements UnionRewardVideoAd {
    DrawAdInfo adInfo;
    private final long createTime = System.currentTimeMillis();

    AbstractUnionAd(DrawAdInfo drawAdInfo) {
        adInfo = drawAdInfo;
    }

    @Override
    public DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    /**
     * 20 minutes since construction, or adInfo.validityMs when that is positive.
     */
    @Override
    public boolean isValid() {
        long time = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validityMs > 0) {
            time = adInfo.validityMs;
        }
        return System.currentTimeMillis() - createTime < time;
    }
}
