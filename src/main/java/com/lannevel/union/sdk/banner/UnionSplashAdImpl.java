/*
 * Lets a splash from six networks go into the app's container through one call. The constructor
 * used decides which field is set, and show dispatches on it. gdt and vv place themselves, while
 * the tt, ks, ssp and noah splashes are added as child views.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.ssp.ads.SspAdSdk;
import com.vv.ads.VvAdSdk;

/**
 * Wraps one splash from gdt, tt, vv, ks, noah or ssp behind UnionSplashAd. Each constructor fills
 * exactly one of the SDK fields, and show() puts that one into the app's container.
 */
public final class UnionSplashAdImpl extends AbstractUnionAd implements UnionSplashAd {
    private SplashAD gdtSplashAd;
    private TTSplashAd ttSplashAd;
    private VvAdSdk.SplashAd vvSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private SspAdSdk.SspAd sspAd;
    private View noahSplashView;

    public UnionSplashAdImpl(SplashAD gdtSplashAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.gdtSplashAd = gdtSplashAd;
    }

    public UnionSplashAdImpl(TTSplashAd ttSplashAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.ttSplashAd = ttSplashAd;
    }

    public UnionSplashAdImpl(VvAdSdk.SplashAd vvSplashAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.vvSplashAd = vvSplashAd;
    }

    public UnionSplashAdImpl(KsSplashScreenAd ksSplashAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.ksSplashAd = ksSplashAd;
    }

    public UnionSplashAdImpl(SspAdSdk.SspAd sspAd, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.sspAd = sspAd;
    }

    /** noah hands its splash over as a ready view. */
    public UnionSplashAdImpl(View noahSplashView, DrawAdInfo drawAdInfo) {
        super(drawAdInfo);
        this.noahSplashView = noahSplashView;
    }

    @Override
    public void show(ViewGroup container) {
        // GdtLossHandler loads gdt's ad with fetchAdOnly, which does not show it, so showAd here
        // is what puts it on screen.
        if (gdtSplashAd != null) {
            gdtSplashAd.showAd(container);
        } else if (ttSplashAd != null) {
            container.addView(ttSplashAd.getSplashView());
        } else if (vvSplashAd != null) {
            vvSplashAd.show(container);
        } else if (ksSplashAd != null) {
            // ks and ssp are given the container's own context to build their views.
            container.addView(ksSplashAd.getView(container.getContext()));
        } else if (sspAd != null) {
            container.addView(sspAd.getSplashView(container.getContext()));
        } else if (noahSplashView != null) {
            // The held view is added as-is; showing this ad a second time, while the view still
            // sits in a container, makes addView throw IllegalStateException.
            container.addView(noahSplashView);
        }
    }
}
