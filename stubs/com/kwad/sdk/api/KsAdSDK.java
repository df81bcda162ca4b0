// Stand-in for the ks ad network's SDK entry point (the network's ad service can't be had here):
// init keeps the app id; getLoadManager hands out the loader.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String appId;

    public static void init(Context context, String appId) {
        KsAdSDK.appId = appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
