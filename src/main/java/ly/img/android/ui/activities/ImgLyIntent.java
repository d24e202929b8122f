/*
 * Wraps an Intent aimed at a given activity class. setSettingsList stores the SettingsList under
 * SETTINGS_LIST, where CameraPreviewActivity and PhotoEditorActivity read it in onCreate.
 * startActivityForResult then launches the Intent from a calling activity. The setter returns
 * this, so calls can be chained.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ly.img.android.sdk.models.state.manager.SettingsList;

/**
 * Builds the Intent that opens one of the engine's screens with its SettingsList.
 */
public class ImgLyIntent {

    public static final String SETTINGS_LIST = "SETTINGS_LIST";
    /**
     * Result extra keys. PhotoEditorActivity puts the exported file's absolute path under
     * RESULT_IMAGE_PATH. It adds the source path under SOURCE_IMAGE_PATH only for a file source
     * under the keep-source policy.
     */
    public static final String RESULT_IMAGE_PATH = "RESULT_IMAGE_PATH";
    public static final String SOURCE_IMAGE_PATH = "SOURCE_IMAGE_PATH";

    public final Intent intent;

    public ImgLyIntent(Activity activity, Class<? extends Activity> activityClass) {
        intent = new Intent(activity, activityClass);
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Puts the settings the screen opens with.
     */
    public ImgLyIntent setSettingsList(SettingsList settingsList) {
        intent.putExtra(SETTINGS_LIST, settingsList);
        return this;
    }

    /**
     * Starts the screen for a result with the given request code.
     */
    public void startActivityForResult(Activity activity, int requestCode) {
        // The result comes back to the passed activity's onActivityResult, carrying this request
        // code.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * What asks for runtime permissions on behalf of a screen.
     */
    public interface ResultDelegator {
        Context getContext();

        void requestPermissions(String[] permissions, int requestCode);
    }
}
