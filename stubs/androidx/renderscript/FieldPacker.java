/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FieldPacker {
    final ByteBuffer mData;

    public FieldPacker(int len) {
        mData = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void addI32(int v) {
        mData.putInt(v);
    }

    public void addU32(long v) {
        // Out-of-range values throw a plain IllegalArgumentException in this stub, where the
        // support library throws its RSIllegalArgumentException with the same message.
        if (v < 0 || v > 0xffffffffL) {
            throw new IllegalArgumentException("Saving value out of range for type");
        }
        mData.putInt((int) v);
    }

    public void addF32(float v) {
        mData.putFloat(v);
    }

    public void addF32(Float2 v) {
        addF32(v.x);
        addF32(v.y);
    }

    public void addF32(Float4 v) {
        addF32(v.x);
        addF32(v.y);
        addF32(v.z);
        addF32(v.w);
    }

    public void addMatrix(Matrix4f v) {
        for (float f : v.mMat) {
            addF32(f);
        }
    }

    public final byte[] getData() {
        return mData.array();
    }
}
