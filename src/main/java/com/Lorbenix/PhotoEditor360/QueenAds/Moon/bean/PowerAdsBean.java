/*
 * Holds one promoted app as parsed by Gson from the ad feed, with each field mapped from the JSON
 * key in its SerializedName annotation. Only the icon URL, link, title and package name have
 * getters, which the dialog adapter and image loader read; the remaining fields appear only in
 * toString.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean;

import com.google.gson.annotations.SerializedName;

public class PowerAdsBean {
    /**
     * Fields are public and non-final so Gson can set them by reflection; any key missing from the
     * JSON leaves its field null.
     */
    @SerializedName("use_type_ads")
    public String adsType;
    @SerializedName("app_cover")
    public String coverUrl;
    @SerializedName("app_des")
    public String description;
    @SerializedName("fb_ad_ids")
    public String fbAdIds;
    @SerializedName("id")
    public String id;
    @SerializedName("app_icon")
    public String iconUrl;
    @SerializedName("app_link")
    public String link;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("app_name")
    public String title;

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Builds a debug string whose labels differ from the JSON keys; for example, use_type_ads is
     * printed as use_admob and app_des as bean_content, and null fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PowerAdsBean{bean_id='");
        sb.append(this.id);
        sb.append('\'');
        sb.append(", bean_icon_link='");
        sb.append(this.iconUrl);
        sb.append('\'');
        sb.append(", bean_cover_link='");
        sb.append(this.coverUrl);
        sb.append('\'');
        sb.append(", bean_title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", bean_link='");
        sb.append(this.link);
        sb.append('\'');
        sb.append(", bean_content='");
        sb.append(this.description);
        sb.append('\'');
        sb.append(", package_name='");
        sb.append(this.packageName);
        sb.append('\'');
        sb.append(", use_admob='");
        sb.append(this.adsType);
        sb.append('\'');
        sb.append(", fb_ads='");
        sb.append(this.fbAdIds);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
