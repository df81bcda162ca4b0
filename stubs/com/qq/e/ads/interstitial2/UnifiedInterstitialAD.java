// Stand-in for the gdt SDK's interstitial: once loadAD() is filled, show() opens a dialog with
// the ad's title over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> listener.onADReceive(this));
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("gdt interstitial ad " + posId);
        dialog.show();
    }
}
