/*
 * Follows a photo from the home screen's camera button to its finished result. The shadowed camera
 * delivers a small generated JPEG. The camera screen writes that JPEG into the album folder and
 * starts the editor on it, and the editor's export is passed back to the camera screen and on to
 * the home screen. Each result is handed on by hand with receiveResult, in the same order the
 * platform would deliver it: editor to camera, then camera to home.
 */
package ly.img.android.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperDoneEditor;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperSplashActivity;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.views.GlCameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The home screen's camera button: a photo is taken, written, edited and returned to request 96. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreviewActivityTest.Device.class)
public class CameraPreviewActivityTest {

    /**
     * Built once per class, so every delivered picture and the file check compare against the same
     * bytes.
     */
    static final byte[] JPEG = jpeg();

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // An 8 by 6 black RGB image; its width of 8 is what the editor's load settings are
            // expected to report.
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** The device's back camera: Robolectric's camera, delivering a JPEG frame. */
    @Implements(Camera.class)
    public static class Device extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A clone is delivered, so the camera code cannot change the constant that the written
            // file is compared with.
            jpeg.onPictureTaken(JPEG.clone(), null);
        }
    }

    @Test
    public void cameraButtonToPictureFileAndResult() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted at 90 degrees; the preview should take this rotation over and pass
        // it to the picture parameters.
        info.orientation = 90;
        // Registered as camera id 0, which the camera screen then opens.
        ShadowCamera.addCameraInfo(0, info);
        // Granted up front, so the camera opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PhotoshoperSplashActivity home = Robolectric.buildActivity(PhotoshoperSplashActivity.class).setup().get();
        home.findViewById(R.id.btn_menu_camera).performClick();
        IntentForResult cameraRequest = shadowOf(home).getNextStartedActivityForResult();
        // Request 96 is the code the home screen starts the camera with, and the one its result is
        // matched against.
        assertEquals(96, cameraRequest.requestCode);

        ActivityController<CameraPreviewActivity> cameraScreen = Robolectric.buildActivity(CameraPreviewActivity.class, cameraRequest.intent).setup();
        CameraPreviewActivity camera = cameraScreen.get();
        // The platform Camera held inside the view's camera wrapper; its release is checked once
        // the screen pauses.
        Camera device = camera.cameraView.camera.camera;
        assertTrue(camera.cameraView.preview instanceof GlCameraPreview);
        assertEquals(90, camera.cameraView.camera.getRotation());
        assertEquals("90", device.getParameters().get("rotation")); // pictures come out upright
        camera.findViewById(ly.img.android.R.id.imgly_camera_shutter).performClick();
        // Runs the main-thread work posted by the shutter, which writes the file and starts the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();

        IntentForResult editorRequest = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(PhotoEditorActivity.class.getName(), editorRequest.intent.getComponent().getClassName());
        SettingsList settings = editorRequest.intent.getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        // The editor is told to return only its output, so the camera screen gets back the
        // exported path.
        assertEquals(EditorSaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT, settings.getSettings(EditorSaveSettings.class).getSavePolicy());
        Uri source = settings.getSettings(EditorLoadSettings.class).getImageSourceUri();
        File picture = new File(source.getPath());
        picture.deleteOnExit();
        // The picture lands in the album folder with a camera_ prefix and the exact delivered
        // bytes.
        assertEquals(PhotoshoperMainUtilss.getAlbumDir(), picture.getParentFile());
        assertTrue(picture.getName().startsWith("camera_"));
        assertArrayEquals(JPEG, Files.readAllBytes(picture.toPath()));
        assertEquals(8, settings.getSettings(EditorLoadSettings.class).getImageWidth());

        // A cancelled editor result is delivered first.
        shadowOf(camera).receiveResult(editorRequest.intent, Activity.RESULT_CANCELED, null);
        assertFalse(camera.isFinishing()); // back from the editor: the camera stays for another photo
        // A real editor is built from the same intent, since the started activity is only
        // recorded, not run.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editorRequest.intent).setup().get();
        // PNG: the JPEG encoder is a RenderScript kernel, which only runs on a device.
        editor.getStateHandler().getSettings(EditorSaveSettings.class).setOutputFormat(EditorSaveSettings.FORMAT_PNG);
        editor.findViewById(ly.img.android.R.id.acceptButton).performClick();
        // Waits up to 600 rounds of 50 ms, about 30 seconds, running the main looper each round so
        // the export's callbacks can finish the editor.
        for (int i = 0; i < 600 && !editor.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String result = shadowOf(editor).getResultIntent().getStringExtra(ImgLyIntent.RESULT_IMAGE_PATH);
        new File(result).deleteOnExit();
        assertTrue(new File(result).isFile() && new File(result).getName().startsWith("editor_"));
        // The editor's code and data are forwarded to the camera, which then finishes with its own
        // result.
        shadowOf(camera).receiveResult(editorRequest.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(camera.isFinishing());
        // Pausing the camera screen must release the device.
        cameraScreen.pause();
        assertTrue(shadowOf(device).isReleased());
        // The camera's result goes back to the home screen under request 96, which shows the
        // save-success toast and starts the done screen with the exported path.
        shadowOf(home).receiveResult(cameraRequest.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(home.getString(R.string.photoshoper_save_success), ShadowToast.getTextOfLatestToast());
        Intent done = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoshoperDoneEditor.class.getName(), done.getComponent().getClassName());
        assertEquals(result, done.getStringExtra("EXTRA_URL"));
    }
}
