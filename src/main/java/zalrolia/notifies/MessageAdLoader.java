package zalrolia.notifies;

import android.view.ViewGroup;

import com.dalrezo.richads.networking.MaterialAdView;

/**
 * Fills the message list's ad slot with the ad layer's native card (MaterialAdView, default slot).
 */
public class MessageAdLoader implements AdLoader {

    @Override
    public void loadAd(ViewGroup container) {
        container.addView(new MaterialAdView(container.getContext()));
    }
}
