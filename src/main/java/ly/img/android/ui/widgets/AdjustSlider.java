package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider for a value from min to max (e.g. the straighten angle) whose listener hears every change.
 */
public class AdjustSlider extends SeekSlider {

    public AdjustBarChangeListener changeListener;

    public AdjustSlider(Context context) {
        this(context, null);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public interface AdjustBarChangeListener {
        void onValueChanged(AdjustSlider slider, float value, boolean fromUser);
    }
}
