/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

public class Float4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public Float4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
