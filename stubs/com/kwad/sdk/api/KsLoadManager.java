// Stand-in for the ks SDK's ad loader. A request with a position id is filled with ads made from
// it (draw ads with a 15 s video); one without gets the network's no-fill error. Answers come on
// the main thread.
package com.kwad.sdk.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public static final int NO_FILL = 40003;

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static void answer(final KsScene scene, final ErrorListener listener, final Runnable fill) {
        KsAdSDK.MAIN.post(() -> {
            if (TextUtils.isEmpty(scene.getPosId())) {
                listener.onError(NO_FILL, "no ad for this position id");
            } else {
                fill.run();
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        answer(scene, listener, () -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsDrawAd(15000));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        answer(scene, listener, () -> listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd("ks interstitial ad " + scene.getPosId()))));
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener, () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd("ks splash ad " + scene.getPosId())));
    }
}
