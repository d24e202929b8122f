/*
 * Creates an Intent aimed at PhotoEditorActivity; CameraPreviewActivity uses it to open the editor
 * on a taken photo.
 */
package ly.img.android.ui.activities;

import android.app.Activity;

/**
 * Opens the photo editor.
 */
public class PhotoEditorBuilder extends ImgLyIntent {
    public PhotoEditorBuilder(Activity activity) {
        super(activity, PhotoEditorActivity.class);
    }
}
