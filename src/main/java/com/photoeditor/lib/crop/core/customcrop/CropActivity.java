/*
 * Lets the user pick a rectangle of an image and saves it. onCreate decodes the intent's image at
 * reduced size through loadBitmap and hands it to the nested CropView. CropView fits the image to
 * the view and draws a frame the user can drag, with the area outside it dimmed. onClick asks the
 * view for the framed pixels, compresses them into a new cache file and returns that file's Uri.
 * If decoding fails, the activity finishes at once with RESULT_CANCELED, so this class only ever
 * gives CropView a non-null bitmap.
 */
package com.photoeditor.lib.crop.core.customcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Lorbenix.PhotoEditor360.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the image given as the intent's data. The user drags the frame (inside it to move it,
 * near a corner to resize it); "Crop" writes the framed part to a JPEG file in the cache folder
 * and returns RESULT_OK with that file's Uri as the data. Cancel or back returns RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Upper bound for the decoded image's longer side, reached by doubling inSampleSize with
     * integer division. For a 6000 x 4000 photo, 6000 and then 3000 are both over 2048, and 1500
     * fits, so it is decoded at inSampleSize 4 as 1500 x 1000.
     */
    public static final int MAX_SIDE = 2048;

    public CropView cropView;

    public static Intent newIntent(Context context, Uri uri) {
        return new Intent(context, CropActivity.class).setData(uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        cropView = findViewById(R.id.crop_view);
        findViewById(R.id.btn_crop_done).setOnClickListener(this);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        Bitmap bitmap = loadBitmap(getIntent().getData());
        if (bitmap == null) {
            Toast.makeText(this, R.string.photoshoper_can_not_crop_image, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setBitmap(bitmap);
    }

    /** Decodes the image, halved until its longer side is at most MAX_SIDE; null when unreadable. */
    public Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into options. That stream is then spent, so a
            // second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure, including an unopenable stream or an unreadable format, ends as null,
            // which onCreate treats as an image it cannot crop.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_done) {
            try {
                // The time stamp in the name gives each crop a new file in the cache folder
                // instead of overwriting the previous result.
                File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    // JPEG at quality 95 of 100. If writing fails, the catch leaves the result
                    // canceled and shows the same message as a failed load.
                    cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 95, stream);
                }
                setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.photoshoper_can_not_crop_image, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /** Shows the bitmap fitted to the view with a movable, resizable crop frame over it. */
    public static class CropView extends View {
        /**
         * Smallest frame side in view pixels. findCorner also uses it as the touch reach around a
         * corner.
         */
        public static final float MIN_SIDE = 48f;

        public Bitmap bitmap;
        /** The crop frame and the shown image, in view coordinates. */
        public final RectF frame = new RectF();
        public final RectF imageRect = new RectF();
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;
        /**
         * The corner the current drag resizes, numbered as in findCorner; -1 means the drag moves
         * the whole frame.
         */
        private int corner = -1;

        public CropView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4f);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            layoutImage();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutImage();
        }

        /**
         * Scales the bitmap to fit the view, keeping its aspect and centring it, then resets the
         * frame to cover the whole shown image. onSizeChanged also calls this, so a size change
         * discards the user's frame. Math.max keeps the target rect non-empty while the view has
         * no size yet.
         */
        private void layoutImage() {
            if (bitmap == null) {
                return;
            }
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, Math.max(getWidth(), 1), Math.max(getHeight(), 1)), Matrix.ScaleToFit.CENTER);
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fit.mapRect(imageRect);
            frame.set(imageRect);
        }

        /** The part of the bitmap under the frame. */
        public Bitmap getCroppedBitmap() {
            // One scale serves both axes because ScaleToFit.CENTER keeps the aspect. Example: a
            // bitmap 2000 px wide shown 500 px wide gives scale 4, so a frame 50 px right of the
            // image edge starts at bitmap x 200. The min and max calls keep the rectangle inside
            // the bitmap and at least 1 px after rounding.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
            int width = Math.min(bitmap.getWidth() - left, Math.max(1, Math.round(frame.width() * scale)));
            int height = Math.min(bitmap.getHeight() - top, Math.max(1, Math.round(frame.height() * scale)));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, null);
            Path outside = new Path();
            // An even-odd fill of the image rect and the frame rect paints only the area between
            // them, so the dim covers the image outside the frame.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(imageRect, Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The mode is chosen once per gesture, on ACTION_DOWN. Later moves keep that
                    // mode even if the finger leaves the corner.
                    corner = findCorner(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX, dy = y - lastY;
                    if (corner < 0) {
                        // dx and dy are clamped to the room left on each side, so a move never
                        // pushes the frame past imageRect.
                        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                        frame.offset(dx, dy);
                    } else {
                        // Corners 0 and 2 are on the left edge, and corners 0 and 1 are on the top
                        // edge. Each moved edge is clamped between the image edge and a point
                        // MIN_SIDE from the opposite edge.
                        if (corner == 0 || corner == 2) frame.left = clamp(frame.left + dx, imageRect.left, frame.right - MIN_SIDE);
                        else frame.right = clamp(frame.right + dx, frame.left + MIN_SIDE, imageRect.right);
                        if (corner < 2) frame.top = clamp(frame.top + dy, imageRect.top, frame.bottom - MIN_SIDE);
                        else frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_SIDE, imageRect.bottom);
                    }
                    invalidate();
                    break;
            }
            // lastX and lastY are updated after every event, including ACTION_DOWN, so the first
            // move measures from the touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none within reach. */
        private int findCorner(float x, float y) {
            float reach = MIN_SIDE;
            float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
            for (int i = 0; i < corners.length; i++) {
                // Corners are tested in index order and the first one within reach wins. On a
                // frame near MIN_SIDE, a touch can be near two corners, and the lower index is
                // chosen.
                if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                    return i;
                }
            }
            return -1;
        }

        private static float clamp(float v, float min, float max) {
            return Math.max(min, Math.min(max, v));
        }
    }
}
