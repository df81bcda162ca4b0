// Stand-in for the gdt SDK's splash listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(SplashAD ad);

    void onNoAD(AdError error);
}
