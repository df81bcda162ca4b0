package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * The iqy network's handler: sends iqy its loss notices.
 */
public final class IqyLossHandler {

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
