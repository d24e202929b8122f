package com.Lorbenix.PhotoEditor360.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger painting on a transparent canvas: brush size, colour, opacity (0-100) and an eraser.
 */
public class PhotoshoperDrawingView extends View {
    public final Path drawPath = new Path();
    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint canvasPaint = new Paint(Paint.DITHER_FLAG);
    public Canvas drawCanvas;
    public Bitmap canvasBitmap;
    public int paintColor = Color.BLACK;
    public int paintAlpha = 255;
    public float brushSize = 20f;
    public float lastBrushSize = 20f;
    public boolean erase;

    public PhotoshoperDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(paintColor);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null) canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                if (drawCanvas != null) drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void setColor(String newColor) {
        paintColor = Color.parseColor(newColor);
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(paintAlpha);
        invalidate();
    }

    public void setBrushSize(float newSize) {
        brushSize = newSize;
        drawPaint.setStrokeWidth(brushSize);
    }

    public void setLastBrushSize(float lastSize) {
        lastBrushSize = lastSize;
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        drawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void startNew() {
        if (drawCanvas != null) drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /** Opacity 0-100. */
    public int getPaintAlpha() {
        return Math.round(paintAlpha / 255f * 100);
    }

    public void setPaintAlpha(int newAlpha) {
        paintAlpha = Math.round(newAlpha / 100f * 255);
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(paintAlpha);
    }
}
