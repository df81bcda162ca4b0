/*
 * Checks which network a banner loader picks when it resumes a waterfall after a given source.
 * Each test writes a slot's waterfall into the shared ADX setting and calls loadFromWaterfall with
 * the previous source. It then runs the main looper so the result arrives and reads the newest ad
 * the recording listener got.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lannevel.union.sdk.loader.BannerAdLoader;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;

public class BannerAdLoaderTest extends SdkTestBase {

    private final UnionAdSlot adSlot = adSlot();
    private final Recorder listener = new Recorder();
    private final BannerAdLoader loader = new BannerAdLoader(adSlot, listener);

    /**
     * Returns null when nothing has arrived, otherwise the newest ad. A failed second call in the
     * same test therefore leaves the first call's ad as the one returned.
     */
    private UnionBannerAd load(String previous) {
        loader.loadFromWaterfall(previous);
        idle();
        return listener.ads.isEmpty() ? null : listener.<UnionBannerAd>ad(listener.ads.size() - 1);
    }

    @Test
    public void ttFallsBackToGdtsBanner() {
        slot(SLOT, "tt", "t1", "gdt", "g1");
        UnionBannerAd ad = load("tt");

        // Resuming after tt lands on gdt, so the banner view is the gdt view, and the slot is
        // switched to gdt's app id. That is the only further entry, so the waterfall is then
        // empty.
        UnifiedBannerView view = (UnifiedBannerView) ad.getBannerView();
        assertEquals("gdt banner ad g1", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals("gdt", ad.getAdInfo().source);
        assertEquals("g1", ad.getAdInfo().unitId);
        assertEquals(SLOT, ad.getAdInfo().slotId);
        assertEquals("gdt-app", adSlot.getAppId());
        assertTrue(loader.isWaterfallEmpty());
    }

    @Test
    public void anyOtherNetworkFallsBackToTtAndAMissingUnitIsAnError() {
        slot(SLOT, "tt", "t1");
        // Starting from null goes straight to tt, the network any source outside the chain falls
        // back to.
        UnionBannerAd ad = load(null);
        assertEquals("tt banner ad t1", ((TextView) ad.getBannerView()).getText().toString());
        assertEquals("tt", ad.getAdInfo().source);

        // The slot has no gdt entry, so resuming after tt finds no unit. No second ad arrives, the
        // slot's unit id stays null, and exactly one NO_AD error is recorded.
        load("tt");
        assertEquals(1, listener.ads.size());
        assertNull(adSlot.getUnitId());
        assertEquals(1, listener.errors);
        assertEquals(GDTAdSdk.NO_AD, listener.code);
    }
}
