// Stand-in for the gdt SDK's interstitial listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive(UnifiedInterstitialAD ad);

    void onNoAD(AdError error);
}
