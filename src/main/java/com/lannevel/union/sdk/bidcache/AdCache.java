package com.lannevel.union.sdk.bidcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's ad caches, each a list per slot id (vivoMultiTargetCache a single list). AdCacheUtils
 * queries, prunes and marks them; AdCacheCleaner removes from them.
 */
public final class AdCache {

    private static final AdCache AD_CACHE = new AdCache();

    /** The waterfall reward lists, under the slot and the highest, bidding and other slot ids. */
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new HashMap<>();
    /** High-price waterfall ads of the highest slot. */
    public static final Map<Long, List<UnionRewardVideoAd>> highRewardCache = new HashMap<>();
    /** High-price bidding ads of the highest slot. */
    public static final Map<Long, List<UnionRewardVideoAd>> highBidCache = new HashMap<>();
    /** Third-party bidding ads, marked cachedFlag. */
    public static final Map<Long, List<UnionRewardVideoAd>> biddingCache = new HashMap<>();
    /** Timed ("定时") bidding ads, marked winFlag. */
    public static final Map<Long, List<UnionRewardVideoAd>> timedBiddingCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> plainCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> feedCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> nativeCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> fullScreenCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> fullVideoCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> insertCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> interactionCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> interactionBiddingCache = new HashMap<>();
    /** Draw ads preloaded after a show, under the draw slot's id. */
    public static final Map<Long, List<UnionRewardVideoAd>> slotCache = new HashMap<>();
    /** The multi-target waterfall's ads (adType "3"). */
    public static final List<UnionRewardVideoAd> vivoMultiTargetCache = new ArrayList<>();
    /** Whether this device counts as a high-value user, as AdCacheUtils.checkHighValueUser last read it. */
    public static boolean highValueUser;

    public static AdCache getInstance() {
        return AD_CACHE;
    }

    /**
     * Loads one more draw ad for the slot through DrawVideoAdLoader and keeps it in slotCache under
     * the slot id.
     */
    public void preloadDrawAdWf(final UnionAdSlot adSlot) {
        new DrawVideoAdLoader(adSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                if (!slotCache.containsKey(adSlot.getSlotId())) {
                    slotCache.put(adSlot.getSlotId(), new ArrayList<UnionRewardVideoAd>());
                }
                slotCache.get(adSlot.getSlotId()).addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
                BLogger.e("UAD_LOG", "draw广告位 " + adSlot.getSlotId() + " 预加载失败 code=" + code + " msg=" + message);
            }
        }).loadFromWaterfall(null);
    }
}
