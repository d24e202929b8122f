package ly.img.android.ui.panels;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * An entry of a panel's option list standing for a value (a mode, a blend mode, ...).
 */
public class OptionEntry<T> extends AbstractConfig {

    public final T value;
    public final String label;

    public OptionEntry(T value, String label) {
        super(0);
        this.value = value;
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
