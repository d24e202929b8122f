package com.Lorbenix.PhotoEditor360.model;

import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

/**
 * One entry of the frames list: its title, the action handed to the editor and its cover drawable.
 */
public class PhotoshoperFramesPSD {
    public String title;
    public PhotoshoperMainUtilss.ACTION action;
    public int coverResId;

    public PhotoshoperFramesPSD(String title, PhotoshoperMainUtilss.ACTION action, int coverResId) {
        this.title = title;
        this.action = action;
        this.coverResId = coverResId;
    }

    public String getTitle() {
        return title;
    }

    public PhotoshoperMainUtilss.ACTION getAction() {
        return action;
    }

    public int getCoverResId() {
        return coverResId;
    }
}
