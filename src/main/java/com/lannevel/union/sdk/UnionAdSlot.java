package com.lannevel.union.sdk;

/**
 * One ad request: the app sets the slot id, ad count and scene; the loaders set the network's
 * app id and unit id and, from a waterfall entry, its position, validity, slot type and cpm.
 */
public class UnionAdSlot {

    private long slotId;
    private int adCount = 1;
    private String appId;
    private String unitId;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private int slotType;
    private String cpm;
    private int scene;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    /** How long a loaded ad stays valid, in milliseconds; 0 keeps the ad's default. */
    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    /** 1 asks tt for express (template) ads, any other value for self-rendered ones. */
    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    /** The draw layout's scene: 0 the detail card, 1 the reward countdown, 2 and 3 the info bar. */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
