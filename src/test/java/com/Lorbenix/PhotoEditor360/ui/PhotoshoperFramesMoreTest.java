/*
 * Robolectric tests for the frames category list, following one photo from the list tap through
 * the picker, the crop screen and into the creative editor. Each hand-off is driven by hand. The
 * test reads the intent the frames screen started, builds or fakes the next screen, and feeds its
 * reply back with receiveResult, so the order of calls here follows the real order of screens. A
 * second test feeds back an empty pick and checks that the chain stops with an error toast.
 */
package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity;
import com.photoeditor.lib.crop.core.customcrop.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * NATIVE graphics mode gives Bitmap real pixels and a real PNG encoder, so the file written below
 * can be decoded by the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoshoperFramesMoreTest {

    /** A tap on a category picks one photo, crops it and opens the editor with that category's action. */
    @Test
    public void tapPicksCropsAndOpensTheEditorWithTheFrameAction() throws Exception {
        PhotoshoperFramesMore frames = Robolectric.buildActivity(PhotoshoperFramesMore.class).setup().get();
        ListView list = frames.findViewById(R.id.list_all_frames);
        // The list is expected to hold 15 categories, so adding or removing a category means
        // updating this count.
        assertEquals(15, list.getAdapter().getCount());

        // Position 3 is the fourth row, and the last assertion ties this row to
        // INTENT_FRAME_FACECHANGE.
        list.performItemClick(list, 3, 0);
        ShadowActivity.IntentForResult pick = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A max_select_count of 1 makes the picker return a single path.
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));

        // A real image file is needed because the crop screen loads it; 60 by 40 pixels keeps it
        // small.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // A RESULT_OK reply with a one-entry select_result list is what makes the screen start the
        // crop step next.
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        ShadowActivity.IntentForResult crop = shadowOf(frames).getNextStartedActivityForResult();
        // The crop must be started for a result, under request code 903.
        assertEquals(903, crop.requestCode);
        // The real CropActivity is built from the started intent, so its done button produces a
        // genuine result code and intent.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.btn_crop_done).performClick();
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The cropper's own result code and intent go back unchanged, so the editor receives
        // whatever file the crop wrote.
        shadowOf(frames).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);

        // The editor intent carries the cropped file as its data Uri and the category's action
        // name under prefsKeyF.
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(PhotoshoperCreativeActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(cropped.getData().getPath(), editor.getData().getPath());
        // The cropped file must still exist on disk when the editor opens.
        assertTrue(new File(editor.getData().getPath()).isFile());
        assertEquals(PhotoshoperMainUtilss.ACTION.INTENT_FRAME_FACECHANGE.name(),
                editor.getStringExtra(PhotoshoperMainUtilss.prefsKeyF));
    }

    /** An empty pick shows the error toast and starts no crop. */
    @Test
    public void emptyPickShowsTheErrorToast() {
        PhotoshoperFramesMore frames = Robolectric.buildActivity(PhotoshoperFramesMore.class).setup().get();
        ListView list = frames.findViewById(R.id.list_all_frames);
        list.performItemClick(list, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(frames).getNextStartedActivityForResult();
        // An empty select_result list with RESULT_OK must not lead to a crop.
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>()));

        assertEquals(null, shadowOf(frames).getNextStartedActivityForResult());
        // The toast uses a custom view, so its text is read from tv_content_toast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_toast);
        assertEquals(frames.getString(R.string.photoshoper_can_not_add_image), text.getText().toString());
    }
}
