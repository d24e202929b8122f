package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * An ImageView showing an ImageSource: a drawable resource keeps its states (selected, enabled),
 * a URI is decoded to the view's size.
 */
public class ImageSourceView extends ImageView {

    public ImageSource imageSource;

    public ImageSourceView(Context context) {
        super(context);
    }

    public ImageSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSource(ImageSource source) {
        imageSource = source;
        if (source == null) {
            setImageDrawable(null);
        } else if (source.uri == null) {
            setImageResource(source.resourceId);
        } else {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            setImageBitmap(source.getBitmap(width, height, false));
        }
    }
}
