package zalrolia.notifies;

import android.view.ViewGroup;

/**
 * The type Ad loader.
 */
public interface AdLoader {

    /**
     * Load ad to view
     *
     * @param container the container
     */
    void loadAd(ViewGroup container);
}
