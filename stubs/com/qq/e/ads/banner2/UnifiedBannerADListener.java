// Stand-in for the gdt SDK's banner listener.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive(UnifiedBannerView bannerView);

    void onNoAD(AdError error);
}
