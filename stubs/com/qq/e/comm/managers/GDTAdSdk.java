// Stand-in for the gdt ad network's SDK entry point (the network's ad service can't be had
// here): init keeps the app id. A request with a unit (position) id is filled with an ad made
// from it; one without gets the network's no-fill error. Answers come on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public final class GDTAdSdk {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final int NO_AD = 5004;

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Posts the answer to a request: the no-fill error for an empty position id, else the fill. */
    public static void answer(final String posId, final Consumer<AdError> noAd, final Runnable fill) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                noAd.accept(new AdError(NO_AD, "no ad for this position id"));
            } else {
                fill.run();
            }
        });
    }
}
