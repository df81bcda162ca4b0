/*
 * Loads gdt ads of four kinds (banner, draw, interstitial and splash) and wraps each result in the
 * SDK's own types for the caller's listener. Every load first starts the gdt SDK with the slot's
 * app id, then builds the gdt object for the unit id. That object's listener either wraps the ad
 * or, when there is no ad, offers the error to the loader through HandlerUtils.passOn before the
 * app's listener. Loss notices go through HandlerUtils, as for tt.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.loader.AdInfo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The gdt network's handler: loads each kind of ad from the gdt SDK and sends gdt its loss
 * notices.
 */
public final class GdtLossHandler {

    private static void start(UnionAdSlot adSlot) {
        // Reads the app id from the slot, which the loader fills, rather than from AdUnionTool as
        // the tt handler does; it runs before every load.
        GDTAdSdk.init(HandlerUtils.context(), adSlot.getAppId());
    }

    public static void load(final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdInfo loader, final String adId, final boolean waterfallEnabled) {
        start(adSlot);
        // The gdt banner view itself becomes the ad's view, so UnionBannerAdImpl returns this
        // object to the app.
        new UnifiedBannerView(HandlerUtils.context(), adSlot.getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onADReceive(UnifiedBannerView bannerView) {
                listener.onBannerAdLoad(new UnionBannerAdImpl(bannerView, HandlerUtils.adInfo(adSlot, "gdt", adId)));
            }

            @Override
            public void onNoAD(AdError error) {
                // The AdError's code and message are handed on unchanged to passOn and, if it
                // returns false, to the app's listener.
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adId, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadAD();
    }

    public static void load(final UnionAdSlot adSlot, final AdInfo loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String adId, final boolean waterfallEnabled) {
        start(adSlot);
        // loadData, at the end of this statement, asks gdt for the slot's ad count, which is 1
        // unless the app set another. Each returned ad gets its own wrapper with its title and
        // duration.
        new NativeUnifiedAD(HandlerUtils.context(), adSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    DrawAdInfo adInfo = HandlerUtils.adInfo(adSlot, "gdt", adId);
                    adInfo.title = ad.getTitle();
                    // Copied into DrawAdInfo.videoDuration unscaled, whereas the tt path
                    // multiplies its value by 1000 first.
                    adInfo.videoDuration = ad.getVideoDuration();
                    // The slot's scene goes to the wrapper with the ad and picks the draw layout,
                    // per UnionAdSlot.getScene.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adId, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(adSlot.getAdCount());
    }

    public static void load(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo loader, final String adKey, final boolean waterfallEnabled) {
        start(adSlot);
        // Unlike the other gdt objects, the interstitial is built from the unit id and listener
        // alone, without a context.
        new UnifiedInterstitialAD(adSlot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive(UnifiedInterstitialAD ad) {
                listener.onInteractionAdLoad(new UnionInteractionAdImpl(ad, HandlerUtils.adInfo(adSlot, "gdt", adKey)));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadAD();
    }

    public static void load(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdInfo loader, final String adKey, long timeoutMillis, final boolean waterfallEnabled) {
        start(adSlot);
        // fetchAdOnly, at the end of the statement, loads without showing; the ad appears only
        // when UnionSplashAdImpl.show calls showAd. The timeout is narrowed to int, so a value
        // above Integer.MAX_VALUE wraps negative.
        new SplashAD(HandlerUtils.context(), adSlot.getUnitId(), new SplashADListener() {
            @Override
            public void onADLoaded(SplashAD ad) {
                listener.onSplashAdLoad(new UnionSplashAdImpl(ad, HandlerUtils.adInfo(adSlot, "gdt", adKey)));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!HandlerUtils.passOn(loader, waterfallEnabled, adKey, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, (int) timeoutMillis).fetchAdOnly();
    }

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        // Shares HandlerUtils.sendLoss with the tt handler; nothing here is gdt-specific.
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
