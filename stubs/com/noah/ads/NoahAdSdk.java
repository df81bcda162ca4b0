// Stand-in for the noah ad network's SDK (the network's ad service can't be had here): init
// keeps the app id; a splash request with a slot id is filled within its timeout (a request
// given no time times out), one without gets the no-fill error, on the main thread; the splash
// is a view with the ad's title.
package com.noah.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class NoahAdSdk {

    public static final int NO_FILL = 1001;

    private static String appId;

    public static void init(Context context, String appId) {
        NoahAdSdk.appId = appId;
    }

    public interface SplashCallback {
        void onSplashLoaded(View splashView);

        void onSplashFailed(int code, String msg);
    }

    public static void loadSplash(final Context context, final String slotId, final long timeout, final SplashCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                callback.onSplashFailed(NO_FILL, "no ad for this slot id");
            } else if (timeout <= 0) {
                callback.onSplashFailed(NO_FILL, "splash request timed out");
            } else {
                TextView view = new TextView(context);
                view.setText("noah splash ad " + slotId);
                callback.onSplashLoaded(view);
            }
        });
    }
}
