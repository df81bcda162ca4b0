// Stand-in for the ks SDK's interstitial: shown as a dialog with its title over the activity.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

public class KsInterstitialAd {

    private final String title;

    public KsInterstitialAd(String title) {
        this.title = title;
    }

    public void showInterstitialAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.show();
    }
}
