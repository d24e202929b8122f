/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

public class Element extends BaseObj {
    final String mKind;
    final int mBytes;

    Element(RenderScript rs, String kind, int bytes) {
        super(rs);
        mKind = kind;
        mBytes = bytes;
    }

    public int getBytesSize() {
        return mBytes;
    }

    public boolean isCompatible(Element e) {
        return e != null && (this == e || (mKind.equals(e.mKind) && mBytes == e.mBytes));
    }

    /**
     * Each call makes a new Element, whereas RenderScript returns one cached per context, so ==
     * between two calls differs.
     */
    public static Element U8(RenderScript rs) { return new Element(rs, "U8", 1); }
    public static Element U8_4(RenderScript rs) { return new Element(rs, "U8_4", 4); }
    public static Element U32(RenderScript rs) { return new Element(rs, "U32", 4); }
    public static Element I32(RenderScript rs) { return new Element(rs, "I32", 4); }
    public static Element I16_3(RenderScript rs) { return new Element(rs, "I16_3", 8); }
    public static Element F32(RenderScript rs) { return new Element(rs, "F32", 4); }
    public static Element F32_2(RenderScript rs) { return new Element(rs, "F32_2", 8); }
    public static Element F32_4(RenderScript rs) { return new Element(rs, "F32_4", 16); }
}
