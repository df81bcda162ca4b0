package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start. The app gives it its context and its app id for each network (keyed by the
 * network name: tt, gdt, ks, ssp, vv, noah); it starts the ADX SDK with the same context and
 * tracks the app's activities for UnionActivityUtils.
 */
public final class AdUnionTool {

    private static final AdUnionTool AD_UNION_TOOL = new AdUnionTool();

    private final Map<String, String> appIds = new HashMap<>();
    private Context context;

    public static AdUnionTool getAdTool() {
        return AD_UNION_TOOL;
    }

    public void init(Application application, Map<String, String> networkAppIds) {
        context = application;
        appIds.clear();
        appIds.putAll(networkAppIds);
        AdTool.getAdTool().init(application);
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }
}
