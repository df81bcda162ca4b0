/*
 * Reports losses to each ad platform for a slot's timedBiddingCache entries once a winner is
 * chosen. It walks the slot's list in order, marks every entry that has ad info as notified, and
 * passes the slot, the winner and each entry whose cacheFlag differs from AdCacheUtils.winFlag to
 * the handler chosen by that entry's source string. Entries that carry winFlag are marked notified
 * but not reported. AdCacheCleaner.removeUnmarkedBiddingVideoAds deletes every entry without
 * winFlag, so this method must run before that prune for the same slot, or no loss is reported.
 */
package com.lannevel.union.sdk.bidcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.platform.GdtLossHandler;
import com.lannevel.union.sdk.platform.IqyLossHandler;
import com.lannevel.union.sdk.platform.KsLossHandler;
import com.lannevel.union.sdk.platform.NoahLossHandler;
import com.lannevel.union.sdk.platform.OpLossHandler;
import com.lannevel.union.sdk.platform.PddLossHandler;
import com.lannevel.union.sdk.platform.SmbLossHandler;
import com.lannevel.union.sdk.platform.SspLossHandler;
import com.lannevel.union.sdk.platform.VvLossHandler;

/**
 * 竞价广告损失通知器
 * 负责向第三方SDK发送竞价损失通知
 */
public final class BiddingLossNotifier {
    
    /**
     * 向第三方SDK发送竞价损失通知
     * 遍历竞价视频广告缓存，对未标记的广告发送损失通知
     *
     * @param slotId 广告位ID
     * @param winner 获胜的竞价视频广告
     */
    public static void sendLossNotification(long slotId, UnionRewardVideoAd winner) {
        // If the slot has no list, or any handler throws, the message is logged and the remaining
        // entries get no report.
        try {
            for (int i = 0; i < AdCache.timedBiddingCache.get(slotId).size(); i++) {
                if (AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo() != null) {
                    // notified is set before the flag check, so winning and losing entries alike
                    // end up marked.
                    AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().notified = true;
                } else {
                    // An entry without ad info has no source or flag, so it is passed over.
                    continue;
                }
                BLogger.e("UAD_BIDDING_NEW_LOG", "第" + i + "个cacheBiddingVideoAdNew缓存" + (AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag != AdCacheUtils.winFlag ? "没有标记，正常竞价上报" : "被标记，不做上报"));
                if (AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().cacheFlag != AdCacheUtils.winFlag) {
                    String source = AdCache.timedBiddingCache.get(slotId).get(i).getAdInfo().source;
                    // Sources are matched exactly and case-sensitively. A null or unlisted source
                    // gets no report, but the entry is still marked notified.
                    if ("gdt".equals(source)) {
                        GdtLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("tt".equals(source)) {
                        AdCacheManager.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("ks".equals(source)) {
                        KsLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("ssp".equals(source)) {
                        SspLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("vv".equals(source)) {
                        VvLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("op".equals(source)) {
                        OpLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("pdd".equals(source)) {
                        PddLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("noah".equals(source)) {
                        NoahLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("smb".equals(source)) {
                        SmbLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    } else if ("iqy".equals(source)) {
                        IqyLossHandler.handleLoss(slotId, winner, AdCache.timedBiddingCache.get(slotId).get(i));
                    }
                }
            }
            BLogger.e("UAD_BIDDING_NEW_LOG", "ThridNewBiddingManager sendLossNotification");
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_NEW_LOG", "ThridNewBiddingManager error:" + e.getMessage());
        }
    }
}
