/*
 * Static helpers that check, prune, rank and flag ad entries in the shared maps of AdCache and
 * BannerAdCache, keyed by slot or position id. The validity checks walk a slot's list from the
 * end, report and remove expired entries, and say whether any valid entry is left. The ranking
 * methods run those checks first, so each list head they read has survived pruning. They then sort
 * the collected heads with ComparatorSort and parse the cpm of the first one. The handle*Cache
 * methods set a cacheFlag on each entry from its index compared with a size the ad-exchange
 * manager supplies. Most methods catch every exception and fall back to false, -1, an empty string
 * or null.
 */
package com.lannevel.union.sdk.bidcache;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.bannercache.BannerAdCache;
import com.lannevel.union.sdk.report.DrawAdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Utility holder for cache query/processing logic.
public final class AdCacheUtils {

    /**
     * Flag value 2. handleNewBiddingCache writes it on the leading timedBiddingCache entries, and
     * handleBiddingCache tests biddingCache entries for it before overwriting them with
     * cachedFlag. The field is public and non-final, so changing it changes what both methods
     * write and compare.
     */
    public static int winFlag = 2;

    /**
     * Keeps the int default of 0. Every handle*Cache method gives it to entries at index cacheSize
     * or later, so it also replaces any earlier flag on those entries.
     */
    public static int unmarkedFlag;

    /**
     * Flag value 1, written on the first cacheSize entries by every handle*Cache method except
     * handleNewBiddingCache.
     */
    public static int cachedFlag = 1;

    /**
     * Looks in BannerAdCache.cache for the slot and returns true if any entry there is valid.
     * Expired entries are removed along the way, so a false result can leave an empty list under
     * the key rather than removing the key.
     */
    public static boolean hasValidCachedAd(long slotId) {
        boolean hasValid = false;
        try {
            // The size, key, null and emptiness checks come first so the lookups below never index
            // into a missing list. An unknown slot just returns false.
            if (BannerAdCache.cache.size() > 0 && BannerAdCache.cache.containsKey(slotId)
                    && BannerAdCache.cache.get(slotId) != null && BannerAdCache.cache.get(slotId).size() > 0) {
                // The loop runs from the end because removing index i only shifts later indices,
                // which have already been visited. Example: [valid, expired, valid] visits index 2
                // (kept), then index 1 (removed, giving [valid, valid]), then index 0 (kept), and
                // returns true.
                for (int i = BannerAdCache.cache.get(slotId).size() - 1; i >= 0; --i) {
                    if (BannerAdCache.cache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        // The expiry is reported before removal, while the entry can still be read
                        // from the list. Reversing the two lines would report the entry that moved
                        // into index i, or fail when i was the last index.
                        DrawAdReporter.reportExpired(BannerAdCache.cache.get(slotId).get(i));
                        // Remove obsolete entry
                        BannerAdCache.cache.get(slotId).remove(i);
                    }
                }
            }
            // The result is the same whether the loop finishes or an exception cuts it short. A
            // caught exception returns whatever was found up to that point, and any removals
            // already made stay in place.
            return hasValid;
        } catch (Exception ignored) {
        }
        return hasValid;
    }


