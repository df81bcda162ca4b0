// Stand-in for the ks SDK's splash: its view is a plain text view with the ad's title.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {

    private final String title;

    public KsSplashScreenAd(String title) {
        this.title = title;
    }

    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        return view;
    }
}
