/*
 * Prunes per-slot ad lists held in the shared static maps of BannerAdCache and AdCache, and
 * removes the head entry that removeTopRankedAd picks for a reward ad. Each remove-unmarked method
 * looks up the list for one slotId, walks it from the last index to the first, and keeps only
 * entries whose ad info cacheFlag equals a mark from AdCacheUtils and whose isValid() is true; the
 * rest are dropped in place. The marks must already be set on the entries to keep before a prune
 * runs, or every entry is removed. The prune methods catch and log failures, while
 * removeTopRankedAd ignores them.
 */
package com.lannevel.union.sdk.bidcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.bannercache.BannerAdCache;

/**
 * 广告缓存清理器
 * 负责清理竞价缓存中未标记的广告
 */
public final class AdCacheCleaner {

    /** 标记清理未使用的竞价横幅广告 */
    public static void removeUnmarkedBannerBids(long slotId) {
        // Nothing happens when the slot has no key, maps to null, or maps to an empty list. An
        // exception from any step, including a per-entry getAdInfo(), is logged with its message
        // and ends the prune, which leaves entries at lower indexes unvisited.
        try {
            if (BannerAdCache.biddingCache.containsKey(slotId) && BannerAdCache.biddingCache.get(slotId) != null && BannerAdCache.biddingCache.get(slotId).size() > 0) {
                BLogger.d("UAD_BANNER_LOG", "banner bid size：" + BannerAdCache.biddingCache.get(slotId).size());
                // The walk runs from the last index down, so each remove(i) shifts only entries
                // already visited. Example: for [A keep, B drop, C keep] the loop checks C at 2,
                // removes B at 1, then still finds A at 0, leaving [A, C].
                for (int i = BannerAdCache.biddingCache.get(slotId).size() - 1; i >= 0; i--) {
                    // An entry is kept only if both conditions hold: its cacheFlag equals
                    // AdCacheUtils.cachedFlag and isValid() is true. A marked but invalid entry is
                    // dropped too.
                    if (AdCacheUtils.cachedFlag == BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag && BannerAdCache.biddingCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 保留前N标记source：" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag + " unitID:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerAdCache.biddingCache.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删除非标记source：" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitID:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerAdCache.biddingCache.get(slotId).get(i).isValid());
                        // The removal edits the list stored in the shared map, so every later
                        // reader of biddingCache for this slot sees the shorter list.
                        BannerAdCache.biddingCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删掉未标记bidding广告位后,bid size=" + BannerAdCache.biddingCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "bannerAdCacheThree removeNCacheBiddingBannerAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的bidding视频广告 */
    public static void removeUnmarkedBiddingVideoAds(long slotId) {
        // This is the same pruning for timedBiddingCache, but the keep mark is winFlag rather
        // than cachedFlag. It is the same mark BiddingLossNotifier uses to skip loss reports.
        try {
            if (AdCache.timedBiddingCache.containsKey(slotId) && AdCache.timedBiddingCache.get(slotId) != null && AdCache.timedBiddingCache.get(slotId).size() > 0) {
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCache.timedBiddingCache.get(slotId).size() + " 删掉没有标记的bidding广告位");
                for (int i = AdCache.timedBiddingCache.get(slotId).size() - 1; i >= 0; i--) {
                    // This is the negation of the keep rule: a mismatched flag or an invalid entry
                    // is removed, so only valid winFlag-marked entries survive. Unlike the other
                    // prunes, nothing is logged for each entry.
                    if (AdCacheUtils.winFlag != AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag || !AdCache.timedBiddingCache.get(slotId).get(i).isValid()) {
                        AdCache.timedBiddingCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCache.timedBiddingCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeCacheNewBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的信息流广告 */
    public static void removeUnmarkedFeedAds(long slotId) {
        try {
            // Same guard, reverse walk and keep rule as the banner prune, applied to
            // AdCache.feedCache with cachedFlag as the keep mark.
            if (AdCache.feedCache.containsKey(slotId) && AdCache.feedCache.get(slotId) != null && AdCache.feedCache.get(slotId).size() > 0) {
                for (int i = AdCache.feedCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (AdCacheUtils.cachedFlag == AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag && AdCache.feedCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_FEED_LOG", "feedCache3 保留前N标记source：" + AdCache.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag + " unitId:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCache.feedCache.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记source:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag + " unitId:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCache.feedCache.get(slotId).get(i).isValid());
                        AdCache.feedCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记后bid队列大小:" + AdCache.feedCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_FEED_LOG", "feedCache3 removeNCacheBiddingFeedAd error:" + e.getMessage());
        }
    }

    /** 标记清理未使用的全屏广告 */
    public static void removeUnmarkedFullAds(long slotId) {
        try {
            // Same guard, reverse walk and cachedFlag keep rule as the feed prune, applied to
            // AdCache.fullVideoCache.
            if (AdCache.fullVideoCache.containsKey(slotId) && AdCache.fullVideoCache.get(slotId) != null && AdCache.fullVideoCache.get(slotId).size() > 0) {
                BLogger.d("UAD_FULL_LOG", "FullThree bid size：" + AdCache.fullVideoCache.get(slotId).size());
                for (int i = AdCache.fullVideoCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (AdCacheUtils.cachedFlag == AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cacheFlag && AdCache.fullVideoCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_FULL_LOG", "FullThree 保留前N标记source：" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cacheFlag + " unitID:" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCache.fullVideoCache.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_FULL_LOG", "FullThree 删除非标记source：" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cpm + " unitID:" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCache.fullVideoCache.get(slotId).get(i).isValid());
                        AdCache.fullVideoCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_FULL_LOG", "FullThree 删掉未标记bidding广告位后,bid size=" + AdCache.fullVideoCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", "FullThree removeNCacheBiddingFullAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的竞价视频广告 */
    public static void removeUnmarkedBiddingRewardAds(long slotId) {
        try {
            if (AdCache.biddingCache.containsKey(slotId) && AdCache.biddingCache.get(slotId) != null && AdCache.biddingCache.get(slotId).size() > 0) {
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding请求,cacheBiddingVideoAd.size=" + AdCache.biddingCache.get(slotId).size() + "删掉没有标记的bidding广告位");
                for (int i = AdCache.biddingCache.get(slotId).size() - 1; i >= 0; i--) {
                    // This is the older biddingCache list, kept by cachedFlag.
                    // removeTopRankedAd calls this method for adType "2".
                    if (AdCacheUtils.cachedFlag == AdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag && AdCache.biddingCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_BIDDING_CACHE_LOG", "保留bidding缓存:cpm=" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId);
                    } else {
                        BLogger.d("UAD_BIDDING_CACHE_LOG", "比价结束，清除bidding缓存:cpm=" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId);
                        AdCache.biddingCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BIDDING_CACHE_LOG", "删掉没有标记的bidding广告位后,cacheBiddingVideoAd.size=" + AdCache.biddingCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeNCacheBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /** 移除广告缓存中的头部广告 */
    public static void removeTopRankedAd(UnionRewardVideoAd ad) {
        // At most one cache is changed per call, chosen in this order: adType "2" prunes
        // biddingCache by mark, "3" drops the head of vivoMultiTargetCache, an ad from the highest
        // slot with a non-empty highRewardCache list drops that head, and any other ad drops index
        // 0 of rewardCache for its own slot. The cpm/cacheTime loops before each step only log.
        try {
            long slotId = ad.getAdInfo().slotId;
            if ("2".equals(ad.getAdInfo().adType)) {
                // If reading this slot's list throws, the catch below ends the call and
                // removeUnmarkedBiddingRewardAds is not reached.
                for (int i = 0; i < AdCache.biddingCache.get(ad.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", ad.getAdInfo().slotId + "->第三方bidding列表的" + " cpm=" + AdCache.biddingCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.biddingCache.get(slotId).get(i).getCacheTime());
                }
                // Unlike the other branches, this one may remove several entries or none,
                // depending on which entries carry cachedFlag and are valid.
                removeUnmarkedBiddingRewardAds(ad.getAdInfo().slotId);
                return;
            }
            if ("3".equals(ad.getAdInfo().adType)) {
                // adType "3" drops index 0 of vivoMultiTargetCache whatever the slotId is.
                AdCache.vivoMultiTargetCache.remove(0);
                return;
            }
            if (AdCache.rewardCache.containsKey(ad.getAdInfo().slotId)) {
                for (int i = 0; i < AdCache.rewardCache.get(ad.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", ad.getAdInfo().slotId + "->瀑布流列表的" + " cpm=" + AdCache.rewardCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardCache.get(slotId).get(i).getCacheTime());
                }
            }
            //高价广告位
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            // This branch applies only when the ad belongs to the highest slot and that slot's
            // list is non-empty. Otherwise control falls through to rewardCache.
            if (AdCache.highRewardCache.containsKey(highestSlotId) && AdCache.highRewardCache.get(highestSlotId).size() > 0 && ad.getAdInfo().slotId == highestSlotId) {
                for (int i = 0; i < AdCache.highRewardCache.get(highestSlotId).size(); i++) {
                    BLogger.e("UAD_LOG", "高价列表排序后列表的" + " cpm=" + AdCache.highRewardCache.get(highestSlotId).get(i).getCpm() + " cacheTime=" + AdCache.highRewardCache.get(highestSlotId).get(i).getCacheTime());
                }
                AdCache.highRewardCache.get(highestSlotId).remove(0);
                return;
            }
            //竞价广告位
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // The bidding slot's list is only logged here; the removal that follows targets the
            // ad's own slotId, not biddingSlotId.
            if (AdCache.rewardCache.containsKey(biddingSlotId) && AdCache.rewardCache.get(biddingSlotId).size() > 0) {
                for (int i = 0; i < AdCache.rewardCache.get(biddingSlotId).size(); i++) {
                    BLogger.e("UAD_LOG", "竞价列表排序后列表的" + " cpm=" + AdCache.rewardCache.get(biddingSlotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardCache.get(biddingSlotId).get(i).getCacheTime());
                }
            }
            // Any exception in the method, including from reading or removing here, is swallowed
            // without a log, so the caller cannot tell whether an entry was removed.
            AdCache.rewardCache.get(ad.getAdInfo().slotId).remove(0);
        } catch (Exception e) {
        }
    }
}
