package ly.img.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.models.state.manager.StateHandler;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorBuilderTest {

    /**
     * The home screen's launchEditor calls: the editor starts for result 96 and, after the Intent
     * went through a Parcel, builds its StateHandler from the same settings.
     */
    @Test
    public void editorOpensWithTheSettingsTheAppSet() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsList settingsList = new SettingsList();
        settingsList.a().H().add(new FontConfig("Lobster.ttf", "Lobster.", "fonts/Lobster.ttf"));
        EditorLoadSettings load = settingsList.b(EditorLoadSettings.class);
        load.O(Uri.parse("file:///sdcard/photo.jpg"), false);
        EditorSaveSettings save = load.s(EditorSaveSettings.class);
        save.J("/sdcard/album");
        save.L("editor_");
        save.K(2);
        save.M(100, true);
        save.N(EditorSaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT);

        ImgLyIntent intent = new PhotoEditorBuilder(home);
        intent.c(settingsList);
        intent.d(home, 96);

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(96, started.requestCode);
        assertEquals(PhotoEditorActivity.class.getName(), started.intent.getComponent().getClassName());

        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(SettingsList.class.getClassLoader());

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, received).create().get();
        StateHandler stateHandler = editor.getStateHandler();
        EditorSaveSettings savedIn = stateHandler.getSettings(EditorSaveSettings.class);
        assertNotSame(save, savedIn);
        assertEquals("/sdcard/album", savedIn.getOutputFolder());
        assertEquals("editor_", savedIn.getOutputPrefix());
        assertEquals(EditorSaveSettings.FORMAT_JPEG, savedIn.getOutputFormat());
        assertEquals(100, savedIn.getJpegQuality());
        assertEquals(EditorSaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT, savedIn.getSavePolicy());
        assertEquals(Uri.parse("file:///sdcard/photo.jpg"), stateHandler.getSettings(EditorLoadSettings.class).getImageSourceUri());
        assertEquals("fonts/Lobster.ttf", stateHandler.getSettings(ly.img.android.sdk.models.state.PESDKConfig.class).H().get(0).getAssetPath());
    }
}
