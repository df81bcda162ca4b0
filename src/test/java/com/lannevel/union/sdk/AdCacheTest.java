/*
 * Tests the cache rules of AdCacheUtils and AdCacheCleaner. Each test fills the static lists of
 * AdCache and BannerAdCache with ads built from the real wrapper classes, changes fields of the
 * shared ADX setting, and reads back lists, flags, cpm values and counts of reported events.
 * Helper methods build ads with a given cpm, set cache flags, or make an ad expire.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.bannercache.BannerAdCache;
import com.lannevel.union.sdk.bidcache.AdCache;
import com.lannevel.union.sdk.bidcache.AdCacheCleaner;
import com.lannevel.union.sdk.bidcache.AdCacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdCacheUtils and AdCacheCleaner over the ads the SDK makes, with the ADX setting's values. */
public class AdCacheTest extends SdkTestBase {

    private static UnionRewardVideoAd draw(String cpm) {
        return new UnionDrawVideoAdImpl(new KsDrawAd(15000), info("ks", cpm), 0, adSlot());
    }

    private static UnionBannerAd banner(String cpm, int flag) {
        UnionBannerAd ad = new UnionBannerAdImpl(new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "b", 0,
                TTAdConstant.INTERACTION_TYPE_LANDING_PAGE), info("tt", cpm));
        ad.getAdInfo().cacheFlag = flag;
        return ad;
    }

    private static <T extends UnionRewardVideoAd> T flag(T ad, int flag) {
        ad.getAdInfo().cacheFlag = flag;
        return ad;
    }

    /**
     * A 1 ms validity followed by a 2 ms sleep makes the cache code treat the ad as expired, which
     * the assertions below rely on.
     */
    private static <T extends UnionRewardVideoAd> T expire(T ad) throws InterruptedException {
        ad.getAdInfo().validityMs = 1;
        Thread.sleep(2);
        return ad;
    }

    @SafeVarargs
    private static <T> List<T> list(T... ads) {
        // Arrays.asList alone is fixed-size and would throw UnsupportedOperationException when the
        // cache code removes an ad, so the list is copied into an ArrayList.
        return new ArrayList<>(Arrays.asList(ads));
    }

    private static void assertFlags(List<? extends UnionRewardVideoAd> ads, int... flags) {
        for (int i = 0; i < flags.length; i++) {
            assertEquals(flags[i], ads.get(i).getAdInfo().cacheFlag);
        }
    }

    @Test
    public void pruningRemovesAndReportsExpiredAdsAndTellsWhetherAValidOneIsLeft() throws Exception {
        UnionBannerAd kept = banner("5", 0);
        // The expired cpm-9 banner sits ahead of the valid one. The check removes it, reports one
        // ad_expired and still answers true because of the cpm-5 banner.
        BannerAdCache.cache.put(SLOT, list(expire(banner("9", 0)), kept));
        assertTrue(AdCacheUtils.hasValidCachedAd(SLOT));
        assertEquals(list(kept), BannerAdCache.cache.get(SLOT));
        assertEquals(1, count("ad_expired"));

        // Both reward ads have expired, so the list is emptied. The two removals raise the
        // ad_expired count from 1 to 3, and one ad_dropped is sent for the former head, the cpm-9
        // ad.
        AdCache.rewardCache.put(SLOT, list(expire(draw("9")), expire(draw("8"))));
        assertFalse(AdCacheUtils.hasRewardBuffOf(SLOT));
        assertTrue(AdCache.rewardCache.get(SLOT).isEmpty());
        assertEquals(3, count("ad_expired"));
        assertEquals(1, count("ad_dropped"));
        assertTrue(reports().get(reports().size() - 1).contains("cpm=9"));

        // A queued multi-target ad counts only after otherAdSlotId is set, here to 7.
        AdCache.vivoMultiTargetCache.add(draw("3"));
        assertFalse(AdCacheUtils.hasVivoMultiTargetCache());
        setting.data.otherAdSlotId = 7;
        assertTrue(AdCacheUtils.hasVivoMultiTargetCache());

        UnionAdSlot adSlot = adSlot();
        // checkCacheIsReady removes the expired cpm-4 ad and keeps the valid cpm-3 one, yet
        // hasValidSlotCache still answers false for this slot.
        AdCache.biddingCache.put(SLOT, list(expire(draw("4")), draw("3")));
        AdCacheUtils.checkCacheIsReady(adSlot);
        assertEquals(1, AdCache.biddingCache.get(SLOT).size());
        assertFalse(AdCacheUtils.hasValidSlotCache(adSlot));
    }

    @Test
    public void markingFlagsTheFirstNAndReportsAnEarlierWinner() {
        // With a size of 2, the first two of three bids end with flag 1 and the third with 0. The
        // head, which carried winFlag beforehand, produces one ad_bid_time_win report.
        setting.data.biddingCacheSize = 2;
        AdCache.biddingCache.put(SLOT, list(flag(draw("9"), AdCacheUtils.winFlag), draw("8"), draw("7")));
        AdCacheUtils.handleBiddingCache(SLOT);
        assertEquals(1, count("ad_bid_time_win"));
        assertFlags(AdCache.biddingCache.get(SLOT), 1, 1, 0);

        // With a size of 1, only the head of the timed list is flagged, with 2, and the third ad's
        // winFlag ends as 0.
        setting.data.newBiddingCacheSize = 1;
        AdCache.timedBiddingCache.put(SLOT, list(draw("9"), draw("8"), flag(draw("7"), AdCacheUtils.winFlag)));
        AdCacheUtils.handleNewBiddingCache(SLOT);
        assertFlags(AdCache.timedBiddingCache.get(SLOT), 2, 0, 0);

        // The head banner carries winFlag. Before bannerBiddingCacheSize is set here it ends as 2;
        // after the size becomes 1, the same head ends as 1.
        BannerAdCache.biddingCache.put(SLOT, list(banner("5", AdCacheUtils.winFlag), banner("4", 0)));
        AdCacheUtils.handleBannerBiddingCache(SLOT);
        assertFlags(BannerAdCache.biddingCache.get(SLOT), 2, 0);
        setting.data.bannerBiddingCacheSize = 1;
        AdCacheUtils.handleBannerBiddingCache(SLOT);
        assertFlags(BannerAdCache.biddingCache.get(SLOT), 1, 0);
    }

    @Test
    public void cleanersKeepOnlyMarkedValidAds() throws Exception {
        UnionBannerAd marked = banner("5", AdCacheUtils.cachedFlag);
        // Banner cleanup keeps only cachedFlag ads that are still valid, so the unflagged cpm-9
        // banner and the expired flagged cpm-7 banner are removed.
        BannerAdCache.biddingCache.put(SLOT, list(banner("9", 0), marked, expire(banner("7", AdCacheUtils.cachedFlag))));
        AdCacheCleaner.removeUnmarkedBannerBids(SLOT);
        assertEquals(list(marked), BannerAdCache.biddingCache.get(SLOT));

        UnionRewardVideoAd won = flag(draw("9"), AdCacheUtils.winFlag);
        // For video bids cachedFlag is not enough: only the valid winFlag ad survives, while the
        // cachedFlag cpm-8 ad and the expired winFlag cpm-7 ad are removed.
        AdCache.timedBiddingCache.put(SLOT, list(flag(draw("8"), AdCacheUtils.cachedFlag), won, expire(flag(draw("7"), AdCacheUtils.winFlag))));
        AdCacheCleaner.removeUnmarkedBiddingVideoAds(SLOT);
        assertEquals(list(won), AdCache.timedBiddingCache.get(SLOT));
    }

    @Test
    public void removeTopRankedAdDropsTheServedAdFromItsList() {
        UnionRewardVideoAd served = draw("9");
        UnionRewardVideoAd next = draw("8");
        AdCache.rewardCache.put(SLOT, list(served, next));
        // Given only the ad, the cleaner removes it from the reward list it heads.
        AdCacheCleaner.removeTopRankedAd(served);
        assertEquals(list(next), AdCache.rewardCache.get(SLOT));

        UnionRewardVideoAd multi = draw("7");
        multi.getAdInfo().adType = "3";
        AdCache.vivoMultiTargetCache.addAll(list(multi, next));
        AdCacheCleaner.removeTopRankedAd(multi);
        assertEquals(list(next), AdCache.vivoMultiTargetCache);

        // Once SLOT is the highest slot, removing the served ad also clears it from
        // highRewardCache. The reward list still holds only next, left there by the earlier
        // removal.
        setting.data.highestSlotId = SLOT;
        AdCache.highRewardCache.put(SLOT, list(served, next));
        AdCacheCleaner.removeTopRankedAd(served);
        assertEquals(list(next), AdCache.highRewardCache.get(SLOT));
        assertEquals(list(next), AdCache.rewardCache.get(SLOT));
    }

    @Test
    public void bestCpmIsTheHighestValidHeadMinusOneForNoneAndMinusTwoForOnlyExpired() throws Exception {
        // -1 means no ad was found in any checked cache, and -2 means the only ads found had
        // expired.
        assertEquals(-1, AdCacheUtils.getBestRewardCpm(SLOT), 0);
        AdCache.rewardCache.put(SLOT, list(expire(draw("9"))));
        assertEquals(-2, AdCacheUtils.getBestRewardCpm(SLOT), 0);

        // The best cpm is taken across the reward cache (6), the bidding cache (7) and the high
        // cache of highest slot 5 (8), which gives 8. The DrawAdInfo returned is the one of that
        // cpm-8 ad.
        setting.data.highestSlotId = 5;
        setting.data.slotIdBuff = Arrays.asList(SLOT, 200L);
        AdCache.rewardCache.put(SLOT, list(draw("6")));
        AdCache.highRewardCache.put(5L, list(draw("8")));
        AdCache.biddingCache.put(SLOT, list(draw("7")));
        assertEquals(8, AdCacheUtils.getBestRewardCpm(SLOT), 0);
        assertEquals("8", AdCacheUtils.getBestRewardAdInfo(SLOT).cpm);
        assertEquals(8, AdCacheUtils.getMaxRewardCpmAcrossSlots(), 0);
        // getHighCpmReward answers -1 until highCpmReward is turned on, then 8, and 12 once a
        // full-screen ad with cpm 12 is cached.
        assertEquals(-1, AdCacheUtils.getHighCpmReward(SLOT), 0);
        setting.data.highCpmReward = true;
        assertEquals(8, AdCacheUtils.getHighCpmReward(SLOT), 0);
        AdCache.fullScreenCache.put(SLOT, list((UnionRewardVideoAd) new UnionFullScreenVideoAdImpl(new TTFullScreenVideoAd("f"), info("tt", "12"))));
        assertEquals(12, AdCacheUtils.getFullScreenCpm(SLOT), 0);
        assertEquals(12, AdCacheUtils.getHighCpmReward(SLOT), 0);

        // The insert cpm uses the same -1 and -2 codes. With valid ads in both insert caches, the
        // higher one wins, here 6 from the bidding list.
        assertEquals(-1, AdCacheUtils.getBestInsertCpm(SLOT), 0);
        setting.data.highCpmInsert = true;
        AdCache.interactionCache.put(SLOT, list(expire(insert("4"))));
        assertEquals(-2, AdCacheUtils.getBestInsertCpm(SLOT), 0);
        AdCache.interactionCache.put(SLOT, list(insert("4")));
        AdCache.interactionBiddingCache.put(SLOT, list(insert("6")));
        assertEquals(6, AdCacheUtils.getBestInsertCpm(SLOT), 0);

        // The result is 0 even though the reward, bidding and high caches hold ads, because only
        // the native and feed lists count. With those filled, the higher of 3.5 and 4.0 is
        // returned.
        assertEquals(0, AdCacheUtils.getSlotMaxCpm(SLOT), 0);
        AdCache.nativeCache.put(SLOT, list(draw("3.5")));
        AdCache.feedCache.put(SLOT, list(draw("4.0")));
        assertEquals(4.0, AdCacheUtils.getSlotMaxCpm(SLOT), 0);
    }

    private static UnionRewardVideoAd insert(String cpm) {
        return new UnionInteractionAdImpl(new KsInterstitialAd("i"), info("ks", cpm));
    }

    @Test
    public void highOffsetIsTheFirstTierAtOrBelowTheCachedHighPrice() {
        List<So> tiers = new ArrayList<>();
        for (String cpm : new String[]{"50", "40", "30", "20"}) {
            tiers.add(new So("gdt", "g", 0, 0, 0, cpm));
        }
        // Tiers fall from 50 to 20. With no high ad cached the offset is 4, the size of the tier
        // list. A cached high price of 35 gives 2, the index of tier 30, whether it sits in
        // highRewardCache or in highBidCache.
        assertEquals(4, AdCacheUtils.getHighOffset(SLOT, tiers));
        AdCache.highRewardCache.put(SLOT, list(draw("35")));
        assertEquals(2, AdCacheUtils.getHighOffset(SLOT, tiers));
        AdCache.highRewardCache.clear();
        AdCache.highBidCache.put(SLOT, list(draw("35")));
        assertEquals(2, AdCacheUtils.getHighOffset(SLOT, tiers));
    }

    @Test
    public void highValueUserIsKeptOnceACpmReachesHmpc() {
        // The answer is false before highestSlotId and hmpc are set here.
        assertFalse(AdCacheUtils.checkHighValueUser("99"));
        setting.data.highestSlotId = 5;
        setting.data.hmpc = 30;
        // Against an hmpc of 30, a cpm of 10 is below it and 35.5 reaches it. After the 35.5 call,
        // 10 also answers true, and isHUser is stored as true in shared preferences.
        assertFalse(AdCacheUtils.checkHighValueUser("10"));
        assertTrue(AdCacheUtils.checkHighValueUser("35.5"));
        assertTrue(AdCacheUtils.checkHighValueUser("10"));
        assertTrue(SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isHUser", false));
        // Two ads in the highest slot's high cache make the same call answer false again.
        AdCache.highRewardCache.put(5L, list(draw("1"), draw("2")));
        assertFalse(AdCacheUtils.checkHighValueUser("10"));
    }

    @Test
    public void cacheFlagAndUnitLookupTellWhatTheSlotHasCached() throws Exception {
        // The flag is "1" with nothing cached and "2" when the bidding and reward lists hold only
        // expired ads.
        assertEquals("1", AdCacheUtils.getCacheFlag(SLOT));
        AdCache.biddingCache.put(SLOT, list(expire(draw("4"))));
        AdCache.rewardCache.put(SLOT, list(expire(draw("4"))));
        assertEquals("2", AdCacheUtils.getCacheFlag(SLOT));

        AdCache.rewardCache.clear();
        // A valid bid of 4.2 gives "3" against an average cpm of 5, and an empty flag against an
        // average of 4.
        AdCache.biddingCache.put(SLOT, list(draw("4.2")));
        AdSetting.Data.As as = slot(SLOT);
        as.avgCpm = 5;
        assertEquals("3", AdCacheUtils.getCacheFlag(SLOT));
        as.avgCpm = 4;
        assertEquals("", AdCacheUtils.getCacheFlag(SLOT));

        UnionRewardVideoAd ad = draw("4");
        ad.getAdInfo().sceneName = "scene";
        AdCache.rewardCache.put(SLOT, list(ad));
        // The unit lookup matches only after the slot's name equals the ad's sceneName and wf.bf
        // is on. An unknown unit gives false, and a slot with no ads gives null best ad info.
        assertFalse(AdCacheUtils.hasCacheForAdUnit("ks-unit"));
        as.name = "scene";
        as.wf.bf = true;
        assertTrue(AdCacheUtils.hasCacheForAdUnit("ks-unit"));
        assertFalse(AdCacheUtils.hasCacheForAdUnit("other"));
        assertNull(AdCacheUtils.getBestRewardAdInfo(SLOT + 1));
    }
}
