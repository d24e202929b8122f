package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider from min to max (floats). Its listener hears each change (d) and the end of a drag (e).
 */
public class SeekSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public static final int STEPS = 1000;

    public float min = 0f;
    public float max = 1f;
    public OnSeekBarChangeListener listener;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setMax(STEPS);
        super.setOnSeekBarChangeListener(this);
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Sets the top of the value range (the bar itself always has STEPS steps).
     */
    @Override
    public synchronized void setMax(int max) {
        this.max = max;
    }

    public void setValue(float value) {
        float range = max - min;
        setProgress(range == 0 ? 0 : Math.round((value - min) / range * STEPS));
    }

    /**
     * Animated property "value".
     */
    public float getValue() {
        return min + getProgress() / (float) STEPS * (max - min);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null && fromUser) {
            listener.onSliderValueChanged(this, getValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onSliderReleased(this, getValue());
        }
    }

    public interface OnSeekBarChangeListener {
        /**
         * The value changed.
         */
        void onSliderValueChanged(SeekSlider slider, float value);

        /**
         * The user let go of the slider.
         */
        void onSliderReleased(SeekSlider slider, float value);
    }
}
