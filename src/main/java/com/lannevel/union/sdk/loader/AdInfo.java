package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A loader the network handlers hand a load's outcome back to: on an error they ask
 * handleError, then the next waterfall entry through loadFromWaterfall while the waterfall is
 * not empty.
 */
public interface AdInfo {

    void onAdShown(Object o);

    void onAdClicked();

    void onAdError(String error);

    void onRewardVideoReady(List<String> wf, UnionRewardVideoAd rewardVideoAd);

    void loadFromWaterfall(String waterfallSwitch);

    void loadAdBySource(String source, String adId);

    /** True when the loader has dealt with the error itself. */
    boolean handleError(int code, String message);

    boolean isWaterfallEmpty();
}
