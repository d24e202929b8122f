/*
 * Gson fills these texts from the JSON under an Ad's storeListing map. A field stays null when its
 * key is absent, and nothing here sets it later.
 */
package com.dalrezo.richads.networking.adcross.entity;

/**
 * The store texts of a cross-promoted app: title, description and the button's call to action.
 */
public class ListAppItem {
    public String title;
    public String description;
    public String callToAction;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
