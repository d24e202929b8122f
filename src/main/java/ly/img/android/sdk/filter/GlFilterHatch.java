/*
 * Builds a cross-hatch image on the CPU. It first makes a grey copy of the input, then sets each
 * pixel to pure black or pure white. A pixel is black when it lies on a hatch diagonal that its
 * darkness unlocks. The intensity and preview arguments do not change the result.
 */
package ly.img.android.sdk.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cross-hatch filter. The preview draws it with the GL hatch program; the export draws a
 * grey-scale rendering with dark hatch lines where the image is dark.
 */
public class GlFilterHatch extends ImageFilter {

    public static final Parcelable.Creator<GlFilterHatch> CREATOR = new Parcelable.Creator<GlFilterHatch>() {
        @Override
        public GlFilterHatch createFromParcel(Parcel source) {
            return new GlFilterHatch(source);
        }

        @Override
        public GlFilterHatch[] newArray(int size) {
            return new GlFilterHatch[size];
        }
    };

    public GlFilterHatch(int titleRes, int thumbnailRes) {
        super(titleRes, thumbnailRes);
    }

    public GlFilterHatch(Parcel in) {
        super(in);
    }

    @Override
    public Bitmap applyFilter(Bitmap image, float intensity, boolean isPreview) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint grey = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives equal red, green and blue, so any one channel carries the grey level
        // read below.
        matrix.setSaturation(0);
        grey.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(image, 0, 0, grey);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Hatch period in pixels, about 1% of the shorter side and never below 4. For example,
        // 1000x800 gives 8, and 200x300 gives 2, which is raised to 4.
        int spacing = Math.max(4, Math.min(width, height) / 100);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                // Takes the blue byte as luminance; this works only because the image was made
                // grey above.
                int luminance = pixels[i] & 0xFF;
                // Each darkness level adds one more family of lines. Below 160 it draws "\"
                // diagonals, below 100 it adds "/" diagonals (adding height keeps x - y
                // non-negative for %), and below 50 it adds "\" diagonals shifted half a period.
                // For example, with spacing 8, luminance 80 and x=3, y=5: (3+5)%8 is 0, so the
                // pixel is black.
                boolean line = (luminance < 160 && (x + y) % spacing == 0)
                        || (luminance < 100 && (x - y + height) % spacing == 0)
                        || (luminance < 50 && (x + y + spacing / 2) % spacing == 0);
                // Keeps the grey copy's alpha and sets the colour to black on a line and white
                // elsewhere.
                pixels[i] = (pixels[i] & 0xFF000000) | (line ? 0 : 0xFFFFFF);
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
