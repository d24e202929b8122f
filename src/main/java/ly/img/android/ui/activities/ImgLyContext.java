/*
 * Implemented by CameraPreviewActivity and PhotoEditorActivity, each returning the StateHandler
 * built in its onCreate.
 */
package ly.img.android.ui.activities;

import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * A Context (the editor or camera activity) that owns the StateHandler of its editor.
 */
public interface ImgLyContext {
    StateHandler getStateHandler();
}
