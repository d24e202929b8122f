package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider for a value from min to max (e.g. the straighten angle).
 */
public class AdjustSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public int min = 0;
    public int max = 100;
    public AdjustBarChangeListener changeListener;

    public AdjustSlider(Context context) {
        this(context, null);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setMax(1000);
        setOnSeekBarChangeListener(this);
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public synchronized void setMax(int max) {
        this.max = max;
    }

    public void setValue(float value) {
        int range = max - min;
        setProgress(range == 0 ? 0 : Math.round((value - min) / range * 1000));
    }

    public float getValue() {
        return min + getProgress() / 1000f * (max - min);
    }

    public void setChangeListener(AdjustBarChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (changeListener != null) {
            changeListener.onValueChanged(this, getValue(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface AdjustBarChangeListener {
        void onValueChanged(AdjustSlider slider, float value, boolean fromUser);
    }
}
