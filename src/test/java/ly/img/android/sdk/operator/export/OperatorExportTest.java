package ly.img.android.sdk.operator.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.models.state.manager.StateHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperatorExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 40 x 20 photo: red left half, blue right half. */
    public File writePhoto() throws IOException {
        return writePhoto(40, 20);
    }

    public File writePhoto(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Runs the export as the editor's accept does; the callback's file, or null when it reported none. */
    public File export(StateHandler stateHandler) throws InterruptedException {
        AtomicReference<File> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        new Operator(stateHandler).exportAsync(file -> {
            result.set(file);
            done.set(true);
        });
        for (int i = 0; i < 3000 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
        return result.get();
    }

    public StateHandler editorOn(File photo, File outputFolder) {
        SettingsList settingsList = new SettingsList();
        settingsList.getSettings(EditorLoadSettings.class).setImageSource(Uri.fromFile(photo), true);
        settingsList.getSettings(EditorSaveSettings.class).setExportDir(outputFolder.getPath()).setExportPrefix("editor_").setOutputFormat(EditorSaveSettings.FORMAT_PNG);
        return new StateHandler(settingsList);
    }

    /** Shows the photo on a 400 x 400 stage and sets up its crop, as the editor screen does. */
    public TransformSettings showInEditor(StateHandler stateHandler) {
        EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
        showState.getTransformation();
        showState.setStageRect(0, 0, 400, 400).applyLoadSettings(stateHandler.getSettings(EditorLoadSettings.class));
        TransformSettings transform = stateHandler.getSettings(TransformSettings.class);
        transform.setupCrop(showState, stateHandler.getSettings(EditorLoadSettings.class));
        return transform;
    }

    @Test
    public void exportWritesTheFlippedPhotoWhereTheSaveSettingsAsk() throws Exception {
        File outputFolder = new File(folder.getRoot(), "out");
        StateHandler stateHandler = editorOn(writePhoto(), outputFolder);
        stateHandler.getSettings(TransformSettings.class).setHorizontalFlip(true);

        File output = export(stateHandler);

        assertNotNull(output);
        assertEquals(outputFolder, output.getParentFile());
        assertTrue(output.getName(), output.getName().startsWith("editor_") && output.getName().endsWith(".png"));
        Bitmap written = BitmapFactory.decodeFile(output.getPath());
        assertEquals(40, written.getWidth());
        assertEquals(20, written.getHeight());
        assertEquals(Color.BLUE, written.getPixel(5, 10));
        assertEquals(Color.RED, written.getPixel(35, 10));
        assertFalse(stateHandler.getOrCreateState(ProgressState.class).isExportRunning());
    }

    @Test
    public void exportReportsNoFileWhenTheOutputFolderCannotBeMade() throws Exception {
        File notAFolder = folder.newFile("taken");
        StateHandler stateHandler = editorOn(writePhoto(), notAFolder);

        assertNull(export(stateHandler));
        assertFalse(stateHandler.getOrCreateState(ProgressState.class).isExportRunning());
    }

    @Test
    public void exportOfAQuarterTurnSwapsWidthAndHeight() throws Exception {
        StateHandler stateHandler = editorOn(writePhoto(), new File(folder.getRoot(), "out"));
        showInEditor(stateHandler).setRotation(90);

        Bitmap written = BitmapFactory.decodeFile(export(stateHandler).getPath());

        assertEquals(20, written.getWidth());
        assertEquals(40, written.getHeight());
        // Turned clockwise: the red left half is now on top, the blue right half below.
        assertEquals(Color.RED, written.getPixel(10, 5));
        assertEquals(Color.BLUE, written.getPixel(10, 35));
    }

    @Test
    public void exportCutsTheCropTheTransformToolSet() throws Exception {
        // 400 x 200, as the crop may not go below 64 photo pixels.
        StateHandler stateHandler = editorOn(writePhoto(400, 200), new File(folder.getRoot(), "out"));
        TransformSettings transform = showInEditor(stateHandler);
        // Half the shown image, moved right by an eighth of it: photo pixels 150..350 x 50..150.
        MultiRect crop = transform.getCropRect(MultiRect.obtain());
        crop.scaleCentered(0.5f);
        crop.offset(crop.width() / 4, 0);
        transform.setCropRect(crop);

        Bitmap written = BitmapFactory.decodeFile(export(stateHandler).getPath());

        assertEquals(200, written.getWidth());
        assertEquals(100, written.getHeight());
        assertEquals(Color.RED, written.getPixel(45, 50));
        assertEquals(Color.BLUE, written.getPixel(55, 50));
    }

    /** A render in two chunks leaves the rects that the operation takes while drawing its own. */
    @Test
    public void aTwoChunkRenderLeavesTheOperationsRectsAlone() {
        RectRecycler.pool.clear();
        final List<Rect> held = new ArrayList<Rect>();
        new ChunkIntermediary(new RectF(0, 0, 40, 20), 2, new Matrix()).render(new ChunkIntermediary.BitmapOperation() {
            @Override
            public Bitmap renderChunk(Rect rect, int chunkCount, int index) {
                held.add(RectRecycler.obtain(rect));
                return Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            }
        });
        assertEquals(new Rect(0, 0, 20, 20), held.get(0));
        assertEquals(new Rect(20, 0, 40, 20), held.get(1));
    }
}
