package ly.img.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * The editor screen. It builds its StateHandler from the SettingsList of its Intent.
 */
public class PhotoEditorActivity extends Activity implements ImgLyContext {

    public StateHandler stateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsList settingsList = getIntent().getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        stateHandler = new StateHandler(settingsList != null ? settingsList : new SettingsList());
    }

    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }
}
