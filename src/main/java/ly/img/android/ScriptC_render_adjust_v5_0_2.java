/*
 * Binds the kernel's globals by slot number and runs the kernel over an output allocation. The
 * setters write slots 0 to 5, and those indices must match the order in which the script declares
 * its globals. The source image is never passed to forEach: the kernel reads it from the global
 * that setInputAllocation sets, so that call must come before renderTo.
 */
package ly.img.android;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.Matrix4f;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;
import androidx.renderscript.ScriptC;

/**
 * Wraps the render_adjust_v5_0_2 kernel: highlights, shadows, gamma and a colour matrix applied to
 * the input allocation and written to the output allocation.
 */
public class ScriptC_render_adjust_v5_0_2 extends ScriptC {
    public Element floatElement;
    public Element float4Element;
    public Element rgbaElement;
    public Allocation input;

    public ScriptC_render_adjust_v5_0_2(RenderScript renderScript) {
        super(renderScript, "render_adjust_v5_0_2", render_adjust_v5_0_2BitCode.getBitCode32(), render_adjust_v5_0_2BitCode.getBitCode64());
        this.floatElement = Element.F32(renderScript);
        this.float4Element = Element.F32_4(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public synchronized void setInputAllocation(Allocation value) {
        setVar(0, value);
        this.input = value;
    }

    public synchronized void setHighlight(float value) {
        setVar(1, value);
    }

    public synchronized void setShadow(float value) {
        setVar(2, value);
    }

    public synchronized void setGamma(float value) {
        setVar(3, value);
    }

    public synchronized void setColorMatrix(Matrix4f value) {
        // 64 bytes hold the 4x4 float matrix: 16 values of 4 bytes each.
        FieldPacker fieldPacker = new FieldPacker(64);
        fieldPacker.addMatrix(value);
        setVar(4, fieldPacker);
    }

    public synchronized void setColorOffset(Float4 value) {
        // 16 bytes hold one float4 of four 4-byte floats, described to the runtime as one element
        // of float4Element with dimensions {1}.
        FieldPacker fieldPacker = new FieldPacker(16);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        setVar(5, fieldPacker, this.float4Element, arrayOfInt);
    }

    public void renderTo(Allocation aout) {
        renderTo(aout, null);
    }

    public void renderTo(Allocation aout, Script.LaunchOptions lo) {
        // Only RGBA with 8 bits per channel is accepted as output; any other element fails here,
        // before the kernel is launched.
        if (!aout.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(0, null, aout, null, lo);
    }
}
