// Stand-in for com.yalantis:contextmenu (not served by a Maven registry): only the members the app calls.
package com.yalantis.contextmenu.lib;

/** One menu row: an optional title and an icon drawable. */
public class MenuObject {
    private String title;
    private int resource;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
