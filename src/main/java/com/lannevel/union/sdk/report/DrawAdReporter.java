/*
 * Turns ad events into ReportHandler.onEvent calls. Most events have the same shape: report passes
 * the event name together with the map that buildBidWinParams builds from a DrawAdInfo. The pause
 * event adds play_time to that map, and the video error event builds its own map from separate
 * values. The expiry and drop events take the DrawAdInfo from the ad itself.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an ad's events to the ADX server through ReportHandler, each with the parameters
 * buildBidWinParams makes from the ad's DrawAdInfo.
 */
public final class DrawAdReporter {

    /**
     * A null DrawAdInfo gives an empty map rather than an error. Otherwise the map has six keys,
     * with slotId turned into a string, so slot 101 becomes "101". wfSwitch, validityMs and
     * videoDuration are not sent.
     */
    public static Map<String, String> buildBidWinParams(DrawAdInfo adInfo) {
        Map<String, String> params = new HashMap<>();
        if (adInfo != null) {
            params.put("source", adInfo.source);
            params.put("slot_id", "" + adInfo.slotId);
            params.put("unit_id", adInfo.unitId);
            params.put("cpm", adInfo.cpm);
            params.put("ad_id", adInfo.adId);
            params.put("wf_sort", adInfo.wfSort);
        }
        return params;
    }

    private static void report(String event, DrawAdInfo adInfo) {
        ReportHandler.onEvent(event, buildBidWinParams(adInfo));
    }

    public static void reportAdShow(DrawAdInfo adInfo) {
        report("ad_show", adInfo);
    }

    public static void reportAdExposed(DrawAdInfo adInfo) {
        report("ad_exposed", adInfo);
    }

    public static void reportAdClick(DrawAdInfo adInfo) {
        report("ad_click", adInfo);
    }

    public static void reportVideoComplete(DrawAdInfo adInfo) {
        report("ad_video_complete", adInfo);
    }

    public static void reportDownloadStart(DrawAdInfo adInfo) {
        report("ad_download_start", adInfo);
    }

    public static void reportDownloadFinish(DrawAdInfo adInfo) {
        report("ad_download_finish", adInfo);
    }

    /** playTime: milliseconds played since the video started. */
    public static void reportVideoPause(DrawAdInfo adInfo, long playTime) {
        // Each buildBidWinParams call returns a new map, so adding play_time here changes no other
        // report.
        Map<String, String> params = buildBidWinParams(adInfo);
        params.put("play_time", "" + playTime);
        ReportHandler.onEvent("ad_video_pause", params);
    }

    /**
     * This report needs no DrawAdInfo: the ad id and source arrive as arguments, and the code is
     * sent as its decimal string, so -3 becomes "-3".
     */
    public static void reportVideoError(String adId, String source, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", adId);
        params.put("source", source);
        params.put("code", "" + code);
        params.put("msg", msg);
        ReportHandler.onEvent("ad_video_error", params);
    }

    /** An ad removed from a cache because it is no longer valid. */
    public static void reportExpired(UnionRewardVideoAd ad) {
        report("ad_expired", ad.getAdInfo());
    }

    /** The head of a cache list whose every ad expired. */
    public static void reportDropped(UnionRewardVideoAd ad) {
        report("ad_dropped", ad.getAdInfo());
    }
}
