package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows of one loaded ad: where it came from, its price and its cache state.
 */
public class DrawAdInfo {
    /** The network: tt, gdt, ks, ssp, vv, noah, op, pdd, smb, iqy or adx. */
    public String source;
    public long slotId;
    public String unitId;
    public String cpm;
    public String adId;
    public String id;
    public String title;
    public String appName;
    public String iconUrl;
    public String pkgName;
    public String sceneName;
    public String wfSort;
    public String wfSwitch;
    /** "2": a third-party bidding ad, "3": a multi-target waterfall ad, else a waterfall ad. */
    public String adType;
    public int proType;
    /** In milliseconds. */
    public double videoDuration;
    /** How long the ad stays valid, in milliseconds; 0 or less keeps the default. */
    public long validityMs;
    /** AdCacheUtils.winFlag, cachedFlag or unmarkedFlag. */
    public int cacheFlag;
    /** Set once a bidding round has sent its loss notices. */
    public boolean notified;
}
