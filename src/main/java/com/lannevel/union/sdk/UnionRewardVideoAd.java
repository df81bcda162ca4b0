package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.DrawAdInfo;

/**
 * What every cache calls on its entries; all the SDK's ad types extend it.
 */
public interface UnionRewardVideoAd {

    DrawAdInfo getAdInfo();

    boolean isValid();

    String getCpm();

    /** Whole seconds since the ad was made. */
    String getCacheTime();
}
