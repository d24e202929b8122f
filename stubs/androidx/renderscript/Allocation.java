/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Allocation extends BaseObj {
    public static final int USAGE_SCRIPT = 0x0001;
    public static final int USAGE_SHARED = 0x0080;

    final Type mType;
    ByteBuffer mData;

    Allocation(RenderScript rs, Type t) {
        super(rs);
        mType = t;
        mData = ByteBuffer.allocate(t.getCount() * t.getElement().getBytesSize()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(rs, type);
    }

    public static Allocation createSized(RenderScript rs, Element e, int count) {
        return new Allocation(rs, new Type.Builder(rs, e).setX(count).create());
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Type t = new Type.Builder(rs, Element.U8_4(rs)).setX(b.getWidth()).setY(b.getHeight()).create();
        Allocation a = new Allocation(rs, t);
        a.copyFrom(b);
        return a;
    }

    public Type getType() {
        return mType;
    }

    public void syncAll(int srcLocation) {
    }

    public void copyFrom(Bitmap b) {
        mData.clear();
        b.copyPixelsToBuffer(mData);
        mData.clear();
    }

    public void copyTo(Bitmap b) {
        mData.clear();
        b.copyPixelsFromBuffer(mData);
        mData.clear();
    }

    public void copyTo(int[] d) {
        mData.clear();
        mData.asIntBuffer().get(d, 0, Math.min(d.length, mData.capacity() / 4));
    }

    public void copy1DRangeTo(int off, int count, byte[] d) {
        int bytes = mType.getElement().getBytesSize();
        mData.clear();
        mData.position(off * bytes);
        mData.get(d, 0, count * bytes);
        mData.clear();
    }

    @Override
    public void destroy() {
        super.destroy();
        mData = null;
    }
}
