/*
 * Loads a splash ad through the vv SDK, initialised on each call with the vv app id, and delivers
 * it as a UnionSplashAdImpl tagged "vv". A failure is offered to HandlerUtils.passOn before the
 * listener sees it.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;
import com.vv.ads.VvAdSdk;

/**
 * The vv network's handler: loads splash ads from the vv SDK and sends vv its loss notices.
 */
public final class VvLossHandler {

    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, long timeoutMillis, final boolean waterfallEnabled) {
        VvAdSdk.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("vv"));
        // The listener goes into the SplashAd constructor, and loadAd is called on the same object
        // afterwards, so the callbacks have a receiver before the request starts.
        new VvAdSdk.SplashAd(HandlerUtils.context(), adSlot.getUnitId(), timeoutMillis, new VvAdSdk.SplashListener() {
            @Override
            public void onAdReady(VvAdSdk.SplashAd ad) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(ad, HandlerUtils.adInfo(adSlot, "vv", adKey)));
            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        }).loadAd();
    }

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
