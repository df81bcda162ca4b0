/*
 * Compares ads by parsing their cpm strings as doubles, so a list sorted with it has the highest
 * cpm first.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.Comparator;

/**
 * Orders ads by cpm, highest first.
 */
public final class ComparatorSort implements Comparator<UnionRewardVideoAd> {

    @Override
    public int compare(UnionRewardVideoAd o1, UnionRewardVideoAd o2) {
        // The swapped arguments give descending order, so "9" comes before "8". A cpm that is not
        // a number throws NumberFormatException.
        return Double.compare(Double.parseDouble(o2.getCpm()), Double.parseDouble(o1.getCpm()));
    }
}
