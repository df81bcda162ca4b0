package com.lannevel.union.sdk;

import android.app.Activity;

/**
 * An interstitial ad, shown over the app's activity.
 */
public interface UnionInteractionAd extends UnionRewardVideoAd {

    interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }

    void show(Activity activity);
}
