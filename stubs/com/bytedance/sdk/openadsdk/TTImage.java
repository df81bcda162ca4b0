// Stand-in for the tt SDK's image of an ad (icon or cover).
package com.bytedance.sdk.openadsdk;

public final class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
