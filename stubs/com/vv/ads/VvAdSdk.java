// Stand-in for the vv ad network's SDK (the network's ad service can't be had here): init keeps
// the app id; a splash request with a unit id is filled within its timeout (a request given no
// time times out), one without gets the no-fill error, on the main thread.
package com.vv.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public final class VvAdSdk {

    public static final int NO_FILL = 402;

    private static String appId;

    public static void init(Context context, String appId) {
        VvAdSdk.appId = appId;
    }

    public interface SplashListener {
        void onAdReady(SplashAd ad);

        void onAdFailed(int code, String msg);
    }

    public static class SplashAd {
        private final Context context;
        private final String posId;
        private final long timeout;
        private final SplashListener listener;

        public SplashAd(Context context, String posId, long timeout, SplashListener listener) {
            this.context = context;
            this.posId = posId;
            this.timeout = timeout;
            this.listener = listener;
        }

        public void loadAd() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(NO_FILL, "no ad for this unit id");
                } else if (timeout <= 0) {
                    listener.onAdFailed(NO_FILL, "splash request timed out");
                } else {
                    listener.onAdReady(this);
                }
            });
        }

        public void show(ViewGroup container) {
            TextView title = new TextView(context);
            title.setText("vv splash ad " + posId);
            container.addView(title);
        }
    }
}
