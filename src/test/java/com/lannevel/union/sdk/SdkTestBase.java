/*
 * Base for the SDK tests. Before each test it initialises the SDK with an app id per network,
 * installs a fresh ADX setting that tests add slots to, and clears the static ad caches and the
 * log, so state does not carry between tests. Loaders and ads post work to the main looper, which
 * Robolectric holds until told to run, so tests call idle, idleFor or idleUntil before asserting.
 * Reported events come back through the log under the report handler's tag, which reports and
 * count read.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.bannercache.BannerAdCache;
import com.lannevel.union.sdk.bidcache.AdCache;
import com.lannevel.union.sdk.platform.AdCacheManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the SDK as an app does, with an app id per network and an empty ADX setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Slot id used by adSlot, info and most slot calls, so ads, infos and waterfalls refer to the
     * same slot.
     */
    protected static final long SLOT = 100L;

    /**
     * Replaced before each test. Tests write waterfalls and cache settings into it, and the ADX
     * manager holds the same instance.
     */
    protected AdSetting setting;

    /** Records what a loader's listener gets: the ads, and how many errors with the last code. */
    protected static class Recorder implements UnionDrawVideoAd.UnionDrawVideoAdListener, UnionBannerAd.UnionBannerAdListener,
            UnionInteractionAd.UnionInteractionAdListener, UnionSplashAd.UnionSplashAdListener {
        /**
         * Each listener callback appends here in arrival order, including every ad of a draw-video
         * batch.
         */
        public final List<UnionRewardVideoAd> ads = new ArrayList<>();
        public int errors;
        /**
         * Only the latest error code is kept, while errors counts them all.
         */
        public int code;

        @SuppressWarnings("unchecked")
        public <T extends UnionRewardVideoAd> T ad(int i) {
            return (T) ads.get(i);
        }

        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> loaded) {
            ads.addAll(loaded);
        }

        @Override
        public void onBannerAdLoad(UnionBannerAd ad) {
            ads.add(ad);
        }

        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            ads.add(ad);
        }

        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            ads.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            errors++;
            this.code = code;
        }
    }

    @Before
    public void startSdk() {
        Map<String, String> appIds = new HashMap<>();
        // Each app id is the network name plus -app, e.g. gdt-app, which tests compare with the
        // slot's app id after a switch.
        for (String network : new String[]{"tt", "gdt", "ks", "ssp", "vv", "noah"}) {
            appIds.put(network, network + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        setting = new AdSetting();
        AdTool.getAdTool().getAdxManager().setAdSetting(setting);
        // These caches are static, so an ad cached in one test would otherwise be found by the
        // next.
        for (Map<Long, ?> cache : new Map[]{AdCache.rewardCache, AdCache.highRewardCache, AdCache.highBidCache,
                AdCache.biddingCache, AdCache.timedBiddingCache, AdCache.plainCache, AdCache.feedCache, AdCache.nativeCache,
                AdCache.fullScreenCache, AdCache.insertCache,
                AdCache.fullVideoCache, AdCache.interactionCache, AdCache.interactionBiddingCache, AdCache.slotCache,
                BannerAdCache.cache, BannerAdCache.biddingCache, AdCacheManager.downloadCache}) {
            cache.clear();
        }
        AdCache.vivoMultiTargetCache.clear();
        ShadowLog.clear();
    }

    /** Adds a slot to the ADX setting whose waterfall has one entry per network and unit id pair. */
    protected AdSetting.Data.As slot(long slotId, String... networkUnits) {
        AdSetting.Data.As as = new AdSetting.Data.As();
        as.id = slotId;
        // Arguments are read in pairs, so for tt, t1, gdt, g1 the entries get sort 0 and 1, and
        // every cpm is 1. An odd argument count throws on the last read.
        for (int i = 0; i < networkUnits.length; i += 2) {
            as.wf.so.add(new AdSetting.Data.As.Wf.So(networkUnits[i], networkUnits[i + 1], i / 2, 0, 0, "1"));
        }
        setting.data.as.add(as);
        return as;
    }

    protected static UnionAdSlot adSlot() {
        UnionAdSlot adSlot = new UnionAdSlot();
        adSlot.setSlotId(SLOT);
        return adSlot;
    }

    protected static DrawAdInfo info(String source, String cpm) {
        DrawAdInfo adInfo = new DrawAdInfo();
        adInfo.source = source;
        adInfo.cpm = cpm;
        // The unit id is derived from the source, e.g. ks gives ks-unit, which the loss notice
        // test looks for.
        adInfo.unitId = source + "-unit";
        adInfo.slotId = SLOT;
        return adInfo;
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by the given time, running delayed tasks such as a video
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that starts on the SDK's pool. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, and returns without failing
        // when time runs out, leaving the caller's asserts to report it.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static Activity showInActivity(View view) {
        // setup takes the activity through create, start and resume, so the view is in a resumed
        // activity when idle runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        idle();
        return activity;
    }

    /** The ADX events reported so far, each "event {params}". */
    protected static List<String> reports() {
        List<String> events = new ArrayList<>();
        // Reports are read from the log, so startSdk's clear of the log also drops earlier
        // reports.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportHandler.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    protected static int count(String event) {
        int n = 0;
        for (String report : reports()) {
            // Matching the event name plus a space keeps ad_show from also counting events whose
            // names only start with it.
            if (report.startsWith(event + " ")) {
                n++;
            }
        }
        return n;
    }
}
