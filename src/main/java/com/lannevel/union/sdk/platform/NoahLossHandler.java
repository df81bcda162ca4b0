/*
 * Loads a splash ad through the noah SDK, initialised on each call with the noah app id, and hands
 * the SDK's splash View to the listener wrapped in a UnionSplashAdImpl tagged "noah". A failure
 * goes to HandlerUtils.passOn first and reaches the listener only when passOn returns false.
 * handleLoss forwards to the shared loss notice.
 */
package com.lannevel.union.sdk.platform;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;
import com.noah.ads.NoahAdSdk;

/**
 * The noah network's handler: loads splash ads from the noah SDK and sends noah its loss notices.
 */
public final class NoahLossHandler {

    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, long timeoutMillis, final boolean waterfallEnabled) {
        NoahAdSdk.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("noah"));
        // timeoutMillis goes to the SDK unchanged, and the AdUnionTool context serves both the
        // init and the load.
        NoahAdSdk.loadSplash(HandlerUtils.context(), adSlot.getUnitId(), timeoutMillis, new NoahAdSdk.SplashCallback() {
            @Override
            public void onSplashLoaded(View splashView) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(splashView, HandlerUtils.adInfo(adSlot, "noah", adKey)));
            }

            @Override
            public void onSplashFailed(int code, String msg) {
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
