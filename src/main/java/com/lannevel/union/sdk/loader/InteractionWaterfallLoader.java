/*
 * Walks an ordered list of interstitial ad sources one entry at a time, with each call of
 * loadFromWaterfall consuming the head of the list. Slot setup and removal of the entry run on a
 * pool thread. The network load is then posted to the main thread through a Handler and chosen by
 * the entry's network id. The list is the shared state: isWaterfallEmpty reports true once it is
 * drained or missing, which marks the end of the walk. loadAdBySource is a separate single-shot
 * path that picks a network by a source key and passes null where the waterfall passes this
 * loader.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.platform.GdtLossHandler;
import com.lannevel.union.sdk.platform.KsLossHandler;
import com.lannevel.union.sdk.platform.SspLossHandler;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class InteractionWaterfallLoader implements AdInfo {

    UnionAdSlot adSlot;
    UnionInteractionAd.UnionInteractionAdListener interactionListener;
    /**
     * Sources in request order, consumed from index 0 and never refilled here.
     */
    List<AdSetting.Data.As.Wf.So> adList;
    /**
     * Set true in the constructor and passed to every waterfall load.
     */
    boolean waterfallEnabled;
    Handler mainHandler;

    public InteractionWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> list, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.adSlot = adSlot;
        interactionListener = listener;
        adList = list;
        waterfallEnabled = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdShown(Object o) {
        // not use in Interaction
    }

    @Override
    public void onAdClicked() {
        // not use in Interaction
    }

    @Override
    public void onAdError(String error) {
        // not use in Interaction
    }

    @Override
    public void onRewardVideoReady(List<String> wf, UnionRewardVideoAd rewardVideoAd) {
        // not use in Interaction
    }

    @Override
    public void loadFromWaterfall(final String adKey) {
        if (adSlot == null || interactionListener == null || adList == null || adList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + adList.size());
        // This work runs on a pool thread, so the list read and removal below happen off the
        // caller's thread.
        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
            @Override
            public void run() {
                // The id and unit id are captured before the removal because the posted task runs
                // after the head is gone. For example, with entries [gdt, tt] this call loads gdt
                // and leaves [tt], and the next call loads tt and leaves the list empty.
                final String id = adList.get(0).getId();
                final String si = adList.get(0).getSi();
                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + si + " 用 " + id + " 补余");
                adSlot.setAdCount(1);
                // Each slot field is overwritten from the current entry, so one slot object is
                // reused across every step.
                adSlot.setWf_sort("" + adList.get(0).getPos());
                adSlot.setWf_switch("1");
                adSlot.setValid_time(adList.get(0).getVt());
                adSlot.setSlotType(adList.get(0).getSt());
                adSlot.setCpm(adList.get(0).getCpm());
                adList.remove(0);
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adSlot.setUnitId(si);
                        // An id that matches none of these branches starts no load and moves on to
                        // the next entry.
                        if ("gdt".equals(id)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            // Only gdt and ssp receive adKey, while tt and ks are given an empty
                            // key.
                            GdtLossHandler.load(adSlot, interactionListener, InteractionWaterfallLoader.this, adKey, waterfallEnabled);
                        } else if ("ssp".equals(id)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspLossHandler.load(adSlot, interactionListener, InteractionWaterfallLoader.this, adKey, waterfallEnabled);
                        } else if ("tt".equals(id)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            // Slot type 1, copied from the entry above, selects the full-screen
                            // load.
                            if (adSlot.getSlotType() == 1) {
                                AdCacheManager.loadFullScreen(adSlot, interactionListener, InteractionWaterfallLoader.this, "", waterfallEnabled);
                            } else {
                                AdCacheManager.load(adSlot, interactionListener, InteractionWaterfallLoader.this, "", waterfallEnabled);
                            }
                        } else if ("ks".equals(id)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            KsLossHandler.load(adSlot, interactionListener, InteractionWaterfallLoader.this, "", waterfallEnabled);
                        } else {
                            // This recursion on the main thread queues another pool task for the
                            // next entry, and it stops when the list is empty.
                            loadFromWaterfall(adKey);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadAdBySource(String source, String adId) {
        if (adSlot == null || interactionListener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "插屏广告位 " + adSlot.getSlotId() + " 用 " + source + " 补余");
        adSlot.setAdCount(1);
        // The unit id comes from the ADX manager for the slot and network rather than from the
        // list, and the loader argument is null.
        if ("__sdk__gdt".equals(source)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // gdt, ks and ssp pass true directly, while tt below passes waterfallEnabled. The slot
            // type is whatever the last waterfall entry or the caller left.
            GdtLossHandler.load(adSlot, interactionListener, null, "", true);
        } else if ("__sdk__ks".equals(source)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsLossHandler.load(adSlot, interactionListener, null, "", true);
        } else if ("__sdk__ssp".equals(source)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspLossHandler.load(adSlot, interactionListener, null, "", true);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            if (adSlot.getSlotType() == 1) {
                AdCacheManager.loadFullScreen(adSlot, interactionListener, null, "", waterfallEnabled);
            } else {
                AdCacheManager.load(adSlot, interactionListener, null, "", waterfallEnabled);
            }
        }
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public boolean isWaterfallEmpty() {
        // Also true for a null slot, listener or list, which are the same cases in which
        // loadFromWaterfall returns without loading.
        return adSlot == null || interactionListener == null || adList == null || adList.size() == 0;
    }
}
