/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

public class Type extends BaseObj {
    final Element mElement;
    final int mDimX;
    final int mDimY;
    final boolean mDimMipmaps;

    Type(RenderScript rs, Element e, int x, int y, boolean mipmaps) {
        super(rs);
        mElement = e;
        mDimX = x;
        mDimY = y;
        mDimMipmaps = mipmaps;
    }

    public Element getElement() {
        return mElement;
    }

    public int getX() {
        return mDimX;
    }

    public int getY() {
        return mDimY;
    }

    /**
     * Counts only the base level and ignores mDimMipmaps, where the library adds every mipmap
     * level; for example X=4 and Y unset (0) gives 4.
     */
    public int getCount() {
        return mDimX * Math.max(mDimY, 1);
    }

    public static class Builder {
        final RenderScript mRS;
        final Element mElement;
        int mDimX = 1;
        int mDimY;
        boolean mDimMipmaps;

        public Builder(RenderScript rs, Element e) {
            mRS = rs;
            mElement = e;
        }

        public Builder setX(int value) {
            if (value < 1) {
                throw new RSIllegalArgumentException("Values of less than 1 for Dimension X are not valid.");
            }
            mDimX = value;
            return this;
        }

        public Builder setY(int value) {
            if (value < 1) {
                throw new RSIllegalArgumentException("Values of less than 1 for Dimension Y are not valid.");
            }
            mDimY = value;
            return this;
        }

        public Builder setMipmaps(boolean value) {
            mDimMipmaps = value;
            return this;
        }

        public Type create() {
            return new Type(mRS, mElement, mDimX, mDimY, mDimMipmaps);
        }
    }
}
