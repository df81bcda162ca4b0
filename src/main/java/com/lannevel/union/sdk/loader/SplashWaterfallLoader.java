/*
 * Walks an ordered list of splash ad sources one entry at a time. Each loadFromWaterfall call
 * takes the head of the list, configures the shared slot from it and posts the network load to the
 * main thread, mostly with the caller's timeout. Unlike the interstitial loader, setup and removal
 * happen on the calling thread and no slot type is copied. isWaterfallEmpty reports true once the
 * list is drained. loadAdBySource is a one-shot path keyed by source name that passes null in
 * place of this loader.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.platform.GdtLossHandler;
import com.lannevel.union.sdk.platform.KsLossHandler;
import com.lannevel.union.sdk.platform.NoahLossHandler;
import com.lannevel.union.sdk.platform.SspLossHandler;
import com.lannevel.union.sdk.platform.VvLossHandler;

import java.util.List;

public final class SplashWaterfallLoader implements AdInfo {

    UnionAdSlot adSlot;
    UnionSplashAd.UnionSplashAdListener listener;
    boolean waterfallEnabled;
    /**
     * Passed unchanged to platform loads in both paths; this class does not enforce it itself.
     */
    long timeoutMillis;
    /**
     * Sources in request order, consumed from index 0 and not refilled here.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler mainHandler;

    public SplashWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> list, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.listener = listener;
        adList = list;
        waterfallEnabled = true;
        this.timeoutMillis = timeoutMillis;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdShown(Object o) {
        // not use in splash
    }

    @Override
    public void onAdClicked() {
        // not use in splash
    }

    @Override
    public void onAdError(String error) {
        // not use in splash
    }

    @Override
    public void onRewardVideoReady(List<String> wf, UnionRewardVideoAd rewardVideoAd) {
        // not use in splash
    }

    @Override
    public void loadFromWaterfall(final String adKey) {
        if (adSlot == null || listener == null || adList == null || adList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        // The id and unit id are read before the removal because the posted task runs later. For
        // example, with entries [tt, ks] the first call loads tt and leaves [ks], and the second
        // loads ks and empties the list.
        final String id = adList.get(0).getId();
        final String si = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + adSlot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
        // The single slot object is overwritten for each entry. Valid time and cpm come from the
        // entry, and the slot type is left as it was.
        adSlot.setAdCount(1);
        adSlot.setWf_sort("" + adList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());
        adList.remove(0);
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Only the network call is deferred to the main looper, and the list has already shrunk
        // when it runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adSlot.setUnitId(si);
                // adKey goes to every network. ks is the only branch that gets no timeout, and an
                // unmatched id starts no load and moves on to the next entry.
                if ("gdt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtLossHandler.load(adSlot, listener, SplashWaterfallLoader.this, adKey, timeoutMillis, waterfallEnabled);
                } else if ("tt".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdCacheManager.load(adSlot, listener, SplashWaterfallLoader.this, adKey, timeoutMillis, waterfallEnabled);
                } else if ("vv".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvLossHandler.load(adSlot, listener, SplashWaterfallLoader.this, adKey, timeoutMillis, waterfallEnabled);
                } else if ("ks".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsLossHandler.load(adSlot, listener, SplashWaterfallLoader.this, adKey, waterfallEnabled);
                } else if ("noah".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahLossHandler.load(adSlot, listener, SplashWaterfallLoader.this, adKey, timeoutMillis, waterfallEnabled);
                } else if ("ssp".equals(id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspLossHandler.load(adSlot, listener, SplashWaterfallLoader.this, adKey, timeoutMillis, waterfallEnabled);
                } else {
                    // Unknown ids are skipped by recursion on the main thread. Because the head is
                    // already removed, each call advances one entry and the walk stops at an empty
                    // list.
                    loadFromWaterfall(adKey);
                }
            }
        });

    }

    @Override
    public void loadAdBySource(String source, String adId) {
        if (adSlot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + source + " 补余");
        adSlot.setAdCount(1);
        // Unit ids here come from the ADX manager for the slot and network, and null is passed
        // where the waterfall path passes this loader.
        if ("__sdk__gdt".equals(source)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtLossHandler.load(adSlot, listener, null, adId, timeoutMillis, waterfallEnabled);
        } else if ("__sdk__ks".equals(source)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            // As in the waterfall path, ks gets no timeout. Any source not matched here, including
            // null or an ssp or noah key, falls through to tt.
            KsLossHandler.load(adSlot, listener, null, adId, waterfallEnabled);
        } else if ("__sdk__vv".equals(source)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "vv"));
            VvLossHandler.load(adSlot, listener, null, adId, timeoutMillis, waterfallEnabled);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            AdCacheManager.load(adSlot, listener, null, adId, timeoutMillis, waterfallEnabled);
        }
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public boolean isWaterfallEmpty() {
        // Also true when the slot, listener or list is null, the same cases in which
        // loadFromWaterfall returns without loading.
        return adSlot == null || listener == null || adList == null || adList.size() == 0;
    }
}
