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

    final Type mType;
    ByteBuffer mData;

    Allocation(RenderScript rs, Type t) {
        super(rs);
        mType = t;
    }

    /** The data, made on first use: scripts never fill an allocation here, most are never read. */
    ByteBuffer data() {
        if (mData == null) {
            mData = ByteBuffer.allocate(mType.getCount() * mType.getElement().getBytesSize()).order(ByteOrder.LITTLE_ENDIAN);
        }
        mData.clear();
        return mData;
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

    /**
     * Does nothing in this stub, unlike RenderScript, which propagates changes from that usage to
     * the allocation's other usages.
     */
    public void syncAll(int srcLocation) {
    }

    public void copyFrom(Bitmap b) {
        b.copyPixelsToBuffer(data());
    }

    public void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(data());
    }

    /**
     * Copies min(array, data) ints with no checks; RenderScript throws when the array is too
     * small.
     */
    public void copyTo(int[] d) {
        ByteBuffer data = data();
        data.asIntBuffer().get(d, 0, Math.min(d.length, data.capacity() / 4));
    }

    public void copy1DRangeTo(int off, int count, byte[] d) {
        int bytes = mType.getElement().getBytesSize();
        ByteBuffer data = data();
        data.position(off * bytes);
        data.get(d, 0, count * bytes);
    }

    @Override
    public void destroy() {
        super.destroy();
        mData = null;
    }
}
