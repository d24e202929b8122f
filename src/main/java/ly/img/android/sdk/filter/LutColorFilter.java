/*
 * Recolours images by looking each pixel up in a lookup-table bitmap. The bitmap is split into
 * horizontalTileCount x verticalTileCount tiles of textureSize pixels. The blue value picks the
 * tile, and red and green pick the column and row inside it. The result is then mixed with the
 * original colour by intensity. The table is decoded from lutResource on first use and cached.
 */
package ly.img.android.sdk.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.PESDK;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

/**
 * A colour filter given by a lookup table image: tiles of textureSize x textureSize, one per blue
 * level, red along x and green along y inside each tile.
 */
public class LutColorFilter extends ImageFilter implements ImageFilter.FilterConfigIntensity {

    public static final Parcelable.Creator<LutColorFilter> CREATOR = new Parcelable.Creator<LutColorFilter>() {
        @Override
        public LutColorFilter createFromParcel(Parcel source) {
            return new LutColorFilter(source);
        }

        @Override
        public LutColorFilter[] newArray(int size) {
            return new LutColorFilter[size];
        }
    };

    /**
     * Drawable resource id of the lookup-table image.
     */
    public final int lutResource;
    public final int horizontalTileCount;
    public final int verticalTileCount;
    public final int textureSize;
    /**
     * Cached decoded table; it stays null until the first getLutBitmap() call.
     */
    public Bitmap lutBitmap = null;

    public LutColorFilter(int titleRes, int thumbnailRes, int lutResource, int horizontalTileCount, int verticalTileCount, int textureSize) {
        super(titleRes, thumbnailRes);
        this.lutResource = lutResource;
        this.horizontalTileCount = horizontalTileCount;
        this.verticalTileCount = verticalTileCount;
        this.textureSize = textureSize;
    }

    public LutColorFilter(Parcel in) {
        super(in);
        // The read order must match writeToParcel: lutResource, horizontal count, vertical count,
        // textureSize.
        lutResource = in.readInt();
        horizontalTileCount = in.readInt();
        verticalTileCount = in.readInt();
        textureSize = in.readInt();
    }

    /**
     * Synchronized so that concurrent first calls decode the resource once and share one bitmap.
     */
    public synchronized Bitmap getLutBitmap() {
        if (lutBitmap == null) {
            lutBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), lutResource);
        }
        return lutBitmap;
    }

    public int getHorizontalTileCount() {
        return horizontalTileCount;
    }

    public int getVerticalTileCount() {
        return verticalTileCount;
    }

    public int getTextureSize() {
        return textureSize;
    }

    /**
     * Looks each pixel up in the table (nearest entry) and mixes it with the original by
     * intensity.
     */
    @Override
    public Bitmap applyFilter(Bitmap image, float intensity, boolean isPreview) {
        Bitmap lut = getLutBitmap();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // Highest index inside a tile; for textureSize 64 it is 63.
        int levels = textureSize - 1;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            // Maps blue 0..255 onto tiles 0..n-1. For example, with 8x8 tiles and b=128:
            // 128/255*63 = 31.6, which rounds to tile 32, meaning column 0, row 4.
            int tile = Math.round(b / 255f * (horizontalTileCount * verticalTileCount - 1));
            // The tile's left edge plus red scaled to 0..levels. For example, tile 32 with r=255
            // gives x = 0*64 + 63 = 63.
            int x = (tile % horizontalTileCount) * textureSize + Math.round(r / 255f * levels);
            int y = (tile / horizontalTileCount) * textureSize + Math.round(g / 255f * levels);
            // Clamps to the table bitmap so that a table smaller than the tile grid does not read
            // outside it.
            int mapped = lut.getPixel(Math.min(x, lut.getWidth() - 1), Math.min(y, lut.getHeight() - 1));
            // Linear mix per channel: intensity 0 keeps the original and 1 takes the table colour.
            // For example, r=100, table value 200 and intensity 0.5 give 150.
            int mr = Math.round(r + (((mapped >> 16) & 0xFF) - r) * intensity);
            int mg = Math.round(g + (((mapped >> 8) & 0xFF) - g) * intensity);
            int mb = Math.round(b + ((mapped & 0xFF) - b) * intensity);
            // Keeps the source pixel's alpha.
            pixels[i] = (pixel & 0xFF000000) | (mr << 16) | (mg << 8) | mb;
        }
        // A mutable input is overwritten and returned itself; an immutable one is copied first.
        Bitmap result = image.isMutable() ? image : image.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes after the base fields, in the order the Parcel constructor reads them.
        dest.writeInt(lutResource);
        dest.writeInt(horizontalTileCount);
        dest.writeInt(verticalTileCount);
        dest.writeInt(textureSize);
    }
}
