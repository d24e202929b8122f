/*
 * Creates an Intent aimed at CameraPreviewActivity; settings and launch come from ImgLyIntent's
 * setSettingsList and startActivityForResult.
 */
package ly.img.android.ui.activities;

import android.app.Activity;

/**
 * Opens the camera, which hands its photo to the editor.
 */
public class CameraPreviewBuilder extends ImgLyIntent {
    public CameraPreviewBuilder(Activity activity) {
        super(activity, CameraPreviewActivity.class);
    }
}
