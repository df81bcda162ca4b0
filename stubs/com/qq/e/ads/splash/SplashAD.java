// Stand-in for the gdt SDK's splash: fetchAdOnly() asks for it within fetchDelay milliseconds
// (a request given no time times out), showAd() puts the ad's title into the container.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            if (fetchDelay <= 0) {
                listener.onNoAD(new AdError(GDTAdSdk.NO_AD, "splash request timed out"));
            } else {
                listener.onADLoaded(this);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView title = new TextView(context);
        title.setText("gdt splash ad " + posId);
        container.addView(title);
    }
}
