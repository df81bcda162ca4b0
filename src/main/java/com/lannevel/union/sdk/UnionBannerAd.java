package com.lannevel.union.sdk;

import android.view.View;

/**
 * A banner ad; the app puts its view on screen.
 */
public interface UnionBannerAd extends UnionRewardVideoAd {

    interface UnionBannerAdListener {
        void onBannerAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }

    View getBannerView();
}
