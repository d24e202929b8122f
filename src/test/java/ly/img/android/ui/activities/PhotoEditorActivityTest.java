/*
 * Drives the full editor as the home screen opens it. setUp writes a 120 by 80 single-colour JPEG
 * into the cache and serves it through a FileProvider content URI. openEditor starts the editor
 * with launchEditor and passes the intent through a Parcel first, so each test starts from
 * settings that survived parcelling. accept points the export at the cache as PNG, presses accept
 * and waits for the result file, which the export tests then decode and read pixel by pixel.
 */
package ly.img.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;

import com.Lorbenix.PhotoEditor360.ui.PhotoshoperSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.layer.PictureGlLayer;
import ly.img.android.sdk.layer.StickerGlLayer;
import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.BrushEditorTool;
import ly.img.android.sdk.tools.TextEditorTool;
import ly.img.android.ui.panels.AdjustmentToolPanel;
import ly.img.android.ui.panels.MenuToolPanel;
import ly.img.android.ui.panels.OptionEntry;
import ly.img.android.ui.panels.TextToolPanel;

/**
 * Native graphics mode is used so that Bitmap compress, decode and getPixel work on real pixel
 * data; the pixel checks below depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    /**
     * Rewritten before every test, so each editor starts from the same untouched file.
     */
    public File photo;

    @Before
    public void setUp() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The size 120 by 80 is what the load settings and the exported image are checked against.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // launchEditor hands the photo over as a content URI of the app's FileProvider; the
        // resolver serves the file's bytes for it.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.Lorbenix.PhotoEditor360.provider", photo);
        // The supplier opens a fresh stream on each request, so the editor can read the image more
        // than once, for example once for its size and again to draw it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(photo);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * The home screen's launchEditor opens the editor on the photo; the editor receives the
     * settings through a Parcel, loads the image's size and builds its layers.
     */
    public PhotoEditorActivity openEditor() {
        // A plain activity is enough as the caller, because launchEditor only starts the editor
        // for a result from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoshoperSplashActivity.launchEditor(home, photo.getAbsolutePath());
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(96, forResult.requestCode);
        Intent started = forResult.intent;
        // Writing the intent into a Parcel and reading it back copies what a real launch would
        // pass between processes, so the settings list is actually unparcelled.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without this class loader the SettingsList extra cannot be rebuilt from the parcel.
        received.setExtrasClassLoader(SettingsList.class.getClassLoader());
        return Robolectric.buildActivity(PhotoEditorActivity.class, received).setup().get();
    }

    @Test
    public void editorOpensOnThePhotoWithItsLayers() {
        PhotoEditorActivity editor = openEditor();
        EditorLoadSettings load = editor.getStateHandler().getSettings(EditorLoadSettings.class);
        assertEquals(120, load.getImageWidth());
        assertEquals(80, load.getImageHeight());
        EditorSaveSettings save = editor.getStateHandler().getSettings(EditorSaveSettings.class);
        assertEquals("editor_", save.getOutputPrefix());
        assertEquals(EditorSaveSettings.FORMAT_JPEG, save.getOutputFormat());
        assertEquals(100, save.getJpegQuality());
        assertEquals(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT, save.getSavePolicy());
        assertEquals("fonts/victoria.ttf", editor.getStateHandler().getSettings(PESDKConfig.class).getFonts().get(0).getAssetPath());
        // Four preview layers at launch, the picture first and the transform UI last.
        assertEquals(4, editor.editorPreview.getChildCount());
        assertTrue(editor.editorPreview.getChildAt(0) instanceof PictureGlLayer);
        assertTrue(editor.editorPreview.getChildAt(3) instanceof TransformUILayer);
        // Only the menu panel is shown at launch.
        assertEquals(1, editor.toolPanelContainer.getChildCount());
    }

    @Test
    public void cancelReturnsNothing() {
        PhotoEditorActivity editor = openEditor();
        // Cancel finishes at once, with no result intent to read.
        editor.findViewById(R.id.cancelButton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
    }

    /**
     * Accept on the menu: the editor exports and returns the written image.
     */
    public Bitmap accept(PhotoEditorActivity editor) throws Exception {
        // Written into the test's cache as PNG: the app's album folder is outside the sandbox, and
        // JPEG goes through RenderScript, which only runs on a device.
        editor.getStateHandler().getSettings(EditorSaveSettings.class)
                .setExportDir(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath())
                .setOutputFormat(EditorSaveSettings.FORMAT_PNG);
        editor.findViewById(R.id.acceptButton).performClick();
        // Up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round so the
        // background export can post its finish.
        for (int i = 0; i < 600 && !editor.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result carries the written file's path; the prefix check ties it to the editor's
        // output prefix.
        File result = new File(shadowOf(editor).getResultIntent().getStringExtra(ImgLyIntent.RESULT_IMAGE_PATH));
        assertTrue(result.getName().startsWith("editor_"));
        try (FileInputStream in = new FileInputStream(result)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void acceptReturnsTheWrittenImage() throws Exception {
        Bitmap written = accept(openEditor());
        // With no edits the export keeps the source size of 120 by 80.
        assertEquals(120, written.getWidth());
        assertEquals(80, written.getHeight());
    }

    /**
     * Accept on an open tool closes it keeping its change: a history step the menu undoes and
     * redoes. Accept on the menu then exports.
     */
    @Test
    public void acceptKeepsTheOpenToolsChangeAsAStepToUndo() throws Exception {
        PhotoEditorActivity editor = openEditor();
        ((MenuToolPanel) editor.shownTool.panel).onItemClick((AbstractEditorTool) editor.getStateHandler().getSettings(PESDKConfig.class).getTools().get(2));
        AdjustmentToolPanel adjust = (AdjustmentToolPanel) editor.shownTool.panel;
        adjust.onItemClick(new OptionEntry<ColorAdjustmentSettings.Event>(ColorAdjustmentSettings.Event.CONTRAST, "CONTRAST"));
        adjust.onSliderValueChanged(adjust.slider, 0.5f);
        // While a tool is open, accept closes it with its change kept; it does not export.
        editor.findViewById(R.id.acceptButton).performClick();
        ColorAdjustmentSettings adjustments = editor.getStateHandler().getSettings(ColorAdjustmentSettings.class);
        // The kept change becomes a history step, which enables undo.
        assertTrue(editor.findViewById(R.id.undoButton).isEnabled());
        editor.findViewById(R.id.undoButton).performClick();
        assertEquals(0f, adjustments.getContrast(), 0f);
        editor.findViewById(R.id.redoButton).performClick();
        // Redo restores the same contrast of 0.5, so the step holds the value itself, not just the
        // fact of a change.
        assertEquals(0.5f, adjustments.getContrast(), 0f);
        accept(editor);
    }

    /**
     * An image sticker, a text placed with the keyboard's Done and a brush stroke drawn by touch
     * are drawn in the export at their places (the text and brush tools are put on the tool stack
     * directly, as opening them through the menu is refused).
     */
    @Test
    public void exportDrawsThePlacedStickerTextAndBrushStroke() throws Exception {
        PhotoEditorActivity editor = openEditor();
        EditorMenuState menuState = editor.getStateHandler().getStateModel(EditorMenuState.class);
        // Added straight to the layer list, with no sticker tool involved.
        editor.getStateHandler().getSettings(LayerListSettings.class).addLayer(new ImageStickerLayerSettings(new ImageStickerConfig(0, 0, ImageSource.create(R.drawable.imgly_icon_add), ImageStickerConfig.OptionMode.NON_OPTIONS)));
        TextEditorTool text = new TextEditorTool(R.string.imgly_tool_name_text, 0);
        menuState.toolStack.add(text);
        // Shows the tool now on top of the stack, creating its panel.
        editor.showCurrentTool();
        ((TextToolPanel) text.panel).inputField.setText("MMMM");
        ((TextToolPanel) text.panel).inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        menuState.toolStack.add(new BrushEditorTool(R.string.imgly_tool_name_brush, 0));
        editor.showCurrentTool();
        // A stroke along a tenth of the image's height from its bottom, from 10% to 30% of its width.
        Rect image = editor.getStateHandler().getStateModel(EditorShowState.class).getImageRect();
        // For the 120 by 80 image, the stroke runs at row 72, from x 12 to x 36, if the image rect
        // maps to the image at its own scale.
        float y = image.top + image.height() * 0.9f;
        editor.editorPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.left + image.width() * 0.1f, y, 0));
        editor.editorPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.left + image.width() * 0.3f, y, 0));
        // Closing with false keeps the brush stroke.
        menuState.closeToolPanel(false);

        Bitmap written = accept(editor);
        // The top-right corner at (110, 5) is away from the sticker, the text and the stroke, so
        // it gives the plain photo colour.
        int photo = written.getPixel(110, 5);
        // The sticker is placed in the middle, three quarters of the image's height in size; the
        // text in the middle too, over it.
        int sticker = written.getPixel(60, 25);
        assertNotEquals(photo, sticker);
        // (24, 72) lies midway along the stroke: x 24 is 20% of 120 and row 72 is 90% of 80.
        assertNotEquals(photo, written.getPixel(24, 72));
        boolean textDrawn = false;
        // The sticker spans rows 10 to 70 around the centre (60, 40); this 20 by 7 box around the
        // centre only needs one pixel that differs from the sticker colour to show the text was
        // drawn over it.
        for (int x = 50; x < 70; x++) {
            for (int textY = 37; textY < 44; textY++) {
                textDrawn |= written.getPixel(x, textY) != sticker;
            }
        }
        assertTrue(textDrawn);
    }

    /**
     * A touch on a placed sticker selects it: its options tool is opened, which the licence
     * refuses here as the menu refuses it.
     */
    @Test
    public void touchingAPlacedStickerOpensItsOptions() throws Exception {
        PhotoEditorActivity editor = openEditor();
        ImageStickerLayerSettings sticker = new ImageStickerLayerSettings(new ImageStickerConfig(0, 0, ImageSource.create(R.drawable.imgly_icon_add), ImageStickerConfig.OptionMode.NON_OPTIONS));
        editor.getStateHandler().getSettings(LayerListSettings.class).addLayer(sticker);
        // Waits up to 100 rounds of 50 ms for the sticker's GL layer to exist and be initialized;
        // a touch before that cannot hit it.
        for (int i = 0; i < 100 && (sticker.getExistingLayer() == null || !((StickerGlLayer) sticker.getExistingLayer()).initialized); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The middle of the preview, where a newly added sticker is placed.
        float x = editor.editorPreview.getWidth() / 2f;
        float y = editor.editorPreview.getHeight() / 2f;
        editor.editorPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The refusal toast names the sticker feature, which shows the touch hit the sticker and
        // asked for its options tool.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("STICKER"));
    }

    /**
     * After a quarter turn the crop frame on the screen has the stored crop's (already turned)
     * sides, as the export cuts it.
     */
    @Test
    public void cropFrameKeepsTheStoredCropAfterAQuarterTurn() {
        PhotoEditorActivity editor = openEditor();
        TransformSettings transform = editor.getStateHandler().getSettings(TransformSettings.class);
        // A quarter turn counter-clockwise, stored as -90 added to the current rotation.
        transform.setRotation(transform.getRotation() - 90);
        // The stage is laid out again (as on a size change), which fits the turned image to it.
        Rect stage = editor.getStateHandler().getStateModel(EditorShowState.class).stageRect;
        // Setting the stage to its own rectangle again makes the editor fit the turned image to
        // it, as a size change would.
        editor.getStateHandler().getStateModel(EditorShowState.class).setStageRect(stage.left, stage.top, stage.width(), stage.height());
        shadowOf(Looper.getMainLooper()).idle();

        // The stored crop is read into a pooled rect.
        MultiRect stored = transform.getCropRect(MultiRect.obtain());
        MultiRect frame = ((TransformUILayer) editor.editorPreview.getChildAt(3)).obtainScreenCropRect();
        // Only the aspect ratios are compared, within 0.01, because the screen frame is scaled to
        // the stage while the stored crop is in image units.
        assertEquals(stored.width() / stored.height(), frame.width() / frame.height(), 0.01f);
    }
}
