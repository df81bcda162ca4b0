package com.lannevel.union.sdk.bannercache;

import com.lannevel.union.sdk.UnionBannerAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The banner caches, a list per slot id: waterfall banners and bidding banners.
 */
public final class BannerAdCache {

    public static final Map<Long, List<UnionBannerAd>> cache = new HashMap<>();

    public static final Map<Long, List<UnionBannerAd>> biddingCache = new HashMap<>();
}
