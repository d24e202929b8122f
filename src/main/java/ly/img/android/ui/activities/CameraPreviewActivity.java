/*
 * Runs the camera screen. onCreate builds the StateHandler and wires the shutter. The shutter
 * writes a timestamped JPEG into the CameraSettings output folder, and onPictureTaken opens the
 * editor on that file with a SettingsList built from the current state. onActivityResult passes an
 * accepted editor result back to this screen's caller. The CameraView is resumed and paused
 * together with the activity.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;

import ly.img.android.R;
import ly.img.android.acs.Camera;
import ly.img.android.acs.CameraView;
import ly.img.android.sdk.models.state.CameraSettings;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * The camera screen. It builds its StateHandler from the SettingsList of its Intent, writes a
 * taken photo to the CameraSettings folder and opens the editor on it; the editor's result is
 * this screen's result.
 */
public class CameraPreviewActivity extends Activity implements ImgLyContext, Camera.OnPictureTakenListener {

    /**
     * Request code that onActivityResult matches to recognise the editor's result.
     */
    public static final int EDITOR_REQUEST = 1;

    public StateHandler stateHandler;
    public CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsList settingsList = getIntent().getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        // A missing extra falls back to a default SettingsList, so stateHandler is never null
        // after onCreate.
        stateHandler = new StateHandler(settingsList != null ? settingsList : new SettingsList());
        setContentView(R.layout.imgly_activity_camera);
        cameraView = findViewById(R.id.imgly_camera_view);
        findViewById(R.id.imgly_camera_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSettings settings = stateHandler.getSettings(CameraSettings.class);
                File folder = new File(settings.getOutputFolder());
                // Creates the folder and any missing parents before the camera writes into it; the
                // returned boolean is not checked.
                folder.mkdirs();
                // The name is prefix, then current epoch milliseconds, then .jpg: prefix "IMG_" at
                // 1500 ms gives IMG_1500.jpg. Two shots within the same millisecond get the same
                // name.
                File file = new File(folder, settings.getOutputPrefix() + System.currentTimeMillis() + ".jpg");
                // This activity is passed as the listener, so the result arrives in
                // onPictureTaken.
                cameraView.camera.takePicture(file, CameraPreviewActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed after the activity and paused before it (see onPause), so the
        // preview runs only while the activity is resumed.
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        cameraView.onPause();
        super.onPause();
    }

    @Override
    public void onPictureTaken(File file) {
        // A null file is ignored: no editor is started and the camera screen stays open.
        if (file != null) {
            // The editor gets a SettingsList built from this screen's current state, with the
            // photo set as its image source.
            SettingsList editorSettings = stateHandler.toSettingsList();
            editorSettings.getSettings(EditorLoadSettings.class).setImageSource(Uri.fromFile(file), true);
            new PhotoEditorBuilder(this).setSettingsList(editorSettings).startActivityForResult(this, EDITOR_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted editor result closes the camera and is passed on; a cancelled editor
        // leaves the user on the camera preview.
        if (requestCode == EDITOR_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }
}
