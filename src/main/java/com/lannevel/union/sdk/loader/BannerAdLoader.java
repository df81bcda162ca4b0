/*
 * Loads one banner ad from one of two networks as a fallback for a banner slot. loadFromWaterfall
 * picks the network other than the one named by the switch and hands off to loadAdBySource.
 * loadAdBySource resolves the unit id for the slot and starts the platform load with the caller's
 * listener. The only state is the flag that isWaterfallEmpty reports.
 */
package com.lannevel.union.sdk.loader;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.platform.GdtLossHandler;

import java.util.List;

public final class BannerAdLoader implements AdInfo {

    private UnionAdSlot adSlot;
    private UnionBannerAd.UnionBannerAdListener listener;
    private boolean loaded;

    public BannerAdLoader(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void onAdShown(Object o) {
        // not use in banner
    }

    @Override
    public void onAdClicked() {
        // not use in banner
    }

    @Override
    public void onAdError(String error) {
        // not use in banner
    }

    @Override
    public void onRewardVideoReady(List<String> wf, UnionRewardVideoAd rewardVideoAd) {
        // not use in banner
    }

    @Override
    public void loadFromWaterfall(String waterfallSwitch) {
        // Set before the null checks in loadAdBySource, so isWaterfallEmpty reports true after one
        // call even when no load starts.
        loaded = true;
        // Only "tt" (any case) maps to gdt; every other value, including null, goes to tt. The
        // switch itself is passed on as the ad id.
        String adSource = "tt".equalsIgnoreCase(waterfallSwitch) ? "__sdk__gdt" : "__sdk__tt";
        loadAdBySource(adSource, waterfallSwitch);
    }

    @Override
    public void loadAdBySource(String source, String adId) {
        if (adSlot == null || listener == null) {
            return;
        }
        Log.d("UAD_LOG", "banner广告位 " + adSlot.getSlotId() + " 用 " + source + " 补余");
        adSlot.setAdCount(1);
        if ("__sdk__gdt".equals(source)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // The gdt path drops adId and sends an empty string, while the tt path below forwards
            // it.
            GdtLossHandler.load(adSlot, listener, null, "", false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdCacheManager.load(adSlot, listener, null, adId, false);
        }
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public boolean isWaterfallEmpty() {
        return loaded;
    }
}
