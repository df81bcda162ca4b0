package com.lannevel.union.sdk.platform;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.loader.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the network handlers share: the loaded ad's DrawAdInfo, the way on after a failed load,
 * and the loss notice.
 */
final class HandlerUtils {

    static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }

    /** The DrawAdInfo of an ad loaded for the slot from the network source. */
    static DrawAdInfo adInfo(UnionAdSlot adSlot, String source, String adId) {
        DrawAdInfo adInfo = new DrawAdInfo();
        adInfo.source = source;
        adInfo.slotId = adSlot.getSlotId();
        adInfo.unitId = adSlot.getUnitId();
        adInfo.cpm = adSlot.getCpm();
        adInfo.wfSort = adSlot.getWf_sort();
        adInfo.wfSwitch = adSlot.getWf_switch();
        adInfo.validityMs = adSlot.getValid_time();
        adInfo.adId = adId;
        return adInfo;
    }

    /**
     * After a no-fill or an error: the loader's handleError first (true ends it), then, with the
     * waterfall enabled and not yet empty, the loader's next entry. False leaves the error to the
     * listener.
     */
    static boolean passOn(AdInfo loader, boolean waterfallEnabled, String adKey, int code, String message) {
        BLogger.e("UAD_LOG", "广告加载失败 code=" + code + " msg=" + message);
        if (loader == null) {
            return false;
        }
        if (loader.handleError(code, message)) {
            return true;
        }
        if (waterfallEnabled && !loader.isWaterfallEmpty()) {
            loader.loadFromWaterfall(adKey);
            return true;
        }
        return false;
    }

    /** The loss notice for the loser's network: its unit id and cpm, and the winner's cpm. */
    static void sendLoss(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd loser) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", "" + slotId);
        params.put("source", loser.getAdInfo().source);
        params.put("unit_id", loser.getAdInfo().unitId);
        params.put("cpm", loser.getCpm());
        params.put("win_cpm", winner.getCpm());
        ReportHandler.onEvent("ad_bid_loss", params);
    }
}
