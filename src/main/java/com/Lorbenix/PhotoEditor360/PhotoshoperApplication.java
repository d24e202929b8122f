package com.Lorbenix.PhotoEditor360;

import com.photoeditor.lib.crop.core.customcrop.config.Prefs;

import ly.img.android.PESDK;

public class PhotoshoperApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
        try {
            PESDK.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
