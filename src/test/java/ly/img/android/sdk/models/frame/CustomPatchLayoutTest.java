package ly.img.android.sdk.models.frame;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * Patch frames on 1000 x 600 at scale 0.2 (a 120 border): a side's corners sit against its
 * centre strip and against the side they meet, whatever their tiles' sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomPatchLayoutTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageSource tile(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ImageSource.create(Uri.fromFile(file));
    }

    /** A side with centre, start and end tiles of the given sizes. */
    private FrameImageGroup side(int centerWidth, int centerHeight, int startWidth, int startHeight, int endWidth, int endHeight)
            throws Exception {
        return new FrameImageGroup(tile(startWidth, startHeight), tile(centerWidth, centerHeight), FrameTileMode.Repeat,
                tile(endWidth, endHeight));
    }

    private static CustomPatchLayout laidOut(CustomPatchLayout layout) {
        layout.updateBounds(new Rect(0, 0, 1000, 600), 0.2f);
        return layout;
    }

    @Test
    public void verticalInsideCornersMeetTheirCentres() throws Exception {
        FrameImageGroup column = side(100, 100, 100, 50, 100, 100);
        FrameImageGroup strip = side(60, 100, 30, 100, 50, 100);
        CustomPatchLayout layout = laidOut(new CustomPatchLayoutVerticalInside(
                new CustomPatchFrameConfig(FrameLayoutMode.VerticalInside, strip, column, null, null)));

        CustomPatchLayoutGroup full = layout.getTopGroup();
        assertEquals(new RectF(0, 0, 120, 60), full.startRect);
        assertEquals(new RectF(0, 60, 120, 480), full.centerRect);
        assertEquals(new RectF(0, 480, 120, 600), full.endRect);

        CustomPatchLayoutGroup between = layout.getLeftGroup();
        assertEquals(new RectF(120, 0, 180, 120), between.startRect);
        assertEquals(new RectF(180, 0, 780, 120), between.centerRect);
        assertEquals(new RectF(780, 0, 880, 120), between.endRect);
    }

    @Test
    public void horizontalInsideCornersMeetTheirCentres() throws Exception {
        FrameImageGroup column = side(60, 100, 100, 30, 100, 50);
        CustomPatchLayout layout = laidOut(new CustomPatchLayoutHorizontalInside(
                new CustomPatchFrameConfig(FrameLayoutMode.HorizontalInside, side(100, 120, 100, 120, 100, 120), column, null, null)));

        CustomPatchLayoutGroup between = layout.getTopGroup();
        assertEquals(new RectF(0, 120, 120, 180), between.startRect);
        assertEquals(new RectF(0, 180, 120, 380), between.centerRect);
        assertEquals(new RectF(0, 380, 120, 480), between.endRect);
    }
}
