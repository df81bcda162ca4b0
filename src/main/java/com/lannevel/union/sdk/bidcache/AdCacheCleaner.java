package com.lannevel.union.sdk.bidcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerAdCache;

/**
 * 广告缓存清理器
 * 负责清理竞价缓存中未标记的广告
 */
public final class AdCacheCleaner {

    /** 标记清理未使用的竞价横幅广告 */
    public static void removeUnmarkedBannerBids(long slotId) {
        // Keeps in the slot's banner list only entries whose flag equals AdCacheUtils.cachedFlag
        // and that are still valid, and removes every other entry. A missing, null or empty list
        // leaves the cache untouched.
        try {
            if (BannerAdCache.bannerBids.containsKey(slotId) && BannerAdCache.bannerBids.get(slotId) != null && BannerAdCache.bannerBids.get(slotId).size() > 0) {
                BLogger.d("UAD_BANNER_LOG", "banner bid size：" + BannerAdCache.bannerBids.get(slotId).size());
                // The loop walks from the last index down, so remove(i) only shifts entries
                // already visited. A forward loop would skip the entry after each removal: with
                // three entries, removing index 1 moves the old index 2 into slot 1, which a
                // forward loop has just passed.
                for (int i = BannerAdCache.bannerBids.get(slotId).size() - 1; i >= 0; i--) {
                    // Both conditions must hold to keep an entry. An expired ad is removed even if
                    // it carries cachedFlag.
                    if (AdCacheUtils.cachedFlag == BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().flag && BannerAdCache.bannerBids.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 保留前N标记source：" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().cpm + " flag:" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().flag + " unitID:" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerAdCache.bannerBids.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删除非标记source：" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().cpm + " unitID:" + BannerAdCache.bannerBids.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerAdCache.bannerBids.get(slotId).get(i).isValid());
                        BannerAdCache.bannerBids.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删掉未标记bidding广告位后,bid size=" + BannerAdCache.bannerBids.get(slotId).size());
            }
        } catch (Exception e) {
            // Any exception ends the pass early, and entries already removed stay removed.
            BLogger.e("UAD_BANNER_LOG", "bannerAdCacheThree removeNCacheBiddingBannerAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的bidding视频广告 */
    public static void removeUnmarkedBiddingVideoAds(long slotId) {
        // This is the same pruning for cacheBiddingVideoAdNew, but the keep mark is winFlag rather
        // than cachedFlag. It is the same mark BiddingLossNotifier uses to skip loss reports.
        try {
            if (AdCachePool.cacheBiddingVideoAdNew.containsKey(slotId) && AdCachePool.cacheBiddingVideoAdNew.get(slotId) != null && AdCachePool.cacheBiddingVideoAdNew.get(slotId).size() > 0) {
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCachePool.cacheBiddingVideoAdNew.get(slotId).size() + " 删掉没有标记的bidding广告位");
                for (int i = AdCachePool.cacheBiddingVideoAdNew.get(slotId).size() - 1; i >= 0; i--) {
                    // An entry is removed when its flag differs from winFlag or it is no longer
                    // valid. Kept entries are not logged here.
                    if (AdCacheUtils.winFlag != AdCachePool.cacheBiddingVideoAdNew.get(slotId).get(i).getAdInfo().flag || !AdCachePool.cacheBiddingVideoAdNew.get(slotId).get(i).isValid()) {
                        AdCachePool.cacheBiddingVideoAdNew.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCachePool.cacheBiddingVideoAdNew.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeCacheNewBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的信息流广告 */
    public static void removeUnmarkedFeedAds(long slotId) {
        try {
            if (AdCachePool.feedCache.containsKey(slotId) && AdCachePool.feedCache.get(slotId) != null && AdCachePool.feedCache.get(slotId).size() > 0) {
                // The loop runs in reverse for the same index-shift reason as the banner pass.
                for (int i = AdCachePool.feedCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (AdCacheUtils.cachedFlag == AdCachePool.feedCache.get(slotId).get(i).getAdInfo().flag && AdCachePool.feedCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_FEED_LOG", "feedCache3 保留前N标记source：" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().flag + " unitId:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCachePool.feedCache.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记source:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().flag + " unitId:" + AdCachePool.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCachePool.feedCache.get(slotId).get(i).isValid());
                        AdCachePool.feedCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记后bid队列大小:" + AdCachePool.feedCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_FEED_LOG", "feedCache3 removeNCacheBiddingFeedAd error:" + e.getMessage());
        }
    }

    /** 标记清理未使用的全屏广告 */
    public static void removeUnmarkedFullAds(long slotId) {
        try {
            if (AdCachePool.fullCache.containsKey(slotId) && AdCachePool.fullCache.get(slotId) != null && AdCachePool.fullCache.get(slotId).size() > 0) {
                BLogger.d("UAD_FULL_LOG", "FullThree bid size：" + AdCachePool.fullCache.get(slotId).size());
                for (int i = AdCachePool.fullCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (AdCacheUtils.cachedFlag == AdCachePool.fullCache.get(slotId).get(i).getAdInfo().flag && AdCachePool.fullCache.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_FULL_LOG", "FullThree 保留前N标记source：" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().flag + " unitID:" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCachePool.fullCache.get(slotId).get(i).isValid());
                    } else {
                        BLogger.d("UAD_FULL_LOG", "FullThree 删除非标记source：" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().cpm + " unitID:" + AdCachePool.fullCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCachePool.fullCache.get(slotId).get(i).isValid());
                        AdCachePool.fullCache.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_FULL_LOG", "FullThree 删掉未标记bidding广告位后,bid size=" + AdCachePool.fullCache.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", "FullThree removeNCacheBiddingFullAd Exception:" + e.getMessage());
        }
    }

    /** 标记清理未使用的竞价视频广告 */
    public static void removeUnmarkedBiddingRewardAds(long slotId) {
        try {
            if (AdCachePool.cacheBiddingVideoAd.containsKey(slotId) && AdCachePool.cacheBiddingVideoAd.get(slotId) != null && AdCachePool.cacheBiddingVideoAd.get(slotId).size() > 0) {
                BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding请求,cacheBiddingVideoAd.size=" + AdCachePool.cacheBiddingVideoAd.get(slotId).size() + "删掉没有标记的bidding广告位");
                for (int i = AdCachePool.cacheBiddingVideoAd.get(slotId).size() - 1; i >= 0; i--) {
                    // This is the older cacheBiddingVideoAd list, kept by cachedFlag.
                    // removeTopRankedAd calls this method for adType "2".
                    if (AdCacheUtils.cachedFlag == AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getAdInfo().flag && AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).isValid()) {
                        BLogger.d("UAD_BIDDING_CACHE_LOG", "保留bidding缓存:cpm=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getAdInfo().unitId);
                    } else {
                        BLogger.d("UAD_BIDDING_CACHE_LOG", "比价结束，清除bidding缓存:cpm=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getAdInfo().unitId);
                        AdCachePool.cacheBiddingVideoAd.get(slotId).remove(i);
                    }
                }
                BLogger.d("UAD_BIDDING_CACHE_LOG", "删掉没有标记的bidding广告位后,cacheBiddingVideoAd.size=" + AdCachePool.cacheBiddingVideoAd.get(slotId).size());
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeNCacheBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /** 移除广告缓存中的头部广告 */
    public static void removeTopRankedAd(UnionRewardVideoAd ad) {
        // Drops the ad just handed out from the list it came from. The branch is chosen by adType
        // first, then by slot. Every exception, including a missing or empty list, is swallowed
        // without a log.
        try {
            long slotId = ad.getAdInfo().slotId;
            // adType "2" does not remove the head: it logs the list, then prunes unmarked or
            // invalid entries. The list lookup has no containsKey check, so a slot with no list
            // throws here and the pruning is skipped.
            if ("2".equals(ad.getAdInfo().adType)) {
                for (int i = 0; i < AdCachePool.cacheBiddingVideoAd.get(ad.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", (ad.getAdInfo().slotId + "->" + "第三方bidding列表的") + " cpm=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getCpm() + " cacheTime=" + AdCachePool.cacheBiddingVideoAd.get(slotId).get(i).getCacheTime());
                }
                removeUnmarkedBiddingRewardAds(ad.getAdInfo().slotId);
                return;
            }
            if ("3".equals(ad.getAdInfo().adType)) {
                // adType "3" drops index 0 of rewardCache whatever the slotId is.
                AdCachePool.rewardCache.remove(0);
                return;
            }
            if (AdCachePool.feedStreamCache.containsKey(ad.getAdInfo().slotId)) {
                for (int i = 0; i < AdCachePool.feedStreamCache.get(ad.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", (ad.getAdInfo().slotId + "->" + "瀑布流列表的") + " cpm=" + AdCachePool.feedStreamCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCachePool.feedStreamCache.get(slotId).get(i).getCacheTime());
                }
            }
            //高价广告位
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            // This branch applies only when the ad belongs to the highest slot and that slot's
            // list is non-empty. Otherwise control falls through to feedStreamCache.
            if (AdCachePool.highPriorityCache.containsKey(highestSlotId) && AdCachePool.highPriorityCache.get(highestSlotId).size() > 0 && ad.getAdInfo().slotId == highestSlotId) {
                for (int i = 0; i < AdCachePool.highPriorityCache.get(highestSlotId).size(); i++) {
                    BLogger.e("UAD_LOG", ("高价列表排序后" + "列表的") + " cpm=" + AdCachePool.highPriorityCache.get(highestSlotId).get(i).getCpm() + " cacheTime=" + AdCachePool.highPriorityCache.get(highestSlotId).get(i).getCacheTime());
                }
                AdCachePool.highPriorityCache.get(highestSlotId).remove(0);
                return;
            }
            //竞价广告位
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // This block only logs the bidding slot's list and removes nothing from it.
            if (AdCachePool.feedStreamCache.containsKey(biddingSlotId) && AdCachePool.feedStreamCache.get(biddingSlotId).size() > 0) {
                for (int i = 0; i < AdCachePool.feedStreamCache.get(biddingSlotId).size(); i++) {
                    BLogger.e("UAD_LOG", ("竞价列表排序后" + "列表的") + " cpm=" + AdCachePool.feedStreamCache.get(biddingSlotId).get(i).getCpm() + " cacheTime=" + AdCachePool.feedStreamCache.get(biddingSlotId).get(i).getCacheTime());
                }
            }
            // Removes the head of the ad's own slot list. A missing or empty list throws, and the
            // catch ignores it.
            AdCachePool.feedStreamCache.get(ad.getAdInfo().slotId).remove(0);
        } catch (Exception e) {
        }
    }
}
