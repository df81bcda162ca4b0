/*
 * Loads interstitial and splash ads through the ssp SDK and wraps the returned SspAd in a
 * UnionInteractionAdImpl or a UnionSplashAdImpl tagged "ssp". Both loads initialise the SDK with
 * the ssp app id right before the request and share one listener type. On failure they ask
 * HandlerUtils.passOn first and call the listener's onError only when it returns false. handleLoss
 * forwards to HandlerUtils.sendLoss.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;
import com.ssp.ads.SspAdSdk;

/**
 * The ssp network's handler: loads interstitial and splash ads from the ssp SDK and sends ssp its
 * loss notices.
 */
public final class SspLossHandler {

    /**
     * Interstitial load: unlike the splash load, it passes no timeout to the SDK.
     */
    public static void load(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        SspAdSdk.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("ssp"));
        SspAdSdk.loadInterstitial(adSlot.getUnitId(), new SspAdSdk.AdListener() {
            @Override
            public void onLoaded(SspAdSdk.SspAd ad) {
                // The same SspAd type arrives for both ad kinds, so the method, not the callback,
                // decides which wrapper is used.
                listener.onInteractionAdLoad(new UnionInteractionAdImpl(ad, HandlerUtils.adInfo(adSlot, "ssp", adKey)));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Splash load: timeoutMillis goes to the SDK as given.
     */
    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, long timeoutMillis, final boolean waterfallEnabled) {
        SspAdSdk.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("ssp"));
        SspAdSdk.loadSplash(adSlot.getUnitId(), timeoutMillis, new SspAdSdk.AdListener() {
            @Override
            public void onLoaded(SspAdSdk.SspAd ad) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(ad, HandlerUtils.adInfo(adSlot, "ssp", adKey)));
            }

            @Override
            public void onFailed(int code, String msg) {
                // A false from passOn means that neither the loader's handleError nor its
                // waterfall took the failure, so the listener is the last stop.
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
