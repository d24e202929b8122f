/*
 * Measures and draws multi-line text with one shared TextPaint. The width is the widest line and
 * the height is the line height times the line count. draw centres each line horizontally and the
 * whole block vertically.
 */
package ly.img.android.sdk.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Draws a text of one or more lines centred in a box; the text size sets the line height.
 */
public class TextInBoundsDrawer {

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextInBoundsDrawer() {
        textPaint.setTextSize(100f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public float getLineHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this is the full glyph height; for example, ascent -90 and
        // descent 25 give 115.
        return metrics.descent - metrics.ascent;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * @return width and height the text needs
     */
    public float[] measure(String text) {
        // A limit of -1 keeps trailing empty lines, so "a\n" counts as two lines. Empty text is
        // one line of width 0, reported as 1.
        String[] lines = text.split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        return new float[]{Math.max(1f, width), getLineHeight() * lines.length};
    }

    /**
     * Draws the text's lines centred on the canvas, in the given colour on the background colour.
     */
    public void draw(Canvas canvas, String text, int color, int backgroundColor) {
        canvas.drawColor(backgroundColor);
        textPaint.setColor(color);
        String[] lines = text.split("\n", -1);
        float lineHeight = getLineHeight();
        // The block is centred, then -ascent is added to move from a line's top to its baseline.
        // Height 400, line height 115, two lines and ascent -90 give 85 + 90 = 175, with the
        // second line at 290.
        float top = (canvas.getHeight() - lineHeight * lines.length) / 2f - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], canvas.getWidth() / 2f, top + i * lineHeight, textPaint);
        }
    }
}
