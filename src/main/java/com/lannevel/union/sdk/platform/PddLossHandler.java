package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * The pdd network's handler: sends pdd its loss notices.
 */
public final class PddLossHandler {

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
