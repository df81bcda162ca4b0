/*
 * Loads draw-video ads as a fallback, rotating across three networks. Each loadFromWaterfall call
 * counts itself, picks the network after the one named by the switch, and delegates to
 * loadAdBySource. loadAdBySource sets the slot's unit id and starts the platform load with this
 * loader and the caller's listener. isWaterfallEmpty reports a flag that turns on at the second
 * call.
 */
package com.lannevel.union.sdk.loader;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.platform.GdtLossHandler;
import com.lannevel.union.sdk.platform.KsLossHandler;

import java.util.List;

public final class DrawVideoAdLoader implements AdInfo {

    private UnionAdSlot adSlot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    private int requestCount;
    private boolean loaded;

    public DrawVideoAdLoader(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void onAdShown(Object o) {
        // not use in draw
    }

    @Override
    public void onAdClicked() {
        // not use in draw
    }

    @Override
    public void onAdError(String error) {
        // not use in draw
    }

    @Override
    public void onRewardVideoReady(List<String> wf, UnionRewardVideoAd rewardVideoAd) {
        // not use in draw
    }

    @Override
    public void loadFromWaterfall(String waterfallSwitch) {
        requestCount++;
        // The first call leaves loaded false and the second and later calls set it, so
        // isWaterfallEmpty turns true after two fallback attempts, for example tt and then gdt.
        if (requestCount >= 2) {
            loaded = true;
        }
        String adSource;
        // The cycle is tt to gdt to ks to tt, and an unknown or null switch goes to tt. Case is
        // ignored, and the switch is forwarded as adId.
        if ("tt".equalsIgnoreCase(waterfallSwitch)) {
            adSource = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(waterfallSwitch)) {
            adSource = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(waterfallSwitch)) {
            adSource = "__sdk__tt";
        } else {
            adSource = "__sdk__tt";
        }
        loadAdBySource(adSource, waterfallSwitch);
    }

    @Override
    public void loadAdBySource(String source, String adId) {
        if (adSlot == null || listener == null) {
            return;
        }
        Log.d("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 用 " + source + " 补余");
        // Unlike the banner loader, the ad count is not reset here, and this loader is passed as
        // the second argument with the listener third.
        if ("__sdk__gdt".equals(source)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtLossHandler.load(adSlot, this, listener, adId, false);
        } else if ("__sdk__ks".equals(source)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsLossHandler.load(adSlot, this, listener, adId, false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdCacheManager.load(adSlot, this, listener, adId, false);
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
