package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * The op network's handler: sends op its loss notices.
 */
public final class OpLossHandler {

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
