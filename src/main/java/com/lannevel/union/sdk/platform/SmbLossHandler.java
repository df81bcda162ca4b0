package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * The smb network's handler: sends smb its loss notices.
 */
public final class SmbLossHandler {

    public static void handleLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        HandlerUtils.sendLoss(slotId, winner, loser);
    }
}
