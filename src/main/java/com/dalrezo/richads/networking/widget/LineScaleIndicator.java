/*
 * Draws five rounded vertical bars across the drawable, each stretched vertically by its entry in
 * scales, which subclass animators update.
 */
package com.dalrezo.richads.networking.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class LineScaleIndicator extends Indicator {

    public float[] scales = new float[]{1, 1, 1, 1, 1};

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // Eleven units give five bars with gaps and margins; integer division truncates, so a
        // width of 100 gives 9.
        float lineWidth = getWidth() / 11;

        //矩形中心点的横、纵坐标
        float translateY = getHeight() / 2;

        for (int i = 0; i < 5; i++) {
            canvas.save();

            // Bar i is centred at (2i + 1.5) units, so bar 0 spans units 1 to 2 and bar 4 spans
            // units 9 to 10.
            canvas.translate((i * 2 + 2) * lineWidth - lineWidth / 2, translateY);
            canvas.scale(1, scales[i]);
            // Unscaled bars cover 80 percent of the height and are scaled about the vertical
            // centre.
            RectF rect = new RectF(-lineWidth / 2, -getHeight() / 2.5f, lineWidth / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rect, 5, 5, paint);
            canvas.restore();
        }
    }
}
