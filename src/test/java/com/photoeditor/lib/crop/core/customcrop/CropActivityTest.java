/*
 * Crops a solid blue 200 x 100 PNG through CropActivity by dragging its frame with synthetic touch
 * events, then reads back the result file. The image is written to the cache dir and passed by
 * file URI through newIntent. The test reads cropView, its frame and imageRect directly. The done
 * button returns the cropped file as the result intent's data.
 */
package com.photoeditor.lib.crop.core.customcrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;



import com.Lorbenix.PhotoEditor360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** Dragging the frame's top-left corner to the middle crops the image to its bottom-right quarter. */
    @Test
    public void cropsTheFramedPartToAFile() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A single colour, since only the size of the crop is checked, not its content.
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                CropActivity.newIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(source))).setup().get();
        CropActivity.CropView view = activity.cropView;
        // Image centre in view coordinates, the target of the corner drag.
        float midX = view.imageRect.centerX(), midY = view.imageRect.centerY();
        // Moving the frame's top-left corner to the centre leaves the bottom-right quarter: 200 x
        // 100 becomes 100 x 50.
        drag(view, view.frame.left, view.frame.top, midX, midY);

        activity.findViewById(R.id.btn_crop_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] bytes = Files.readAllBytes(new File(shadowOf(activity).getResultIntent().getData().getPath()).toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A 2-pixel tolerance covers rounding between view and image coordinates.
        assertEquals(100, cropped.getWidth(), 2);
        assertEquals(50, cropped.getHeight(), 2);
        assertTrue(activity.isFinishing());
    }

    private static void drag(CropActivity.CropView view, float fromX, float fromY, float toX, float toY) {
        // Down at the start point, one move to the target, and up there: a whole drag in one step.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
