/*
 * Stand-in for androidx.renderscript (the RenderScript support library, which no registry serves).
 * RenderScript is a renderer, so this is a plain stand-in, not a rebuild: contexts, elements, types
 * and allocations hold and copy their data; scripts keep the values set on them, but their kernels
 * cannot run (no bitcode, no runtime), so forEach and invoke do nothing. See stubs/README.md.
 */
package androidx.renderscript;

import java.util.HashMap;
import java.util.Map;

public class Script extends BaseObj {
    /** The values set on the script's globals, by slot. */
    final Map<Integer, Object> mVars = new HashMap<Integer, Object>();

    Script(RenderScript rs) {
        super(rs);
    }

    /** A kernel launch: the kernels cannot run here, so the allocations keep their data. */
    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
    }

    /** An invokable function: cannot run here. */
    protected void invoke(int slot) {
    }

    protected void invoke(int slot, FieldPacker v) {
    }

    public void setVar(int index, float v) {
        mVars.put(index, v);
    }

    public void setVar(int index, int v) {
        mVars.put(index, v);
    }

    public void setVar(int index, BaseObj o) {
        mVars.put(index, o);
    }

    public void setVar(int index, FieldPacker v) {
        // Keeps the packer's own backing array, so later adds to that packer change the stored
        // value; the library copies the bytes to the script at this call.
        mVars.put(index, v.getData());
    }

    public void setVar(int index, FieldPacker v, Element e, int[] dims) {
        mVars.put(index, v.getData());
    }

    public static final class LaunchOptions {
    }
}
