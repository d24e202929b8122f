package zalrolia.notifies;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads message icons and banners with Glide.
 */
public class GlideMessageImageLoader implements MessageImageLoader {

    @Override
    public void load(ImageView imageView, String uri) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
