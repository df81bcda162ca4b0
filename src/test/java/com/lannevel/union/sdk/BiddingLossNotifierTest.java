/*
 * Checks the loss notices sent after a bidding round. Tests fill the timed bidding cache for SLOT
 * with ads whose cacheFlag marks them as winner or unmarked, then call sendLossNotification with
 * the winner. They read back the ADX reports logged under the report tag, keeping the ad_bid_loss
 * ones. The cache is static and the base class clears it before each test, so entries put here
 * last only for one test.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.bidcache.AdCache;
import com.lannevel.union.sdk.bidcache.AdCacheUtils;
import com.lannevel.union.sdk.bidcache.BiddingLossNotifier;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BiddingLossNotifierTest extends SdkTestBase {

    /**
     * Builds a draw-video ad whose info carries the given source, cpm and cacheFlag. Its unit id
     * comes out as the source plus -unit, from info.
     */
    private static UnionRewardVideoAd bid(String source, String cpm, int flag) {
        DrawAdInfo adInfo = info(source, cpm);
        adInfo.cacheFlag = flag;
        return new UnionDrawVideoAdImpl(new KsDrawAd(15000), adInfo, 0, adSlot());
    }

    /**
     * Keeps only reports that begin with the event name and a space, in the order they were
     * logged.
     */
    private static List<String> lossNotices() {
        List<String> notices = new ArrayList<>();
        for (String report : reports()) {
            if (report.startsWith("ad_bid_loss ")) {
                notices.add(report);
            }
        }
        return notices;
    }

    @Test
    public void everyUnmarkedLoserGetsItsNetworksNoticeAndAllAreMarkedNotified() {
        UnionRewardVideoAd winner = bid("gdt", "30", AdCacheUtils.winFlag);
        UnionRewardVideoAd ks = bid("ks", "20", AdCacheUtils.unmarkedFlag);
        UnionRewardVideoAd iqy = bid("iqy", "10", AdCacheUtils.unmarkedFlag);
        AdCache.timedBiddingCache.put(SLOT, new ArrayList<>(Arrays.asList(winner, ks, iqy)));

        BiddingLossNotifier.sendLossNotification(SLOT, winner);

        List<String> notices = lossNotices();
        // Only the two unmarked losers get notices, and the winner gets none. Each notice carries
        // the winner's cpm, 30, and they follow cache order, ks then iqy.
        assertEquals(2, notices.size());
        for (String notice : notices) {
            assertTrue(notice, notice.contains("win_cpm=30"));
        }
        assertTrue(notices.get(0).contains("source=ks") && notices.get(0).contains("cpm=20") && notices.get(0).contains("unit_id=ks-unit"));
        assertTrue(notices.get(1).contains("source=iqy") && notices.get(1).contains("cpm=10"));
        // Every entry in the list, the winner included, ends up marked notified.
        for (UnionRewardVideoAd ad : AdCache.timedBiddingCache.get(SLOT)) {
            assertTrue(ad.getAdInfo().notified);
        }
    }

    @Test
    public void anEntryWithoutAdInfoIsPassedOverByMarkingAndNotices() {
        // With a new bidding cache size of 1, handleNewBiddingCache leaves ks unmarked even though
        // it was built with winFlag. The entry whose info is null is skipped rather than failing
        // the pass.
        setting.data.newBiddingCacheSize = 1;
        UnionRewardVideoAd winner = bid("gdt", "30", AdCacheUtils.winFlag);
        UnionRewardVideoAd ks = bid("ks", "20", AdCacheUtils.winFlag);
        UnionRewardVideoAd noInfo = new UnionDrawVideoAdImpl(new KsDrawAd(15000), null, 0, adSlot());
        AdCache.timedBiddingCache.put(SLOT, new ArrayList<>(Arrays.asList(noInfo, ks)));

        AdCacheUtils.handleNewBiddingCache(SLOT);
        BiddingLossNotifier.sendLossNotification(SLOT, winner);

        assertEquals(AdCacheUtils.unmarkedFlag, ks.getAdInfo().cacheFlag);
        // Only ks gets a notice; the entry without info produces none.
        assertEquals(1, lossNotices().size());
        assertTrue(lossNotices().get(0).contains("source=ks"));
    }

    @Test
    public void unlistedSourceIsMarkedWithoutNoticeAndAMissingListSendsNothing() {
        UnionRewardVideoAd winner = bid("gdt", "30", AdCacheUtils.winFlag);
        UnionRewardVideoAd unknown = bid("xyz", "20", AdCacheUtils.unmarkedFlag);
        AdCache.timedBiddingCache.put(SLOT, new ArrayList<>(Arrays.asList(winner, unknown)));
        // A source that no network handles is still marked notified but gets no notice.
        BiddingLossNotifier.sendLossNotification(SLOT, winner);
        assertTrue(unknown.getAdInfo().notified);
        assertTrue(lossNotices().isEmpty());

        // SLOT + 1 has no list in the cache, so nothing is sent and an error line is logged under
        // the bidding tag instead.
        BiddingLossNotifier.sendLossNotification(SLOT + 1, winner);
        assertTrue(lossNotices().isEmpty());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_BIDDING_NEW_LOG")) {
            logged |= item.msg.startsWith("ThridNewBiddingManager error");
        }
        assertTrue(logged);
    }
}
