/*
 * Loads tt ads of five kinds (banner, draw, interstitial, full-screen video and splash) and wraps
 * each result in the SDK's own ad types for the caller's listener. Every load starts the tt SDK
 * through start and builds a request from the slot's unit id and ad count. On error,
 * HandlerUtils.passOn offers the failure to the loader before the app's listener sees it. Finished
 * downloads are kept by package name, and loss notices go through HandlerUtils.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tt network's handler: loads each kind of ad from the tt SDK, keeps finished downloads and
 * sends tt its loss notices.
 */
public final class AdCacheManager {

    /** Finished downloads of download ads, by package name. */
    public static final Map<String, DrawAdInfo> downloadCache = new HashMap<>();

    /**
     * Runs before every load and re-initialises tt with the app id AdUnionTool was given under
     * "tt"; if the app passed none, getAppId returns null.
     */
    private static TTAdNative start() {
        TTAdSdk.init(HandlerUtils.context(), AdUnionTool.getAdTool().getAppId("tt"));
        return TTAdSdk.createAdNative();
    }

    /**
     * Only the unit id and ad count reach tt; the slot's cpm, scene and waterfall fields stay on
     * the SDK side.
     */
    private static AdSlot request(UnionAdSlot adSlot) {
        return new AdSlot(adSlot.getUnitId(), adSlot.getAdCount());
    }

    public static void load(final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdInfo loader, final String adId, final boolean waterfallEnabled) {
        start().loadBannerExpressAd(request(adSlot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The app's listener hears the error only when passOn returns false, so an error
                // the loader takes is not reported twice.
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adId, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first banner of the response is wrapped; any further ads in the list
                // are dropped.
                listener.onBannerAdLoad(new UnionBannerAdImpl(ads.get(0), HandlerUtils.adInfo(adSlot, "tt", adId)));
            }
        });
    }

    /** Slot type 1 loads express draw ads, any other type self-rendered draw feed ads. */
    public static void load(final UnionAdSlot adSlot, final AdInfo loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String adId, final boolean waterfallEnabled) {
        // One local class serves both request kinds, so the express and self-rendered paths share
        // the same error handling and the same app listener.
        class DrawAdListener implements TTAdNative.NativeExpressAdListener, TTAdNative.DrawFeedAdListener {
            @Override
            public void onError(int code, String message) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adId, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // Express ads are wrapped as they come, without a title or duration; the
                    // self-rendered branch below fills both.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, HandlerUtils.adInfo(adSlot, "tt", adId), adSlot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    DrawAdInfo adInfo = HandlerUtils.adInfo(adSlot, "tt", adId);
                    adInfo.title = ad.getTitle();
                    // Scaled by 1000 into DrawAdInfo's milliseconds: a value of 15.5 becomes
                    // 15500.0.
                    adInfo.videoDuration = ad.getVideoDuration() * 1000;
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }
        }
        // Slot type 1, which the loader sets from the waterfall entry, chooses express draw ads; 0
        // or any other value loads self-rendered ones.
        if (adSlot.getSlotType() == 1) {
            start().loadExpressDrawFeedAd(request(adSlot), new DrawAdListener());
        } else {
            start().loadDrawFeedAd(request(adSlot), new DrawAdListener());
        }
    }

    public static void load(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        start().loadInteractionExpressAd(request(adSlot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // As with banners, only the first express ad of the response becomes the
                // interstitial.
                listener.onInteractionAdLoad(new UnionInteractionAdImpl(ads.get(0), HandlerUtils.adInfo(adSlot, "tt", adKey)));
            }
        });
    }

    public static void loadFullScreen(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        start().loadFullScreenVideoAd(request(adSlot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Wrapped as a full-screen ad but delivered through onInteractionAdLoad, so
                // callers show it like any interstitial.
                listener.onInteractionAdLoad(new UnionFullScreenVideoAdImpl(ad, HandlerUtils.adInfo(adSlot, "tt", adKey)));
            }
        });
    }

    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, long timeoutMillis, final boolean waterfallEnabled) {
        // The timeout is narrowed to int for tt, so a long above Integer.MAX_VALUE wraps:
        // 3,000,000,000 becomes -1,294,967,296.
        start().loadSplashAd(request(adSlot), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(ad, HandlerUtils.adInfo(adSlot, "tt", adKey)));
            }
        }, (int) timeoutMillis);
    }

    /** Keeps a finished download under its package name until the app is installed. */
    public static void cacheAd(String pkgName, DrawAdInfo adInfo) {
        // A second finish for the same package name replaces the earlier entry.
        downloadCache.put(pkgName, adInfo);
    }

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        // tt's loss notice goes through the same HandlerUtils.sendLoss that the gdt handler uses.
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
