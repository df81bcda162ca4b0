/*
 * Checks how SplashWaterfallLoader walks a waterfall of So entries against the network stubs and
 * what reaches its listener. Each case builds a loader over the shared slot, starts it, drains
 * posted callbacks with idle() and then reads the Recorder.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.loader.SplashWaterfallLoader;
import com.noah.ads.NoahAdSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashWaterfallLoaderTest extends SdkTestBase {

    private final UnionAdSlot adSlot = adSlot();

    private Recorder walk(So... entries) {
        Recorder listener = new Recorder();
        // The entries are copied into a fresh ArrayList for the loader. The stubs shown answer by
        // posting to the main looper, so the Recorder is read only after idle().
        new SplashWaterfallLoader(adSlot, new ArrayList<>(Arrays.asList(entries)), listener, 3000).loadFromWaterfall("key");
        idle();
        return listener;
    }

    @Test
    public void noFillMovesToTheNextEntryWhichFills() {
        // The vv entry has an empty unit and does not fill, so the noah entry wins. Its ad info
        // carries that entry's source, unit, sort 2 and cpm "15", and adId comes from the "key"
        // passed in.
        Recorder listener = walk(new So("vv", "", 1, 0, 0, "20"), new So("noah", "n1", 2, 0, 0, "15"));

        assertEquals(0, listener.errors);
        UnionSplashAd ad = listener.ad(0);
        assertEquals("noah", ad.getAdInfo().source);
        assertEquals("15", ad.getAdInfo().cpm);
        assertEquals("2", ad.getAdInfo().wfSort);
        assertEquals("n1", ad.getAdInfo().unitId);
        assertEquals("key", ad.getAdInfo().adId);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        ad.show(container);
        assertEquals("noah splash ad n1", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void usedUpListErrorsOnce() {
        // Both units are empty, so both entries fail. One error reaches the listener, with noah's
        // NO_FILL from the last entry tried.
        Recorder listener = walk(new So("vv", "", 1, 0, 0, "20"), new So("noah", "", 2, 0, 0, "15"));
        assertEquals(1, listener.errors);
        assertEquals(NoahAdSdk.NO_FILL, listener.code);
        assertTrue(listener.ads.isEmpty());
    }

    @Test
    public void eachNetworkIsStartedWithItsOwnAppId() {
        // adSlot is shared across iterations, so each walk must overwrite the app id left by the
        // one before.
        for (String network : new String[]{"gdt", "tt", "vv", "ks", "noah", "ssp"}) {
            Recorder listener = walk(new So(network, network + "1", 1, 0, 0, "5"));
            assertEquals(network + "-app", adSlot.getAppId());
            assertEquals(network, listener.ads.get(0).getAdInfo().source);
        }
    }

    @Test
    public void loadAdBySourceAsksTheNamedNetworkWithItsConfiguredUnit() {
        slot(SLOT, "gdt", "g1", "ks", "k1", "vv", "v1", "tt", "t1");
        // Each route gives a source name, the network expected and that network's unit from
        // slot(). A name without an "__sdk__" prefix, here "other", goes to tt.
        String[][] routes = {{"__sdk__gdt", "gdt", "g1"}, {"__sdk__ks", "ks", "k1"}, {"__sdk__vv", "vv", "v1"}, {"other", "tt", "t1"}};
        for (String[] route : routes) {
            Recorder listener = new Recorder();
            new SplashWaterfallLoader(adSlot, new ArrayList<So>(), listener, 3000).loadAdBySource(route[0], "id");
            idle();
            assertEquals(route[1], listener.ads.get(0).getAdInfo().source);
            assertEquals(route[2], listener.ads.get(0).getAdInfo().unitId);
        }
    }
}
