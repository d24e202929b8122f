// Stand-in for com.yalantis:contextmenu (not served by a Maven registry): only the members the app calls.
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/** What the menu shows: its rows, the row height (the action bar's) and whether a tap outside closes it. */
public class MenuParams {
    private List<MenuObject> menuObjects = new ArrayList<>();
    private int actionBarSize;
    private boolean closableOutside;

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }
}
