/*
 * Holds one banner's view for the app, taken from a tt express ad or a gdt banner view, while
 * AbstractUnionAd keeps the ad's info.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Wraps one banner, a tt express banner or a gdt banner view, behind UnionBannerAd.
 */
public final class UnionBannerAdImpl extends AbstractUnionAd implements UnionBannerAd {
    private final View bannerView;

    public UnionBannerAdImpl(TTNativeExpressAd ttExpressAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        // The express view is fetched once here, and getBannerView returns it unchanged.
        bannerView = ttExpressAd.getExpressAdView();
    }

    public UnionBannerAdImpl(UnifiedBannerView gdtBannerView, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        bannerView = gdtBannerView;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }
}
