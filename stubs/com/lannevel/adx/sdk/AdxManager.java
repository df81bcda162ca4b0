// Stand-in for the ADX SDK's configuration holder: the real one answers from the ADX server's
// reply; this one answers every getter from the AdSetting the app hands it with setAdSetting.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

public final class AdxManager {

    private AdSetting adSetting = new AdSetting();

    /** In place of the server's reply. */
    public void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    private AdSetting.Data data() {
        return adSetting.data;
    }

    private AdSetting.Data.As slot(long slotId) {
        for (AdSetting.Data.As as : data().as) {
            if (as.id == slotId) {
                return as;
            }
        }
        return null;
    }

    /** The si of the slot's waterfall entry whose id is the network, or null. */
    public String getAdUnitId(long slotId, String network) {
        AdSetting.Data.As as = slot(slotId);
        if (as != null) {
            for (AdSetting.Data.As.Wf.So so : as.wf.so) {
                if (network.equals(so.getId())) {
                    return so.getSi();
                }
            }
        }
        return null;
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? null : as.wf.bso;
    }

    public double getAvgCpm(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? 0 : as.avgCpm;
    }

    /** Whether the waterfall of the slot named sceneName is marked bf. */
    public boolean wfIsBf(String sceneName) {
        for (AdSetting.Data.As as : data().as) {
            if (as.name != null && as.name.equals(sceneName)) {
                return as.wf.bf;
            }
        }
        return false;
    }

    public long getHighestSlotId() {
        return data().highestSlotId;
    }

    public long getBiddingSlotId() {
        return data().biddingSlotId;
    }

    public long getOtherAdSlotId() {
        return data().otherAdSlotId;
    }

    public long getFullBiddingSlotId() {
        return data().fullBiddingSlotId;
    }

    public long getFeedBiddingSlotId() {
        return data().feedBiddingSlotId;
    }

    public long getDrawBiddingSlotId() {
        return data().drawBiddingSlotId;
    }

    public int getBiddingCacheSize() {
        return data().biddingCacheSize;
    }

    public int getNewBiddingCacheSize() {
        return data().newBiddingCacheSize;
    }

    public int getBannerBiddingCacheSize() {
        return data().bannerBiddingCacheSize;
    }

    public int getFeedBiddingCacheSize() {
        return data().feedBiddingCacheSize;
    }

    public int getInterBiddingCacheSize() {
        return data().interBiddingCacheSize;
    }

    public long getHmpc() {
        return data().hmpc;
    }

    public boolean isGetHighCpmReward() {
        return data().highCpmReward;
    }

    public boolean isGetHighCpmInsert() {
        return data().highCpmInsert;
    }

    public boolean isBiddingJD() {
        return data().biddingJD;
    }

    public List<Long> getSlotIdBuff() {
        return data().slotIdBuff;
    }
}
