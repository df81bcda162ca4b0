// Stand-in for the tt SDK's ad loader (the network's ad service can't be had here). A request
// with a unit (code) id is filled with ads made from it, landing-page ads with a 15 s video; a
// request without one gets the network's no-fill error. Answers come on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public static final int NO_FILL = 20001;

    private static final double VIDEO_SECONDS = 15;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike the SDK, which requests ads from the network's service, this stub answers by a
     * main-looper post. It fails only on an empty code id, or for splash on a timeout of 0 or
     * less.
     */
    private static void answer(final AdSlot slot, final ErrorListener listener, final Runnable fill) {
        TTAdSdk.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(NO_FILL, "no ad for this code id");
            } else {
                fill.run();
            }
        });
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot, String kind, double videoSeconds) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context, "tt " + kind + " ad " + slot.getCodeId(), videoSeconds, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
        }
        return ads;
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        answer(slot, listener, () -> {
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTDrawFeedAd(context, "tt draw ad " + slot.getCodeId(), "draw video of unit " + slot.getCodeId(), VIDEO_SECONDS, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadExpressDrawFeedAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(expressAds(slot, "express draw", VIDEO_SECONDS)));
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(expressAds(slot, "banner", 0)));
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(expressAds(slot, "interstitial", 0)));
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd("tt full screen ad " + slot.getCodeId())));
    }

    /** A request given no time (timeout 0 or less) times out. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, final int timeout) {
        answer(slot, listener, () -> {
            if (timeout <= 0) {
                listener.onError(NO_FILL, "splash request timed out");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, "tt splash ad " + slot.getCodeId()));
            }
        });
    }
}
