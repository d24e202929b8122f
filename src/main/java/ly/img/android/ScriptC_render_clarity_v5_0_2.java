/*
 * Wraps a compiled RenderScript clarity script. Setters write its globals by slot index, and
 * forEachDefault launches kernel slot 0 over a U8_4 output allocation. Scalars go straight to
 * setVar, while the Matrix4f and Float4 globals are first packed into FieldPackers of 64 and 16
 * bytes. Only the input allocation is also kept in a Java field.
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

public class ScriptC_render_clarity_v5_0_2
        extends ScriptC {
    /**
     * input is assigned only after setVar returns, so a throwing setVar leaves the previous allocation in
     * place.
     */
    public synchronized void setInput(Allocation value) {
        setVar(0, value);
        this.input = value;
    }

    public synchronized void setWidth(int value) {
        setVar(1, value);
    }

    public synchronized void setHeight(int value) {
        setVar(2, value);
    }

    public synchronized void setRatio(float value) {
        setVar(3, value);
    }

    /**
     * A Matrix4f is 16 floats of 4 bytes each, hence the 64-byte packer. It is written without an
     * element or dimensions, unlike setColor.
     */
    public synchronized void setMatrix(Matrix4f value) {
        FieldPacker fieldPacker = new FieldPacker(64);
        fieldPacker.addMatrix(value);
        setVar(5, fieldPacker);
    }

    /**
     * A Float4 is four 4-byte floats, 16 bytes in all, written to slot 6 with float4Element and
     * dimensions {1} as one value.
     */
    public synchronized void setColor(Float4 value) {
        FieldPacker fieldPacker = new FieldPacker(16);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(6, fieldPacker, this.float4Element, arrayOfInt);
    }

    /**
     * Loads render_clarity_v5_0_2 from its bitcode arrays and then builds the Elements.
     * rgbaElement is the one forEachDefault checks against.
     */
    public ScriptC_render_clarity_v5_0_2(RenderScript renderScript) {
        super(renderScript, "render_clarity_v5_0_2", render_clarity_v5_0_2BitCode.getBitCode32(), render_clarity_v5_0_2BitCode.getBitCode64());

        this.u8Element = Element.U8(renderScript);
        this.floatElement = Element.F32(renderScript);
        this.float2Element = Element.F32_2(renderScript);
        this.float4Element = Element.F32_4(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public Element float2Element;
    public Element floatElement;
    public Element float4Element;

    public Allocation input;
    public Element rgbaElement;
    public Element u8Element;

    /**
     * Null launch options cover the whole allocation.
     */
    public void forEachDefault(Allocation allocation) {
        forEachDefault(allocation, null);
    }

    public void forEachDefault(Allocation aout, Script.LaunchOptions lo) {
        // The check runs before forEach, so a mismatched element throws and nothing else happens.
        if (!aout.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            forEach(0, null, aout, null, lo);
        }
    }
}
