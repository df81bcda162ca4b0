/*
 * Adapts a tt full-screen video ad so the interstitial listener and its callers can show it
 * through UnionInteractionAd.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

/**
 * Wraps a tt full-screen video ad behind UnionFullScreenVideoAd.
 */
public final class UnionFullScreenVideoAdImpl extends AbstractUnionAd implements UnionFullScreenVideoAd {
    private final TTFullScreenVideoAd ttFullScreenVideoAd;

    public UnionFullScreenVideoAdImpl(TTFullScreenVideoAd ttFullScreenVideoAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
    }

    @Override
    public void show(Activity activity) {
        // Delegates straight to tt; the wrapper adds no state beyond the ad info and age kept by
        // AbstractUnionAd.
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
