// Stand-in for the ssp ad network's SDK (the network's ad service can't be had here): init keeps
// the app id; a request with a unit id is filled with an ad made from it, a splash only within
// its timeout (a request given no time times out), and one without a unit id gets the no-fill
// error, on the main thread. An ad is shown as its title: a view for a splash, a dialog over the
// activity for an interstitial.
package com.ssp.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public final class SspAdSdk {

    public static final int NO_FILL = 204;

    private static String appId;

    public static void init(Context context, String appId) {
        SspAdSdk.appId = appId;
    }

    public interface AdListener {
        void onLoaded(SspAd ad);

        void onFailed(int code, String msg);
    }

    public static class SspAd {
        private final String title;

        SspAd(String title) {
            this.title = title;
        }

        public TextView getSplashView(Context context) {
            TextView view = new TextView(context);
            view.setText(title);
            return view;
        }

        public void showInterstitial(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.setTitle(title);
            dialog.show();
        }
    }

    public static void loadInterstitial(String unitId, AdListener listener) {
        load(unitId, "interstitial", 1, listener);
    }

    public static void loadSplash(String unitId, long timeout, AdListener listener) {
        load(unitId, "splash", timeout, listener);
    }

    private static void load(final String unitId, final String kind, final long timeout, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onFailed(NO_FILL, "no ad for this unit id");
            } else if (timeout <= 0) {
                listener.onFailed(NO_FILL, "splash request timed out");
            } else {
                listener.onLoaded(new SspAd("ssp " + kind + " ad " + unitId));
            }
        });
    }
}
