/*
 * Lets an interstitial from any of four networks be shown through one call. The constructor used
 * decides which field is set, and show dispatches on that field.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.ssp.ads.SspAdSdk;

/**
 * Wraps one interstitial from tt, gdt, ks or ssp behind UnionInteractionAd. Each constructor
 * fills exactly one of the SDK fields, and show() shows that one.
 */
public final class UnionInteractionAdImpl extends AbstractUnionAd implements UnionInteractionAd {
    /**
     * Only one of these four is ever set, by the constructor that matched the SDK type.
     */
    private TTNativeExpressAd ttExpressAd;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private KsInterstitialAd ksInterstitialAd;
    private SspAdSdk.SspAd sspAd;

    public UnionInteractionAdImpl(TTNativeExpressAd ttExpressAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.ttExpressAd = ttExpressAd;
    }

    public UnionInteractionAdImpl(UnifiedInterstitialAD gdtInterstitialAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.gdtInterstitialAd = gdtInterstitialAd;
    }

    public UnionInteractionAdImpl(KsInterstitialAd ksInterstitialAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.ksInterstitialAd = ksInterstitialAd;
    }

    public UnionInteractionAdImpl(SspAdSdk.SspAd sspAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.sspAd = sspAd;
    }

    @Override
    public void show(Activity activity) {
        // Checks the fields in a fixed order: tt, gdt, ks, ssp. Each constructor sets only its own
        // field, so at most one is non-null. If a constructor was given a null SDK ad, all four
        // stay null and show does nothing.
        if (ttExpressAd != null) {
            ttExpressAd.showInteractionExpressAd(activity);
        } else if (gdtInterstitialAd != null) {
            gdtInterstitialAd.show(activity);
        } else if (ksInterstitialAd != null) {
            ksInterstitialAd.showInterstitialAd(activity);
        } else if (sspAd != null) {
            sspAd.showInterstitial(activity);
        }
    }
}
