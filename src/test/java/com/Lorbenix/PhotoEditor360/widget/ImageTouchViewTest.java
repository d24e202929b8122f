package com.Lorbenix.PhotoEditor360.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageTouchViewTest {

    /** A double tap zooms the page to 2x and the next one back to fit; zoom stays within 1x to 4x. */
    @Test
    public void doubleTapTogglesZoomAndZoomIsClamped() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ImageTouchView view = new ImageTouchView(RuntimeEnvironment.getApplication());
        parent.addView(view);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));

        doubleTap(view);
        assertEquals(2f, view.getScale(), 0.01f);
        doubleTap(view);
        assertEquals(1f, view.getScale(), 0.01f);

        view.zoomBy(10f, 200, 200);
        assertEquals(ImageTouchView.MAX_SCALE, view.getScale(), 0.01f);
        view.zoomBy(0.01f, 200, 200);
        assertEquals(1f, view.getScale(), 0.01f);
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t + 50, t + 50, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t + 50, t + 60, MotionEvent.ACTION_UP, 200, 200, 0));
    }
}
