/*
 * Mutable holder for the fields sent with each config request; RxConfigApp.fetchConfig fills every
 * field, and RxConfigClient.buildRequest validates them and sends them as query parameters.
 */
package com.dalrezo.richads.networking.config;

public final class RxAppRequest {

    public String appId;
    public String appCode;
    public String verName;
    /**
     * Boxed so that buildRequest can reject a version code that was never set (null), which an int
     * field could not express.
     */
    public Integer verCode;
    /**
     * Milliseconds since the epoch; when it is null, buildRequest sends the current time instead.
     */
    public Long timestamp;
    public String lang;


    public String getLang() {
        return lang;
    }


    public void setVerCode(Integer verCode) {
        this.verCode = verCode;
    }


    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAppId() {
        return appId;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public Integer getVerCode() {
        return verCode;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
