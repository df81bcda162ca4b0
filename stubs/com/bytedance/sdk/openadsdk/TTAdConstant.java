// Stand-in for the tt SDK's constants: how an ad acts when clicked.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
