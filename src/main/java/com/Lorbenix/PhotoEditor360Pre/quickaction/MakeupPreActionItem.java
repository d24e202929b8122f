/*
 * Holds one popup entry's data. MakeupPreQuickAction reads the title and icon to build a row and
 * passes actionId to its click listener. The fields are public, and only the constructor sets them
 * here.
 */
package com.Lorbenix.PhotoEditor360Pre.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a quick-action popup: an id, a title and an icon.
 */
public class MakeupPreActionItem {
    public int actionId;
    public String title;
    public Drawable icon;

    public MakeupPreActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
