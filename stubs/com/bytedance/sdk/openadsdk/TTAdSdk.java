// Stand-in for the tt ad network's SDK entry point (the network's ad service can't be had here):
// init keeps the app's context and app id; createAdNative hands out the loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static String appId;

    public static void init(Context context, String appId) {
        TTAdSdk.context = context;
        TTAdSdk.appId = appId;
    }

    public static TTAdNative createAdNative() {
        return new TTAdNative(context);
    }

    /** A download started by a click: reported active, then finished, on the main thread. */
    static void download(final TTAppDownloadListener listener, final String appName) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> listener.onDownloadActive(100L, 0L, appName + ".apk", appName));
        MAIN.post(() -> listener.onDownloadFinished(100L, appName + ".apk", appName));
    }
}
