/*
 * Gson fills this object field by field from the JSON, so field names must match the JSON keys.
 * Only tag has a setter, letting the app relabel an entry after parsing. storeListing maps a
 * language key to that language's texts.
 */
package com.dalrezo.richads.networking.adcross.entity;

import java.util.Map;

/**
 * One cross-promotion entry of the list the server sends (a JSON array, read by Gson). The id is
 * the promoted app's package; storeListing holds its texts per language ("default" is read).
 */
public class Ad {
    public String id;
    public String tag;
    public String campaignId;
    public String banner;
    /**
     * The banner variants are named by pixel size. Any variant missing from the JSON stays null.
     */
    public String banner965x750;
    public String banner1024x500;
    public String icon;
    public boolean active;
    public Map<String, ListAppItem> storeListing;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner965x750() {
        return banner965x750;
    }

    public String getBanner1024x500() {
        return banner1024x500;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isActive() {
        return active;
    }

    public Map<String, ListAppItem> getStoreListing() {
        return storeListing;
    }
}
