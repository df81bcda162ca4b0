// Stand-in for the tt SDK's request: the unit (code) id and how many ads are asked for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private final String codeId;
    private final int adCount;

    public AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }
}
