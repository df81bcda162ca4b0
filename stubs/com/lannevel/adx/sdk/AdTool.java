// Stand-in for the maker's ADX SDK entry point (not served anywhere): it keeps the context it is
// started with and an AdxManager that answers from the AdSetting the app hands it.
package com.lannevel.adx.sdk;

import android.content.Context;

public final class AdTool {

    private static final AdTool AD_TOOL = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return AD_TOOL;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
