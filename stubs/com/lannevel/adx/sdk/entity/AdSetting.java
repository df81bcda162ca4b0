// Stand-in for the ADX SDK's settings entity, the server's reply in the real SDK; here the app
// fills one in and hands it to AdxManager.setAdSetting.
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class AdSetting {

    public Data data = new Data();

    public static class Data {
        /** Slot ids the caches are kept under; -1 means none is configured. */
        public long highestSlotId = -1;
        public long biddingSlotId = -1;
        public long otherAdSlotId = -1;
        public long fullBiddingSlotId = -1;
        public long feedBiddingSlotId = -1;
        public long drawBiddingSlotId = -1;
        /** How many bidding entries each cache keeps marked. */
        public int biddingCacheSize;
        public int newBiddingCacheSize;
        public int bannerBiddingCacheSize;
        public int feedBiddingCacheSize;
        public int interBiddingCacheSize;
        /** The cpm from which a device counts as a high-value user. */
        public long hmpc;
        public boolean highCpmReward;
        public boolean highCpmInsert;
        public boolean biddingJD;
        public List<Long> slotIdBuff = new ArrayList<>();
        public List<As> as = new ArrayList<>();

        /** One ad slot. */
        public static class As {
            public long id;
            /** The scene name of the slot. */
            public String name;
            public double avgCpm;
            public Wf wf = new Wf();

            /** The slot's waterfall: network entries and bidding entries. */
            public static class Wf {
                public List<So> so = new ArrayList<>();
                public List<Bso> bso = new ArrayList<>();
                public boolean bf;

                /** One waterfall entry: network id, unit id, position, validity, slot type, cpm. */
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final int st;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, int st, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.st = st;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public int getSt() {
                        return st;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }

                /** One bidding entry; only the list's size is read. */
                public static class Bso {
                }
            }
        }
    }
}