    /**
     * Marks the slot's BannerAdCache.biddingCache entries by position. The first cacheSize entries
     * get cachedFlag and the rest get unmarkedFlag. Example: cacheSize 2 with three entries gives
     * flags 1, 1, 0. A slot with no list makes the size read below throw, and the error is logged
     * through BLogger.e.
     */
    public static void handleBannerBiddingCache(long slotId) {
        try {
            int cacheSize = AdTool.getAdTool().getAdxManager().getBannerBiddingCacheSize();
            int realCacheSize = BannerAdCache.biddingCache.get(slotId).size();
            BLogger.d("UAD_BANNER_LOG", "处理banner bidding缓存，服务器配置banner bidding缓存大小=" + cacheSize + " 实际Banner bidding缓存大小：" + realCacheSize);
            // A size of zero or less returns before the loop, so every entry keeps the flag it
            // already had, including any winFlag.
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < BannerAdCache.biddingCache.get(slotId).size(); i++) {
                String logMessage;
                if (i < cacheSize) {
                    // The flag is set before the log text is built, so the logged flag is the new
                    // value.
                    BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag = cachedFlag;
                    logMessage = "标记banner bidding缓存位置pos:" + i + " cpm:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().source + " unitId:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId
                            + " Wf_switch:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().wfSwitch
                            + " flag:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag;
                } else {
                    BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                    logMessage = "非标记banner bidding缓存位置pos:" + i + " cpm:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().source + " unitId:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId
                            + " Wf_switch:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().wfSwitch
                            + " flag:" + BannerAdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag;
                }
                BLogger.d("UAD_BANNER_LOG", logMessage);
            }
        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "handleBannerBiddingCache error:" + e.getMessage());
        }
    }


    /**
     * Picks which bidding list to test from the manager's bso list for the position. A non-empty
     * bso list selects timedBiddingCache; an empty or null one selects biddingCache. It only
     * checks that the list is non-empty. It neither checks validity nor prunes, which is why
     * getCacheFlag pairs it with hasOnlyInvalidBidding.
     */
    public static boolean hasBiddingCache(long positionId) {
        try {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(positionId);
            if (bsoList != null && bsoList.size() != 0) {
                if (AdCache.timedBiddingCache.containsKey(positionId) && AdCache.timedBiddingCache.get(positionId) != null
                        && AdCache.timedBiddingCache.get(positionId).size() > 0) {
                    return true;
                }
            } else if (AdCache.biddingCache.containsKey(positionId) && AdCache.biddingCache.get(positionId) != null
                    && AdCache.biddingCache.get(positionId).size() > 0) {
                return true;
            }
            return false;
        } catch (final Exception ignored) {

        }
        return false;
    }

    /**
     * Returns true if rewardCache has a non-empty list under the given slot, the highest slot, the
     * other slot or the bidding slot, checked in that order. Entries are not tested for validity.
     */
    private static boolean hasAnyCacheForSlot(long slotId) {
        try {
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (AdCache.rewardCache.containsKey(slotId) && AdCache.rewardCache.get(slotId) != null && AdCache.rewardCache.get(slotId).size() > 0) {
                return true;
            } else if (AdCache.rewardCache.containsKey(highestSlotId) && AdCache.rewardCache.get(highestSlotId) != null && AdCache.rewardCache.get(highestSlotId).size() > 0) {
                return true;
            } else if (AdCache.rewardCache.containsKey(otherSlotId) && AdCache.rewardCache.get(otherSlotId) != null && AdCache.rewardCache.get(otherSlotId).size() > 0) {
                return true;
            } else if (AdCache.rewardCache.containsKey(biddingSlotId) && AdCache.rewardCache.get(biddingSlotId) != null && AdCache.rewardCache.get(biddingSlotId).size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Checks and prunes rewardCache under the bidding slot id. A negative id from the manager
     * returns false without touching the map.
     */
    public static boolean hasBiddingRewardCache() {
        boolean hasBuff = false;
        try {
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (biddingSlotId < 0) {
                return false;
            } else if (AdCache.rewardCache.size() > 0 && AdCache.rewardCache.containsKey(biddingSlotId) && AdCache.rewardCache.get(biddingSlotId) != null && AdCache.rewardCache.get(biddingSlotId).size() > 0) {
                // The head is captured before pruning because the loop may remove it. If no entry
                // survives, that former head is reported as dropped after also being reported as
                // expired.
                UnionRewardVideoAd rewardVideoAd = AdCache.rewardCache.get(biddingSlotId).get(0);
                for (int i = AdCache.rewardCache.get(biddingSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(biddingSlotId).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.rewardCache.get(biddingSlotId).get(i));
                        // Remove obsolete entry
                        AdCache.rewardCache.get(biddingSlotId).remove(i);
                    }
                }
                if (!hasBuff) {
                    DrawAdReporter.reportDropped(rewardVideoAd);
                }
            }
        } catch (final Exception ignored) {

        }
        // The log line sits outside the try, so it still runs when the loop threw after a valid
        // entry had been seen.
        if (hasBuff) {
            BLogger.d("UAD_LOG", "竞价瀑布流存在缓存激励视频");
        }
        return hasBuff;
    }

    /**
     * The same check-and-prune pattern applied to AdCache.plainCache: true if any entry for the
     * slot is valid, with expired entries reported and removed.
     */
    public static boolean hasValidCacheOf(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.plainCache.size() > 0 && AdCache.plainCache.containsKey(slotId) && AdCache.plainCache.get(slotId) != null && AdCache.plainCache.get(slotId).size() > 0) {
                for (int i = AdCache.plainCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.plainCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.plainCache.get(slotId).get(i));
                        // Remove obsolete entry
                        AdCache.plainCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (final Exception ignored) {
        }
        return hasValid;
    }


    /**
     * Positional marking for AdCache.feedCache, using the size from getFeedBiddingCacheSize.
     * Example: cacheSize 1 with two entries gives flags 1, 0. Errors, including a slot with no
     * list, are logged at debug level rather than through BLogger.e.
     */
    public static void handleFeedBiddingCache(long slotId) {
        try {
            int cacheSize = AdTool.getAdTool().getAdxManager().getFeedBiddingCacheSize();
            int realCacheSize = AdCache.feedCache.get(slotId).size();
            BLogger.d("UAD_FEED_LOG", "feedCache1 处理feed bid缓存，服务器下发bid缓存大小：" + cacheSize + " 实际bid大小：" + realCacheSize);
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < AdCache.feedCache.get(slotId).size(); i++) {
                String logMessage;
                if (i < cacheSize) {
                    AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag = cachedFlag;
                    logMessage = "feedCache1 标记前N缓存位置：" + i + " cpm:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().source + " unitId:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().unitId
                            + " flag:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag;
                } else {
                    AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                    logMessage = "feedCache1 标记非缓存位置：" + i + " cpm:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().source + " unitId:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().unitId
                            + " flag:" + AdCache.feedCache.get(slotId).get(i).getAdInfo().cacheFlag;
                }
                BLogger.d("UAD_FEED_LOG", logMessage);
            }
        } catch (Exception e) {
            BLogger.d("UAD_FEED_LOG", "feedCache1 handleFeedBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * Checks and prunes BannerAdCache.biddingCache for the slot. This is the same list that
     * handleBannerBiddingCache marks.
     */
    public static boolean hasValidFullBiddingCache(long slotId) {
        boolean hasValid = false;
        try {
            if (BannerAdCache.biddingCache.size() > 0 && BannerAdCache.biddingCache.containsKey(slotId)
                    && BannerAdCache.biddingCache.get(slotId) != null && BannerAdCache.biddingCache.get(slotId).size() > 0) {
                for (int i = BannerAdCache.biddingCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (BannerAdCache.biddingCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(BannerAdCache.biddingCache.get(slotId).get(i));
                        // Remove obsolete entry
                        BannerAdCache.biddingCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }

    /**
     * Returns the cpm of the first of up to two candidates after sorting with ComparatorSort. The
     * candidates are the head of fullScreenCache and the head of fullVideoCache for the slot, each
     * added only if its validity check left a valid entry. The result is -1 when neither qualifies
     * or when the cpm text cannot be parsed.
     */
    public static double getFullScreenCpm(long slotId) {
        List<UnionFullScreenVideoAd> fullScreenVideoAdList = new ArrayList<>();
        double maxPrice = -1;
        try {
            if (hasValidFullScreenVideoCache(slotId)) {
                // The cast assumes the head of fullScreenCache is a UnionFullScreenVideoAd. A
                // ClassCastException is swallowed by the catch below and leaves the result at -1.
                fullScreenVideoAdList.add((UnionFullScreenVideoAd) AdCache.fullScreenCache.get(slotId).get(0));
            }
            if (hasValidFullVideoCache(slotId)) {
                fullScreenVideoAdList.add((UnionFullScreenVideoAd) AdCache.fullVideoCache.get(slotId).get(0));
            }
            if (fullScreenVideoAdList.size() > 0) {
                Collections.sort(fullScreenVideoAdList, new ComparatorSort());
                BLogger.d("UAD_LOG", fullScreenVideoAdList.get(0).getAdInfo().sceneName + " 场景cpm最高缓存信息 source=" + fullScreenVideoAdList.get(0).getAdInfo().source +
                        " cpm=" + fullScreenVideoAdList.get(0).getAdInfo().cpm + " unitId=" + fullScreenVideoAdList.get(0).getAdInfo().unitId);
                // The cpm is stored as text on the ad info. A value such as "12.5" becomes 12.5,
                // and a non-numeric value throws and leaves maxPrice at -1.
                maxPrice = Double.parseDouble(fullScreenVideoAdList.get(0).getAdInfo().cpm);
            }
        } catch (Exception e) {

        }
        return maxPrice;
    }

    /**
     * Returns the larger head cpm of nativeCache and feedCache for the slot, or 0 when neither has
     * a valid head. Example: a native head of "4" and a feed head of "6.5" gives 6.5. There is no
     * try block, so an unparsable cpm throws to the caller. The validity calls run first so the
     * heads read here have already survived pruning.
     */
    public static double getSlotMaxCpm(long slotId) {
        double maxCpm = 0;
        if (hasValidNativeCache(slotId) && AdCache.nativeCache.size() > 0 && AdCache.nativeCache.containsKey(slotId) && AdCache.nativeCache.get(slotId) != null && AdCache.nativeCache.get(slotId).size() > 0
                && AdCache.nativeCache.get(slotId).get(0).getAdInfo() != null) {
            // The extra map checks after hasValidNativeCache repeat its guards. They also require
            // non-null ad info before the cpm is read.
            maxCpm = Double.parseDouble(AdCache.nativeCache.get(slotId).get(0).getAdInfo().cpm);
        }
        if (hasValidFeedCacheOf(slotId) && AdCache.feedCache.size() > 0 && AdCache.feedCache.containsKey(slotId) && AdCache.feedCache.get(slotId) != null && AdCache.feedCache.get(slotId).size() > 0
                && AdCache.feedCache.get(slotId).get(0).getAdInfo() != null) {
            double feedCpm = Double.parseDouble(AdCache.feedCache.get(slotId).get(0).getAdInfo().cpm);
            if (feedCpm > maxCpm) {
                maxCpm = feedCpm;
            }
        }
        return maxCpm;
    }

    /**
     * Looks at the same four rewardCache keys as hasAnyCacheForSlot, in the same order, but only
     * the first non-empty list decides the result. It returns true when every entry in that list
     * is invalid. Example: an all-expired list under the given slot returns true even if the
     * bidding slot holds valid ads. Nothing is removed. The result is false when all four lists
     * are empty or missing.
     */
    private static boolean noValidCacheForSlot(long slotId) {
        try {
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (AdCache.rewardCache.containsKey(slotId) && AdCache.rewardCache.get(slotId) != null && AdCache.rewardCache.get(slotId).size() > 0) {
                boolean isExpired = true;
                for (int i = AdCache.rewardCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(slotId).get(i).isValid()) {
                        isExpired = false;
                    }
                }
                return isExpired;
            } else if (AdCache.rewardCache.containsKey(highestSlotId) && AdCache.rewardCache.get(highestSlotId) != null && AdCache.rewardCache.get(highestSlotId).size() > 0) {
                boolean isExpired = true;
                for (int i = AdCache.rewardCache.get(highestSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(highestSlotId).get(i).isValid()) {
                        isExpired = false;
                    }
                }
                return isExpired;
            } else if (AdCache.rewardCache.containsKey(otherSlotId) && AdCache.rewardCache.get(otherSlotId) != null && AdCache.rewardCache.get(otherSlotId).size() > 0) {
                boolean isExpired = true;
                for (int i = AdCache.rewardCache.get(otherSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(otherSlotId).get(i).isValid()) {
                        isExpired = false;
                    }
                }
                return isExpired;
            } else if (AdCache.rewardCache.containsKey(biddingSlotId) && AdCache.rewardCache.get(biddingSlotId) != null && AdCache.rewardCache.get(biddingSlotId).size() > 0) {
                boolean isExpired = true;
                for (int i = AdCache.rewardCache.get(biddingSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(biddingSlotId).get(i).isValid()) {
                        isExpired = false;
                    }
                }
                return isExpired;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * Checks and prunes AdCache.fullScreenCache for the slot. getFullScreenCpm relies on this
     * running first so that index 0 is a valid entry.
     */
    public static boolean hasValidFullScreenVideoCache(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.fullScreenCache.size() > 0 && AdCache.fullScreenCache.containsKey(slotId) && AdCache.fullScreenCache.get(slotId) != null && AdCache.fullScreenCache.get(slotId).size() > 0) {
                for (int i = AdCache.fullScreenCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.fullScreenCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.fullScreenCache.get(slotId).get(i));
                        AdCache.fullScreenCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (final Exception ignored) {

        }
        return hasValid;
    }

    /**
     * Positional marking for AdCache.interactionBiddingCache, using getInterBiddingCacheSize.
     * Example: cacheSize 3 with two entries marks both with cachedFlag. A slot with no list throws
     * on the size read, and the error is logged through BLogger.e.
     */
    public static void handleInterBiddingCache(long slotId) {
        try {
            int cacheSize = AdTool.getAdTool().getAdxManager().getInterBiddingCacheSize();
            int realCacheSize = AdCache.interactionBiddingCache.get(slotId).size();
            BLogger.d("UAD_CP_LOG", "InteractionAdCacheOne 处理bidding缓存，服务器配置bidding缓存大小=" + cacheSize + " 实际插屏bidding缓存大小：" + realCacheSize);
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < AdCache.interactionBiddingCache.get(slotId).size(); i++) {
                String logMessage;
                if (i < cacheSize) {
                    AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag = cachedFlag;
                    logMessage = "InteractionAdCacheOne：标记插屏bidding缓存位置pos:" + i + " cpm:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().source + " unitId:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().unitId
                            + " Wf_switch:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().wfSwitch
                            + " flag:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag;
                } else {
                    AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                    logMessage = "InteractionAdCacheOne：非标记插屏bidding缓存位置pos:" + i + " cpm:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cpm
                            + " source:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().source + " unitId:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().unitId
                            + " Wf_switch:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().wfSwitch
                            + " flag:" + AdCache.interactionBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag;
                }
                BLogger.d("UAD_CP_LOG", logMessage);

            }
        } catch (Exception e) {
            BLogger.e("UAD_CP_LOG", "handleInterBiddingCache error:" + e.getMessage());
        }
    }


    /**
     * Checks and prunes AdCache.fullVideoCache for the slot, the second source read by
     * getFullScreenCpm.
     */
    public static boolean hasValidFullVideoCache(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.fullVideoCache.size() > 0 && AdCache.fullVideoCache.containsKey(slotId)
                    && AdCache.fullVideoCache.get(slotId) != null && AdCache.fullVideoCache.get(slotId).size() > 0) {
                for (int i = AdCache.fullVideoCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.fullVideoCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.fullVideoCache.get(slotId).get(i));
                        // Remove obsolete entry
                        AdCache.fullVideoCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }


    /**
     * A plain non-emptiness test on timedBiddingCache for the position. getHighOffset uses it only
     * after hasFullBiddingEntry has failed.
     */
    private static boolean hasBidCacheEntry(long positionId) {
        try {
            if (AdCache.timedBiddingCache.size() > 0 && AdCache.timedBiddingCache.containsKey(positionId) && AdCache.timedBiddingCache.get(positionId) != null
                    && AdCache.timedBiddingCache.get(positionId).size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same positional marking on timedBiddingCache, but winning positions get winFlag. Example:
     * cacheSize 1 with three entries gives flags 2, 0, 0. An entry without ad info keeps its
     * position and gets no flag.
     */
    public static void handleNewBiddingCache(long slotId) {
        try {
            // The size comes from getNewBiddingCacheSize, which is separate from the
            // getBiddingCacheSize value used for biddingCache and fullVideoCache.
            int cacheSize = AdTool.getAdTool().getAdxManager().getNewBiddingCacheSize();
            BLogger.d("UAD_BIDDING_CACHE_LOG", "处理定时bidding缓存，服务器配置bidding缓存大小=" + cacheSize + " 实际定时bidding缓存大小=" + AdCache.timedBiddingCache.get(slotId).size());
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < AdCache.timedBiddingCache.get(slotId).size(); i++) {
                if (AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo() == null) {
                    continue;
                }
                if (i < cacheSize) {
                    // winFlag is written here instead of cachedFlag, so these entries can later be
                    // told apart from plain cached positions by the winFlag test in
                    // handleBiddingCache.
                    AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag = winFlag;
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId="
                            + AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().unitId);
                } else {
                    AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                }

            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "handleNewBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * Returns -1 when the manager disables the high-cpm reward lookup. Otherwise the full-screen
     * cpm is tried first, and reward caches are consulted only when that value is negative.
     * Example: a full-screen head at 5 returns 5 even if a reward head is at 10. With no
     * full-screen candidate, the result of getBestRewardCpm, including -2, is passed through.
     */
    public static double getHighCpmReward(long nowRid) {
        double maxPrice = -1;
        try {
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmReward()) {
                return -1;
            }
            maxPrice = getFullScreenCpm(nowRid);
            if (maxPrice < 0) {
                maxPrice = getBestRewardCpm(nowRid);
            }
        } catch (Exception e) {

        }

        return maxPrice;
    }

    /**
     * Collects the head of each reward source that passes its validity check, sorts the heads with
     * ComparatorSort and returns the parsed cpm of the first one. The result is -2 when some
     * source held entries but none produced a candidate, and -1 when every source was empty.
     */
    public static double getBestRewardCpm(long nowRid) {
        List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
        double maxPrice = -1;
        try {
            boolean hasCache = false;
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            // hasCache is computed before any pruning, from raw list sizes only. A slot whose
            // lists hold only expired ads therefore gets -2 instead of -1. Any non-empty
            // highRewardCache counts, whatever its key.
            if ((AdCache.rewardCache.containsKey(nowRid) && AdCache.rewardCache.get(nowRid).size() > 0)
                    || (AdCache.highRewardCache.size() > 0)
                    || (AdCache.rewardCache.containsKey(biddingSlotId) && AdCache.rewardCache.get(biddingSlotId).size() > 0)
                    || AdCache.rewardCache.containsKey(otherSlotId) && AdCache.rewardCache.get(otherSlotId).size() > 0
                    || AdCache.timedBiddingCache.containsKey(nowRid) && AdCache.timedBiddingCache.get(nowRid).size() > 0
                    || AdCache.biddingCache.containsKey(nowRid) && AdCache.biddingCache.get(nowRid).size() > 0) {
                hasCache = true;
            }
            // Each check also prunes its list, so reading get(0) right after a true result always
            // reads an entry that was valid when checked.
            if (hasRewardBuffOf(nowRid)) {
                rewardVideoAdList.add(AdCache.rewardCache.get(nowRid).get(0));
            }
            if (hasHighRewardCache()) {
                rewardVideoAdList.add(AdCache.highRewardCache.get(highestSlotId).get(0));
            }
            if (hasBiddingRewardCache()) {
                rewardVideoAdList.add(AdCache.rewardCache.get(biddingSlotId).get(0));
            }
            if (hasOtherSlotRewardCache()) {
                rewardVideoAdList.add(AdCache.rewardCache.get(otherSlotId).get(0));
            }
            // hasThirdBiddingRewardCache prunes both biddingCache and timedBiddingCache, but it
            // returns true if either one is valid. The size checks below are therefore still
            // needed: they skip whichever list pruning left empty.
            if (hasThirdBiddingRewardCache(nowRid)) {
                if (AdCache.timedBiddingCache.containsKey(nowRid) && AdCache.timedBiddingCache.get(nowRid).size() > 0) {
                    rewardVideoAdList.add(AdCache.timedBiddingCache.get(nowRid).get(0));
                }
                if (AdCache.biddingCache.containsKey(nowRid) && AdCache.biddingCache.get(nowRid).size() > 0) {
                    rewardVideoAdList.add(AdCache.biddingCache.get(nowRid).get(0));
                }
            }
            // Example: candidates at "3.2" and "7" are both sorted, and the first element after
            // ComparatorSort supplies the value. A single candidate is returned as-is.
            if (rewardVideoAdList.size() > 0) {
                Collections.sort(rewardVideoAdList, new ComparatorSort());
                BLogger.d("UAD_LOG", rewardVideoAdList.get(0).getAdInfo().sceneName + " 场景cpm最高缓存信息 source=" + rewardVideoAdList.get(0).getAdInfo().source +
                        " cpm=" + rewardVideoAdList.get(0).getAdInfo().cpm + " unitId=" + rewardVideoAdList.get(0).getAdInfo().unitId);
                maxPrice = Double.parseDouble(rewardVideoAdList.get(0).getAdInfo().cpm);
            } else if (hasCache) {
                return -2;
            }
        } catch (Exception e) {

        }
        return maxPrice;
    }

    /**
     * Removes and reports expired entries without returning anything. It covers rewardCache under
     * the slot, other, bidding and highest ids; biddingCache and timedBiddingCache under the slot;
     * and fullVideoCache and fullScreenCache under the slot plus the positive full, feed and draw
     * bidding ids. Unlike the reward checks, it never reports a dropped head.
     */
    public static void checkCacheIsReady(UnionAdSlot adSlot) {
        try {
            List<Long> slotIds = new ArrayList<>();
            slotIds.add(adSlot.getSlotId());
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            slotIds.add(otherSlotId);
            slotIds.add(biddingSlotId);
            slotIds.add(highestSlotId);
            // The reward ids are added whatever their sign. A negative or repeated id either finds
            // no list or, on a second pass, finds only valid entries.
            for (int i = 0; i < slotIds.size(); i++) {
                if (AdCache.rewardCache.size() > 0 && AdCache.rewardCache.containsKey(slotIds.get(i)) && AdCache.rewardCache.get(slotIds.get(i)) != null && AdCache.rewardCache.get(slotIds.get(i)).size() > 0) {
                    for (int j = AdCache.rewardCache.get(slotIds.get(i)).size() - 1; j >= 0; --j) {
                        if (!AdCache.rewardCache.get(slotIds.get(i)).get(j).isValid()) {
                            DrawAdReporter.reportExpired(AdCache.rewardCache.get(slotIds.get(i)).get(j));
                            AdCache.rewardCache.get(slotIds.get(i)).remove(j);
                        }
                    }
                }
            }
            if (AdCache.biddingCache.size() > 0 && AdCache.biddingCache.containsKey(adSlot.getSlotId()) && AdCache.biddingCache.get(adSlot.getSlotId()) != null && AdCache.biddingCache.get(adSlot.getSlotId()).size() > 0) {
                for (int i = AdCache.biddingCache.get(adSlot.getSlotId()).size() - 1; i >= 0; --i) {
                    if (!AdCache.biddingCache.get(adSlot.getSlotId()).get(i).isValid()) {
                        DrawAdReporter.reportExpired(AdCache.biddingCache.get(adSlot.getSlotId()).get(i));
                        AdCache.biddingCache.get(adSlot.getSlotId()).remove(i);
                    }
                }
            }
            if (AdCache.timedBiddingCache.size() > 0 && AdCache.timedBiddingCache.containsKey(adSlot.getSlotId()) && AdCache.timedBiddingCache.get(adSlot.getSlotId()) != null && AdCache.timedBiddingCache.get(adSlot.getSlotId()).size() > 0) {
                for (int i = AdCache.timedBiddingCache.get(adSlot.getSlotId()).size() - 1; i >= 0; --i) {
                    if (!AdCache.timedBiddingCache.get(adSlot.getSlotId()).get(i).isValid()) {
                        DrawAdReporter.reportExpired(AdCache.timedBiddingCache.get(adSlot.getSlotId()).get(i));
                        AdCache.timedBiddingCache.get(adSlot.getSlotId()).remove(i);
                    }
                }
            }
            // The full, feed and draw bidding ids are added only when positive, so a zero or
            // negative id from the manager is skipped.
            List<Long> fullScreenSlotIds = new ArrayList<>();
            fullScreenSlotIds.add(adSlot.getSlotId());
            long fullBiddingSlotId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
            if (fullBiddingSlotId > 0) {
                fullScreenSlotIds.add(fullBiddingSlotId);
            }
            long feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
            if (feedBiddingSlotId > 0) {
                fullScreenSlotIds.add(feedBiddingSlotId);
            }
            long drawBiddingSlotId = AdTool.getAdTool().getAdxManager().getDrawBiddingSlotId();
            if (drawBiddingSlotId > 0) {
                fullScreenSlotIds.add(drawBiddingSlotId);
            }
            for (int j = 0; j < fullScreenSlotIds.size(); j++) {
                if (AdCache.fullVideoCache.size() > 0 && AdCache.fullVideoCache.containsKey(fullScreenSlotIds.get(j)) && AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)) != null && AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)).size() > 0) {
                    for (int i = AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)).size() - 1; i >= 0; --i) {
                        if (!AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)).get(i).isValid()) {

                            DrawAdReporter.reportExpired(AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)).get(i));
                            AdCache.fullVideoCache.get(fullScreenSlotIds.get(j)).remove(i);
                        }
                    }
                }
                if (AdCache.fullScreenCache.size() > 0 && AdCache.fullScreenCache.containsKey(fullScreenSlotIds.get(j)) && AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)) != null && AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)).size() > 0) {
                    for (int i = AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)).size() - 1; i >= 0; --i) {
                        if (!AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)).get(i).isValid()) {
                            DrawAdReporter.reportExpired(AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)).get(i));
                            AdCache.fullScreenCache.get(fullScreenSlotIds.get(j)).remove(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "checkIsReady error:" + e.getMessage());
        }
    }


    /**
     * Checks and prunes rewardCache under the other slot id. A negative id returns false. If no
     * entry survives, the former head is reported as dropped.
     */
    public static boolean hasOtherSlotRewardCache() {
        boolean hasBuff = false;
        try {
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            if (otherSlotId < 0) {
                return false;
            }
            if (AdCache.rewardCache.size() > 0 && AdCache.rewardCache.containsKey(otherSlotId) && AdCache.rewardCache.get(otherSlotId) != null && AdCache.rewardCache.get(otherSlotId).size() > 0) {
                UnionRewardVideoAd rewardVideoAd = AdCache.rewardCache.get(otherSlotId).get(0);
                for (int i = AdCache.rewardCache.get(otherSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(otherSlotId).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.rewardCache.get(otherSlotId).get(i));
                        // Remove obsolete entry
                        AdCache.rewardCache.get(otherSlotId).remove(i);
                    }
                }
                if (!hasBuff) {
                    DrawAdReporter.reportDropped(rewardVideoAd);
                }
            }
        } catch (Exception ignored) {
        }
        if (hasBuff) {
            BLogger.d("UAD_LOG", "06场景瀑布流存在缓存激励视频");
        }
        return hasBuff;
    }

    /**
     * Prunes both biddingCache and timedBiddingCache for the position and returns true if either
     * still holds a valid entry. Both loops always run, so the second list is pruned even after
     * the first has set hasBuff. An exception is logged with Log.e and returns the value reached
     * so far.
     */
    public static boolean hasThirdBiddingRewardCache(long positionId) {
        boolean hasBuff = false;
        try {
            if (AdCache.biddingCache.size() > 0 && AdCache.biddingCache.containsKey(positionId) && AdCache.biddingCache.get(positionId) != null
                    && AdCache.biddingCache.get(positionId).size() > 0) {
                for (int i = AdCache.biddingCache.get(positionId).size() - 1; i >= 0; --i) {
                    if (AdCache.biddingCache.get(positionId).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.biddingCache.get(positionId).get(i));
                        // Remove obsolete entry
                        AdCache.biddingCache.get(positionId).remove(i);
                    }
                }
            }
            if (AdCache.timedBiddingCache.size() > 0 && AdCache.timedBiddingCache.containsKey(positionId) && AdCache.timedBiddingCache.get(positionId) != null
                    && AdCache.timedBiddingCache.get(positionId).size() > 0) {
                for (int i = AdCache.timedBiddingCache.get(positionId).size() - 1; i >= 0; --i) {
                    if (AdCache.timedBiddingCache.get(positionId).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.timedBiddingCache.get(positionId).get(i));
                        // Remove obsolete entry
                        AdCache.timedBiddingCache.get(positionId).remove(i);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UAD", "hasThridBiddingRewardBuff error:" + e.getMessage());
        }
        return hasBuff;
    }


    public static boolean checkHighValueUser(String cpm) {
        long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        if (highestSlotId < 0) {
            return false;
        }
        // Example: hmpc 30 and cpm "35.5" set the flag. A null or non-numeric cpm throws out of
        // this method, since there is no try block.
        if (Double.parseDouble(cpm) >= AdTool.getAdTool().getAdxManager().getHmpc()) {
            // The persisted flag is only ever set to true here. Once a cpm reaches the threshold,
            // the device stays marked on later calls with lower cpms.
            SharedPreferencesHelper.getInstance(AdTool.getAdTool()
                    .getContext())
                    .putBoolean("isHUser", true);

        }
        // The flag is read back from preferences rather than taken from the comparison above, so a
        // mark stored on an earlier call also counts.
        AdCache.highValueUser = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getBoolean("isHUser", false);
        BLogger.d("UAD_FIVE", "该设备是否是高价值设置 isHUser -->" + AdCache.highValueUser);
        if (!AdCache.highValueUser) {
            return false;
        } else {
            // Returns false once either high cache under the highest slot holds more than one
            // entry. Example: a highRewardCache size of 1 with an empty highBidCache returns true,
            // and a size of 2 returns false.
            if (AdCache.highRewardCache.containsKey(highestSlotId) && AdCache.highRewardCache.get(highestSlotId) != null && AdCache.highRewardCache.get(highestSlotId).size() > 1) {
                BLogger.d("UAD_FIVE", "高价瀑布流缓存size>1,不再进行高价请求");
                return false;
            } else if (AdCache.highBidCache.containsKey(highestSlotId) && AdCache.highBidCache.get(highestSlotId) != null && AdCache.highBidCache.get(highestSlotId).size() > 1) {
                BLogger.d("UAD_FIVE", "高价瀑布流缓存size>1,不再进行高价请求");
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Positional marking for AdCache.biddingCache, using getBiddingCacheSize. Inside the first
     * cacheSize positions, an entry already carrying winFlag triggers an "ad_bid_time_win" event
     * before its flag becomes cachedFlag. Entries past that point get unmarkedFlag and are never
     * reported.
     */
    public static void handleBiddingCache(long slotId) {
        try {
            int cacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            BLogger.d("UAD_BIDDING_CACHE_LOG", "处理bidding缓存，服务器配置bidding缓存大小=" + cacheSize + " 实际bidding缓存大小=" + AdCache.biddingCache.get(slotId).size());
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < AdCache.biddingCache.get(slotId).size(); i++) {
                if (i < cacheSize) {
                    // The winFlag test must come before the overwrite below; flipping the order
                    // would mean no win event is ever sent. A failure while reporting is swallowed
                    // on its own, so marking continues.
                    if (AdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag == winFlag) {
                        DrawAdInfo drawAdInfo = AdCache.biddingCache.get(slotId).get(i).getAdInfo();
                        try {
                            BLogger.d("UAD_BIDDING_CACHE_LOG", "biddingTimeWin：cpm=" + drawAdInfo.cpm);
                            ReportHandler.onEvent("ad_bid_time_win",
                                    DrawAdReporter.buildBidWinParams(drawAdInfo));
                        } catch (Exception ignored) {
                        }
                    }
                    // Example: cacheSize 2 with flags 2, 0, 2 reports the entry at index 0 and
                    // then sets flags 1, 1, 0. The winFlag at index 2 is lost without a report.
                    AdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag = cachedFlag;
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId="
                            + AdCache.biddingCache.get(slotId).get(i).getAdInfo().unitId + " source:" + AdCache.biddingCache.get(slotId).get(i).getAdInfo().source);
                } else {
                    AdCache.biddingCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                }

            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "handleBiddingCache error:" + e.getMessage());
        }

    }

    /**
     * Checks and prunes AdCache.fullScreenCache under the bidding slot id. It logs once for each
     * valid entry found.
     */
    public static boolean hasBiddingFullScreenCache() {
        boolean hasBuff = false;
        // The bidding slot id is read outside the try, so a failure while reading it reaches the
        // caller instead of returning false.
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        if (biddingSlotId < 0) {
            return false;
        }
        try {
            if (AdCache.fullScreenCache.size() > 0 && AdCache.fullScreenCache.containsKey(biddingSlotId) && AdCache.fullScreenCache.get(biddingSlotId) != null && AdCache.fullScreenCache.get(biddingSlotId).size() > 0) {
                for (int i = AdCache.fullScreenCache.get(biddingSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.fullScreenCache.get(biddingSlotId).get(i).isValid()) {
                        BLogger.d("UAD_LOG", "竞价瀑布流存在缓存全屏视频");
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.fullScreenCache.get(biddingSlotId).get(i));
                        // Remove obsolete entry
                        AdCache.fullScreenCache.get(biddingSlotId).remove(i);
                    }
                }
            }
        } catch (final Exception ignored) {

        }
        return hasBuff;
    }


    /**
     * Checks and prunes AdCache.insertCache for the slot, with the same backward removal as the
     * other validity checks.
     */
    public static boolean hasValidInsertCache(long slotId) {
        boolean hasValid = false;
        try {

            if (AdCache.insertCache.size() > 0 && AdCache.insertCache.containsKey(slotId) && AdCache.insertCache.get(slotId) != null && AdCache.insertCache.get(slotId).size() > 0) {
                for (int i = AdCache.insertCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.insertCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.insertCache.get(slotId).get(i));
                        AdCache.insertCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }

    /**
     * Works on a single list in AdCache that is not keyed by slot. The early return still depends
     * on the other slot id being non-negative, so a negative id skips both the check and the
     * pruning.
     */
    public static boolean hasVivoMultiTargetCache() {
        boolean hasBuff = false;
        try {
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            if (otherSlotId < 0) {
                return false;
            }
            if (AdCache.vivoMultiTargetCache.size() > 0) {
                // Captured before pruning so that, if nothing valid is left, the entry that was
                // first is the one reported as dropped.
                UnionRewardVideoAd firstAd = AdCache.vivoMultiTargetCache.get(0);
                for (int i = AdCache.vivoMultiTargetCache.size() - 1; i >= 0; --i) {
                    if (AdCache.vivoMultiTargetCache.get(i).isValid()) {
                        hasBuff = true;
                    } else {

                        DrawAdReporter.reportExpired(AdCache.vivoMultiTargetCache.get(i));
                        AdCache.vivoMultiTargetCache.remove(i);
                    }
                }
                if (!hasBuff) {
                    DrawAdReporter.reportDropped(firstAd);
                }
            }
            if (hasBuff) {
                BLogger.d("UAD_LOG", "vivo多阶目标价瀑布流缓存");
            }
        } catch (Exception ignored) {
        }
        return hasBuff;
    }

    /**
     * Checks and prunes AdCache.feedCache for the slot. getSlotMaxCpm calls it before reading the
     * feed head.
     */
    public static boolean hasValidFeedCacheOf(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.feedCache.size() > 0 && AdCache.feedCache.containsKey(slotId) && AdCache.feedCache.get(slotId) != null && AdCache.feedCache.get(slotId).size() > 0) {
                for (int i = AdCache.feedCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.feedCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.feedCache.get(slotId).get(i));
                        AdCache.feedCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }


    /**
     * Returns the highest getBestRewardCpm over the manager's slot id list, starting from -1. A -2
     * result never wins over the starting -1. Example: results -2 and 3.5 give 3.5, and results of
     * only -2 give -1. There is no try block, so a failure reading the list reaches the caller.
     */
    public static double getMaxRewardCpmAcrossSlots() {
        List<Long> slotIds = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        double maxPrice = -1;
        for (int i = 0; i < slotIds.size(); i++) {
            double reward = getBestRewardCpm(slotIds.get(i));
            if (reward > maxPrice) {
                maxPrice = reward;
            }
        }
        return maxPrice;
    }

    /**
     * Checks and prunes AdCache.nativeCache for the slot, the first source read by getSlotMaxCpm.
     */
    public static boolean hasValidNativeCache(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.nativeCache.size() > 0 && AdCache.nativeCache.containsKey(slotId)
                    && AdCache.nativeCache.get(slotId) != null && AdCache.nativeCache.get(slotId).size() > 0) {
                for (int i = AdCache.nativeCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.nativeCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.nativeCache.get(slotId).get(i));
                        // Remove obsolete entry
                        AdCache.nativeCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (final Exception ignored) {

        }
        return hasValid;
    }

    /**
     * Checks and prunes AdCache.interactionCache for the slot, the same list getBestInsertCpm
     * prunes first.
     */
    public static boolean hasValidDrawCache(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.interactionCache.size() > 0 && AdCache.interactionCache.containsKey(slotId) && AdCache.interactionCache.get(slotId) != null && AdCache.interactionCache.get(slotId).size() > 0) {
                for (int i = AdCache.interactionCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.interactionCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.interactionCache.get(slotId).get(i));
                        // Remove obsolete entry
                        AdCache.interactionCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (final Exception ignored) {

        }
        return hasValid;
    }

    /**
     * Returns a status code for the slot. "1" means no bidding list and no reward list among the
     * four ids. "2" means a non-empty bidding list whose entries are all invalid, and a first
     * non-empty reward list that is also all invalid. "3" means a bidding list, no reward list,
     * and a biddingCache head priced at or below a positive average. Any other case, or an
     * exception, gives an empty string. None of these checks prune.
     */
    public static String getCacheFlag(long slotId) {
        try {
            if (!AdCacheUtils.hasBiddingCache(slotId) && !hasAnyCacheForSlot(slotId)) {
                //无竞价及瀑布流缓存
                return "1";
            } else if (AdCacheUtils.hasOnlyInvalidBidding(slotId) && AdCacheUtils.noValidCacheForSlot(slotId)) {
                //竞价与瀑布流缓存均无有效广告
                return "2";
            } else if (AdCacheUtils.hasBiddingCache(slotId) && !hasAnyCacheForSlot(slotId)) {
                // The "3" case is only reached when the bso list is empty, which is when
                // hasBiddingCache tested biddingCache. A non-empty bso list means the bidding
                // entry is in timedBiddingCache, and the method falls through to "".
                List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
                if (bsoList == null || bsoList.size() == 0) {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    double cacheCpm = Double.parseDouble(AdCache.biddingCache.get(slotId).get(0).getCpm());
                    // Example: an average of 10 with a head cpm of "8" gives "3". A head of "12",
                    // or an average of 0 or below, falls through to "".
                    if (cacheCpm <= avgCpm && avgCpm > 0) {
                        //有竞价无瀑布流缓存，且竞价单价不高于平均单价
                        return "3";
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Collects candidates in the same way as getBestRewardCpm and returns the ad info of the first
     * entry after sorting with ComparatorSort, or null when there are none.
     */
    public static DrawAdInfo getBestRewardAdInfo(long nowRid) {
        List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
        try {
            // This head is added without a validity check or pruning, so an expired entry here can
            // be chosen.
            if (AdCache.rewardCache.get(nowRid) != null && AdCache.rewardCache.get(nowRid).size() > 0) {
                rewardVideoAdList.add(AdCache.rewardCache.get(nowRid).get(0));
            }
            if (AdCacheUtils.hasHighRewardCache()) {
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                rewardVideoAdList.add(AdCache.highRewardCache.get(highestSlotId).get(0));
            }
            if (AdCacheUtils.hasBiddingRewardCache()) {
                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                rewardVideoAdList.add(AdCache.rewardCache.get(biddingSlotId).get(0));
            }
            if (AdCacheUtils.hasOtherSlotRewardCache()) {
                long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                rewardVideoAdList.add(AdCache.rewardCache.get(otherSlotId).get(0));
            }
            // Only the head's validity is tested, and nothing is removed. An expired head excludes
            // this list even if later entries are valid.
            if (AdCache.timedBiddingCache.size() > 0 && AdCache.timedBiddingCache.get(nowRid) != null && AdCache.timedBiddingCache.get(nowRid).size() > 0) {
                if (AdCache.timedBiddingCache.get(nowRid).get(0).isValid()) {
                    rewardVideoAdList.add(AdCache.timedBiddingCache.get(nowRid).get(0));
                }
            }
            if (AdCache.biddingCache.size() > 0 && AdCache.biddingCache.get(nowRid) != null && AdCache.biddingCache.get(nowRid).size() > 0) {
                if (AdCache.biddingCache.get(nowRid).get(0).isValid()) {
                    rewardVideoAdList.add(AdCache.biddingCache.get(nowRid).get(0));
                }


            }
            if (rewardVideoAdList.size() > 0) {
                Collections.sort(rewardVideoAdList, new ComparatorSort());
                BLogger.d("UAD_LOG", rewardVideoAdList.get(0).getAdInfo().sceneName + " 场景cpm最高缓存信息 source=" + rewardVideoAdList.get(0).getAdInfo().source +
                        " cpm=" + rewardVideoAdList.get(0).getAdInfo().cpm + " unitId=" + rewardVideoAdList.get(0).getAdInfo().unitId);
                return rewardVideoAdList.get(0).getAdInfo();
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Checks and prunes AdCache.interactionBiddingCache for the slot, the second source read by
     * getBestInsertCpm.
     */
    public static boolean hasValidInterCache(long slotId) {
        boolean hasValid = false;
        try {
            if (AdCache.interactionBiddingCache.size() > 0 && AdCache.interactionBiddingCache.containsKey(slotId) && AdCache.interactionBiddingCache.get(slotId) != null && AdCache.interactionBiddingCache.get(slotId).size() > 0) {
                for (int i = AdCache.interactionBiddingCache.get(slotId).size() - 1; i >= 0; --i) {
                    if (AdCache.interactionBiddingCache.get(slotId).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.interactionBiddingCache.get(slotId).get(i));
                        AdCache.interactionBiddingCache.get(slotId).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }


    /**
     * Finds the first index in soList whose cpm is at or below the slot's cached high cpm. The
     * result is soList.size() when no high cache exists or no entry qualifies. soList must be
     * non-null, since its size is read before the try. The rid is used directly as the key, not
     * the highest slot id.
     */
    public static int getHighOffset(long rid, List<AdSetting.Data.As.Wf.So> soList) {
        int highOffset = soList.size();
        try {
            if (AdCache.highRewardCache.size() > 0 && AdCache.highRewardCache.containsKey(rid) && AdCache.highRewardCache.get(rid) != null && AdCache.highRewardCache.get(rid).size() > 0) {
                double cacheCpm = Double.parseDouble(AdCache.highRewardCache.get(rid).get(0).getCpm());
                try {
                    double biddingCpm = 0;
                    boolean isBiddingJD = AdTool.getAdTool().getAdxManager().isBiddingJD();
                    // When the manager's isBiddingJD is on and a bidding list exists, the bidding
                    // head's cpm can raise the comparison price. The biddingCache head is
                    // preferred over the timedBiddingCache head. A parse failure here is swallowed
                    // and keeps the high cache's own price.
                    if (isBiddingJD && hasBiddingCache(rid)) {
                        if (hasFullBiddingEntry(rid)) {
                            biddingCpm = Double.parseDouble(AdCache.biddingCache.get(rid).get(0).getCpm());
                        } else if (hasBidCacheEntry(rid)) {
                            biddingCpm = Double.parseDouble(AdCache.timedBiddingCache.get(rid).get(0).getCpm());
                        }
                    }
                    if (biddingCpm > cacheCpm) {
                        cacheCpm = biddingCpm;
                    }
                } catch (Exception e) {

                }

                // Example: soList cpms 20, 15, 10 with a cache cpm of 12 give offset 2. A cache
                // cpm of 25 gives 0, and a cache cpm of 5 gives 3.
                for (int i = 0; i < soList.size(); i++) {
                    double cpm = Double.parseDouble(soList.get(i).getCpm());
                    if (cpm <= cacheCpm) {
                        // The value is logged before it is reassigned, so this line shows the
                        // previous offset. The log at the end shows the returned one.
                        BLogger.d("UAD_LOG", "highOffset=" + highOffset);
                        highOffset = i;
                        break;
                    }
                }
            } else if (AdCache.highBidCache.size() > 0 && AdCache.highBidCache.containsKey(rid) && AdCache.highBidCache.get(rid) != null && AdCache.highBidCache.get(rid).size() > 0) {
                // The highBidCache head is used only when highRewardCache has nothing for rid, and
                // bidding prices do not raise it. An unparsable cpm is caught by the outer catch
                // and keeps whatever offset was already set.
                for (int i = 0; i < soList.size(); i++) {
                    double cpm = Double.parseDouble(soList.get(i).getCpm());
                    if (cpm <= Double.parseDouble(AdCache.highBidCache.get(rid).get(0).getCpm())) {
                        highOffset = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_LOG", "getHighOffset error:" + e.getMessage());
        }
        BLogger.d("UAD_LOG", "highOffset -->" + highOffset);
        return highOffset;
    }

    /**
     * Checks and prunes highRewardCache under the manager's highest slot id. A negative id returns
     * false. If no entry survives, the former head is reported as dropped.
     */
    public static boolean hasHighRewardCache() {
        boolean hasBuff = false;
        try {
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            if (highestSlotId < 0) {
                return false;
            }
            if (AdCache.highRewardCache.size() > 0 && AdCache.highRewardCache.containsKey(highestSlotId) && AdCache.highRewardCache.get(highestSlotId) != null && AdCache.highRewardCache.get(highestSlotId).size() > 0) {
                UnionRewardVideoAd rewardVideoAd = AdCache.highRewardCache.get(highestSlotId).get(0);
                for (int i = AdCache.highRewardCache.get(highestSlotId).size() - 1; i >= 0; --i) {
                    if (AdCache.highRewardCache.get(highestSlotId).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.highRewardCache.get(highestSlotId).get(i));
                        AdCache.highRewardCache.get(highestSlotId).remove(i);
                    }
                }
                if (!hasBuff) {
                    DrawAdReporter.reportDropped(rewardVideoAd);
                }
            }
            if (hasBuff) {
                BLogger.d("UAD_LOG", "高价瀑布流存在缓存激励视频");
            }
        } catch (Exception e) {
            Log.e("UAD", "hasHighRewardBuff error:" + e.getMessage());
        }

        return hasBuff;
    }


    /**
     * Checks and prunes rewardCache under the given rid. If no valid entry is left, the head that
     * was first before pruning is reported as dropped.
     */
    public static boolean hasRewardBuffOf(long rid) {
        boolean hasBuff = false;
        try {
            if (AdCache.rewardCache.size() > 0 && AdCache.rewardCache.containsKey(rid) && AdCache.rewardCache.get(rid) != null && AdCache.rewardCache.get(rid).size() > 0) {
                UnionRewardVideoAd rewardVideoAd = AdCache.rewardCache.get(rid).get(0);
                for (int i = AdCache.rewardCache.get(rid).size() - 1; i >= 0; --i) {
                    if (AdCache.rewardCache.get(rid).get(i).isValid()) {
                        hasBuff = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.rewardCache.get(rid).get(i));
                        AdCache.rewardCache.get(rid).remove(i);
                    }
                }
                if (!hasBuff) {
                    DrawAdReporter.reportDropped(rewardVideoAd);
                }
            }
        } catch (Exception e) {
            Log.e("UAD", "hasBuff error:" + e.getMessage());
        }
        return hasBuff;
    }



    /**
     * Checks and prunes AdCache.slotCache under the ad slot's id. A null adSlot throws inside the
     * try and returns false.
     */
    public static boolean hasValidSlotCache(UnionAdSlot adSlot) {
        boolean hasValid = false;
        try {
            if (AdCache.slotCache.size() > 0 && AdCache.slotCache.containsKey(adSlot.getSlotId()) && AdCache.slotCache.get(adSlot.getSlotId()) != null && AdCache.slotCache.get(adSlot.getSlotId()).size() > 0) {
                for (int i = AdCache.slotCache.get(adSlot.getSlotId()).size() - 1; i >= 0; --i) {
                    if (AdCache.slotCache.get(adSlot.getSlotId()).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        // Remove obsolete entry
                        DrawAdReporter.reportExpired(AdCache.slotCache.get(adSlot.getSlotId()).get(i));
                        AdCache.slotCache.get(adSlot.getSlotId()).remove(i);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return hasValid;
    }


    /**
     * Scans every rewardCache list, without pruning or validity checks. It is true if any entry's
     * unitId equals the given one and the manager's wfIsBf accepts that entry's sceneName. A null
     * unitId throws on the first comparison and returns false.
     */
    public static boolean hasCacheForAdUnit(String unitId) {
        boolean hasBuff = false;
        try {
            if (AdCache.rewardCache.size() > 0) {
                Iterator<Map.Entry<Long, List<UnionRewardVideoAd>>> rewardVideoAdListIterator = AdCache.rewardCache.entrySet().iterator();
                while (rewardVideoAdListIterator.hasNext()) {
                    Map.Entry<Long, List<UnionRewardVideoAd>> rewardVideoAdListEntry = rewardVideoAdListIterator.next();
                    if (rewardVideoAdListEntry.getValue() != null && rewardVideoAdListEntry.getValue().size() > 0) {
                        for (int i = 0; i < rewardVideoAdListEntry.getValue().size(); i++) {
                            if (unitId.equals(rewardVideoAdListEntry.getValue().get(i).getAdInfo().unitId) && AdTool.getAdTool().getAdxManager().wfIsBf(rewardVideoAdListEntry.getValue().get(i).getAdInfo().sceneName)) {
                                hasBuff = true;
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            Log.e("UAD", "hasBuff error:" + e.getMessage());
        }
        if (hasBuff) {
            BLogger.d("UAD_LOG", unitId + "广告位已经存在缓存");
        }
        return hasBuff;
    }

    /**
     * Uses the same bso-based list choice as hasBiddingCache, and returns true only when the
     * chosen list is non-empty and every entry in it is invalid. Nothing is removed. An empty or
     * missing list gives false, so getCacheFlag's "2" case needs an actual bidding list.
     */
    private static boolean hasOnlyInvalidBidding(long positionId) {
        try {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(positionId);
            if (bsoList != null && bsoList.size() != 0) {
                if (AdCache.timedBiddingCache.containsKey(positionId) && AdCache.timedBiddingCache.get(positionId) != null
                        && AdCache.timedBiddingCache.get(positionId).size() > 0) {
                    boolean isExpired = true;
                    for (int i = AdCache.timedBiddingCache.get(positionId).size() - 1; i >= 0; --i) {
                        if (AdCache.timedBiddingCache.get(positionId).get(i).isValid()) {
                            isExpired = false;
                        }
                    }
                    return isExpired;
                }
            } else if (AdCache.biddingCache.containsKey(positionId) && AdCache.biddingCache.get(positionId) != null
                    && AdCache.biddingCache.get(positionId).size() > 0) {
                boolean isExpired = true;
                for (int i = AdCache.biddingCache.get(positionId).size() - 1; i >= 0; --i) {
                    if (AdCache.biddingCache.get(positionId).get(i).isValid()) {
                        isExpired = false;
                    }
                }
                return isExpired;
            }
            return false;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * A plain non-emptiness test on biddingCache for the position. getHighOffset tries it before
     * hasBidCacheEntry.
     */
    private static boolean hasFullBiddingEntry(long positionId) {
        try {
            if (AdCache.biddingCache.size() > 0 && AdCache.biddingCache.containsKey(positionId) && AdCache.biddingCache.get(positionId) != null
                    && AdCache.biddingCache.get(positionId).size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Returns -1 when the manager disables the high-cpm insert lookup. Otherwise it prunes
     * interactionCache and interactionBiddingCache for the rid, sorts the valid heads with
     * ComparatorSort and returns the parsed cpm of the first one.
     */
    public static double getBestInsertCpm(long nowRid) {
        double maxPrice = -1;
        try {
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmInsert()) {
                return -1;
            }
            List<UnionInteractionAd> interactionAdList = new ArrayList<>();
            boolean hasCache = false;
            boolean hasValid = false;
            // hasCache is set before pruning, so lists that held only expired ads still count.
            if (AdCache.interactionCache.size() > 0 && AdCache.interactionCache.containsKey(nowRid) && AdCache.interactionCache.get(nowRid) != null && AdCache.interactionCache.get(nowRid).size() > 0) {
                hasCache = true;
                for (int i = AdCache.interactionCache.get(nowRid).size() - 1; i >= 0; --i) {
                    if (AdCache.interactionCache.get(nowRid).get(i).isValid()) {
                        hasValid = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.interactionCache.get(nowRid).get(i));
                        // Remove obsolete entry
                        AdCache.interactionCache.get(nowRid).remove(i);
                    }
                }
            }
            // The head is read only after the loop, because pruning may have shifted a new entry
            // into index 0.
            if (hasValid) {
                interactionAdList.add((UnionInteractionAd) AdCache.interactionCache.get(nowRid).get(0));
            }
            boolean hasValidBidding = false;
            if (AdCache.interactionBiddingCache.size() > 0 && AdCache.interactionBiddingCache.containsKey(nowRid) && AdCache.interactionBiddingCache.get(nowRid) != null
                    && AdCache.interactionBiddingCache.get(nowRid).size() > 0) {
                hasCache = true;
                for (int i = AdCache.interactionBiddingCache.get(nowRid).size() - 1; i >= 0; --i) {
                    if (AdCache.interactionBiddingCache.get(nowRid).get(i).isValid()) {
                        hasValidBidding = true;
                    } else {
                        DrawAdReporter.reportExpired(AdCache.interactionBiddingCache.get(nowRid).get(i));
                        // Remove obsolete entry
                        AdCache.interactionBiddingCache.get(nowRid).remove(i);
                    }
                }

            }
            if (hasValidBidding) {
                interactionAdList.add((UnionInteractionAd) AdCache.interactionBiddingCache.get(nowRid).get(0));
            }
            if (interactionAdList.size() > 0) {
                Collections.sort(interactionAdList, new ComparatorSort());
                BLogger.d("UAD_LOG", interactionAdList.get(0).getAdInfo().sceneName + " 场景cpm最高缓存信息 source=" + interactionAdList.get(0).getAdInfo().source +
                        " cpm=" + interactionAdList.get(0).getAdInfo().cpm + " unitId=" + interactionAdList.get(0).getAdInfo().unitId);
                maxPrice = Double.parseDouble(interactionAdList.get(0).getAdInfo().cpm);
            } else if (hasCache) {
                // -2 tells callers that the rid had entries but none were valid. -1 means there
                // was no cache at all.
                return -2;
            }
        } catch (Exception e) {

        }
        return maxPrice;
    }


    /**
     * Positional marking for AdCache.fullVideoCache, using the same getBiddingCacheSize value as
     * handleBiddingCache, without any win reporting. Example: cacheSize 1 with two entries gives
     * flags 1, 0. A slot with no list throws on the first size read, and the error is logged
     * through BLogger.e.
     */
    public static void handleFullBiddingCache(long slotId) {
        try {
            int cacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            BLogger.d("UAD_FULL_LOG", "处理bidding缓存，服务器配置bidding缓存大小=" + cacheSize + " 实际bidding缓存大小=" + AdCache.fullVideoCache.get(slotId).size());
            if (cacheSize <= 0) {
                return;
            }
            for (int i = 0; i < AdCache.fullVideoCache.get(slotId).size(); i++) {
                if (i < cacheSize) {
                    AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cacheFlag = cachedFlag;
                    BLogger.d("UAD_FULL_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cpm + " unitId="
                            + AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().unitId);
                } else {
                    AdCache.fullVideoCache.get(slotId).get(i).getAdInfo().cacheFlag = unmarkedFlag;
                }
            }
        } catch (Exception e) {

            BLogger.e("UAD_FULL_LOG", "handleFullBiddingCache error:" + e.getMessage());
        }
    }
}
