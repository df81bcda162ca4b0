// Stand-in for the ks SDK's request: the unit (position) id and how many ads are asked for.
package com.kwad.sdk.api;

public class KsScene {

    private final String posId;
    private final int adNum;

    public KsScene(String posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }
}
