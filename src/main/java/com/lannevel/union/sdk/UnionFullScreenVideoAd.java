package com.lannevel.union.sdk;

/**
 * A tt full-screen video ad, handed to the interstitial listener and shown like an interstitial.
 */
public interface UnionFullScreenVideoAd extends UnionInteractionAd {
}
