// Stand-in for the tt SDK's splash ad: its view is a plain text view with the ad's title.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    private final TextView splashView;

    public TTSplashAd(Context context, String title) {
        splashView = new TextView(context);
        splashView.setText(title);
    }

    public View getSplashView() {
        return splashView;
    }
}
