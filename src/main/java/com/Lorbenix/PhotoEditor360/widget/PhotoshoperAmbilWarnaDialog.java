package com.Lorbenix.PhotoEditor360.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

/**
 * Colour picker dialog: hue, saturation, value (and alpha when supported) sliders over a
 * preview swatch; OK hands the colour to the listener, Cancel tells it nothing was picked.
 */
public class PhotoshoperAmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onOk(PhotoshoperAmbilWarnaDialog dialog, int color);

        void onCancel(PhotoshoperAmbilWarnaDialog dialog);
    }

    public final AlertDialog dialog;
    public final OnAmbilWarnaListener listener;
    public final boolean supportsAlpha;
    public final float[] hsv = new float[3];
    public final View preview;
    public final SeekBar hueBar, satBar, valBar, alphaBar;
    public int alpha;

    public PhotoshoperAmbilWarnaDialog(Context context, int color, boolean supportsAlpha, OnAmbilWarnaListener listener) {
        this.listener = listener;
        this.supportsAlpha = supportsAlpha;
        Color.colorToHSV(color, hsv);
        alpha = supportsAlpha ? Color.alpha(color) : 255;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        hueBar = addBar(context, layout, 360, (int) hsv[0]);
        satBar = addBar(context, layout, 100, (int) (hsv[1] * 100));
        valBar = addBar(context, layout, 100, (int) (hsv[2] * 100));
        alphaBar = supportsAlpha ? addBar(context, layout, 255, alpha) : null;
        updatePreview();
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (this.listener != null) this.listener.onOk(this, getColor());
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (this.listener != null) this.listener.onCancel(this);
                })
                .setOnCancelListener(d -> {
                    if (this.listener != null) this.listener.onCancel(this);
                })
                .create();
    }

    public SeekBar addBar(Context context, LinearLayout layout, int max, int value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                readBars();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
        return bar;
    }

    public void readBars() {
        if (valBar == null || (supportsAlpha && alphaBar == null)) return;
        hsv[0] = Math.min(359.9f, hueBar.getProgress());
        hsv[1] = satBar.getProgress() / 100f;
        hsv[2] = valBar.getProgress() / 100f;
        if (alphaBar != null) alpha = alphaBar.getProgress();
        updatePreview();
    }

    public void updatePreview() {
        preview.setBackgroundColor(getColor());
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
