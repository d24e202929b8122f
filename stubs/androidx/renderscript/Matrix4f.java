/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

public class Matrix4f {
    final float[] mMat = new float[16];

    public Matrix4f(float[] dataArray) {
        System.arraycopy(dataArray, 0, mMat, 0, mMat.length);
    }

    public float[] getArray() {
        return mMat;
    }
}
