/*
 * Loads draw, interstitial and splash ads through the ks SDK's load manager and wraps each result
 * in the union SDK's ad classes, each with a DrawAdInfo from HandlerUtils.adInfo tagged "ks".
 * Every load runs start() first, so the SDK is initialised with the ks app id before the request
 * goes out. A failed load goes to HandlerUtils.passOn, and the caller's listener gets onError only
 * when that returns false. A successful load goes straight to the listener. handleLoss forwards to
 * HandlerUtils.sendLoss.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ks network's handler: loads draw, interstitial and splash ads from the ks SDK and sends ks
 * its loss notices.
 */
public final class KsLossHandler {

    /**
     * Initialises the ks SDK again on every call, before the load manager is fetched, so no load
     * runs against an SDK that was not set up; the context and app id come from AdUnionTool.
     */
    private static KsLoadManager start() {
        KsAdSDK.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("ks"));
        return KsAdSDK.getLoadManager();
    }

    /**
     * The draw overload takes loader before listener, unlike the other two; the three overloads
     * are told apart by the listener type, so a swapped argument is a compile error rather than a
     * wrong call.
     */
    public static void load(final UnionAdSlot adSlot, final AdInfo loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String adId, final boolean waterfallEnabled) {
        start().loadDrawAd(new KsScene(adSlot.getUnitId(), adSlot.getAdCount()), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The ad id also serves as the waterfall key given to passOn, so a waterfall retry
                // is requested under this ad id.
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adId, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    // Each ad gets its own DrawAdInfo because videoDuration is set per ad; a
                    // shared instance would leave every ad with the last one's duration. Two ads
                    // in the list give two wrapped ads, in the SDK's order.
                    DrawAdInfo adInfo = HandlerUtils.adInfo(adSlot, "ks", adId);
                    adInfo.videoDuration = ad.getVideoDuration();
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }
        });
    }

    public static void load(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        start().loadInterstitialAd(new KsScene(adSlot.getUnitId(), adSlot.getAdCount()), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // Only the first ad of the returned list is wrapped and delivered.
                listener.onInteractionAdLoad(new UnionInteractionAdImpl(ads.get(0), HandlerUtils.adInfo(adSlot, "ks", adKey)));
            }
        });
    }

    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        start().loadSplashScreenAd(new KsScene(adSlot.getUnitId(), adSlot.getAdCount()), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(ad, HandlerUtils.adInfo(adSlot, "ks", adKey)));
            }
        });
    }

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
