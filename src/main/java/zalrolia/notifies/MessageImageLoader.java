/*
 * Loads an image from a URI string into an ImageView for both message dialogs.
 */
package zalrolia.notifies;

import android.widget.ImageView;

public interface MessageImageLoader {
  void load(ImageView imageView, String uri);
}
