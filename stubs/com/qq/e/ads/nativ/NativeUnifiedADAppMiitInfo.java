// Stand-in for the gdt SDK's app details of a download ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
