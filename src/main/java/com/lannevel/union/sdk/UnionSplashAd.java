package com.lannevel.union.sdk;

import android.view.ViewGroup;

/**
 * A splash ad, shown in the app's container.
 */
public interface UnionSplashAd extends UnionRewardVideoAd {

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }

    void show(ViewGroup container);
}
