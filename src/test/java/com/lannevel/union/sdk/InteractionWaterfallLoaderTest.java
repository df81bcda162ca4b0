/*
 * Checks the interaction loader that walks an explicit list of waterfall entries instead of the
 * slot's configured ones. walk hands it the entries, starts from key, and polls the main looper
 * until the recorder has an ad or an error, because loading begins on the SDK's pool. From what
 * the tests assert, the So arguments are source, unit id, sort order, validity in ms, a type where
 * 1 makes tt full screen, and cpm.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.loader.InteractionWaterfallLoader;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractionWaterfallLoaderTest extends SdkTestBase {

    private final UnionAdSlot adSlot = adSlot();

    private Recorder walk(So... entries) throws Exception {
        final Recorder listener = new Recorder();
        new InteractionWaterfallLoader(adSlot, new ArrayList<>(Arrays.asList(entries)), listener).loadFromWaterfall("key");
        // Stops at the first ad or error. If neither arrives, idleUntil gives up and the returned
        // recorder is simply empty.
        idleUntil(() -> listener.ads.size() + listener.errors > 0);
        return listener;
    }

    @Test
    public void noFillMovesToTheNextEntryWhichFills() throws Exception {
        // The ks entry has an empty unit id, so it answers no fill and the loader moves on to gdt.
        // gdt's sort, validity and cpm are copied into the ad's info.
        Recorder listener = walk(new So("ks", "", 1, 0, 0, "20"), new So("gdt", "g1", 2, 60000, 0, "12.5"));

        assertEquals(0, listener.errors);
        assertEquals(1, listener.ads.size());
        UnionInteractionAd ad = listener.ad(0);
        assertEquals("12.5", ad.getCpm());
        assertEquals("2", ad.getAdInfo().wfSort);
        assertEquals(60000, ad.getAdInfo().validityMs);
        assertEquals("g1", ad.getAdInfo().unitId);
        assertEquals("gdt", ad.getAdInfo().source);
        // Showing the gdt interaction ad opens a dialog on the given activity.
        ad.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void usedUpListErrorsOnceAndTtSlotTypeOneIsFullScreen() throws Exception {
        Recorder listener = walk(new So("ks", "", 1, 0, 0, "20"), new So("gdt", "", 2, 0, 0, "10"));
        // Extra looper time confirms that no second error follows once the list runs out.
        idleFor(1000);
        assertEquals(1, listener.errors);
        assertEquals(GDTAdSdk.NO_AD, listener.code);
        assertTrue(listener.ads.isEmpty());

        // tt with type 1 yields a full-screen video ad and switches the slot's app id to tt's.
        // With type 0 it yields a plain interaction ad.
        assertTrue(walk(new So("tt", "t1", 1, 0, 1, "9")).ads.get(0) instanceof UnionFullScreenVideoAd);
        assertEquals("tt-app", adSlot.getAppId());
        UnionInteractionAd standard = walk(new So("tt", "t1", 1, 0, 0, "9")).ad(0);
        assertFalse(standard instanceof UnionFullScreenVideoAd);
        assertEquals("tt", standard.getAdInfo().source);
    }

    @Test
    public void loadAdBySourceAsksTheNamedNetworkWithItsConfiguredUnit() {
        slot(SLOT, "gdt", "g1", "ks", "k1", "ssp", "s1", "tt", "t1");
        // Each row holds a source key, the expected network and the expected unit. Keys with the
        // __sdk__ prefix name a network, and any other key falls back to tt.
        String[][] routes = {{"__sdk__gdt", "gdt", "g1"}, {"__sdk__ks", "ks", "k1"}, {"__sdk__ssp", "ssp", "s1"}, {"other", "tt", "t1"}};
        for (String[] route : routes) {
            Recorder listener = new Recorder();
            new InteractionWaterfallLoader(adSlot, new ArrayList<So>(), listener).loadAdBySource(route[0], "");
            idle();
            assertEquals(route[1], listener.ads.get(0).getAdInfo().source);
            assertEquals(route[2], listener.ads.get(0).getAdInfo().unitId);
        }
    }
}
