// Stand-in for the gdt SDK's banner: a frame that shows the ad's title once loadAD() is filled.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Context context, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            TextView title = new TextView(getContext());
            title.setText("gdt banner ad " + posId);
            addView(title);
            listener.onADReceive(this);
        });
    }
}
