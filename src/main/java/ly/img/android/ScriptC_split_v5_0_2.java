/*
 * Wraps a compiled RenderScript split script that has two allocation globals, source at slot 0 and
 * target at slot 1, and two kernels launched over a U8_4 output. forEachDefault runs kernel slot 1
 * and forEachSecond runs kernel slot 2, each after checking the output's element against
 * rgbaElement. Bind source and target before a launch, because forEach passes only the output and
 * the launch options.
 */
package ly.img.android;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;
import androidx.renderscript.ScriptC;

public class ScriptC_split_v5_0_2
        extends ScriptC {
    public synchronized void setSource(Allocation value) {
        // The field is updated only after setVar returns. If setVar throws, source keeps its old value.
        setVar(0, value);
        this.source = value;
    }

    public synchronized void setTarget(Allocation value) {
        setVar(1, value);
        this.target = value;
    }

    public void forEachDefault(Allocation allocation) {
        forEachDefault(allocation, null);
    }

    /**
     * Runs kernel slot 1 with no input allocation, so the kernel iterates over aout's cells. A
     * null lo covers all of them.
     */
    public void forEachDefault(Allocation aout, Script.LaunchOptions lo) {
        if (!aout.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            forEach(1, null, aout, null, lo);
        }
    }

    /**
     * Null launch options cover every cell of aout.
     */
    public void forEachSecond(Allocation aout) {
        forEachSecond(aout, null);
    }

    public void forEachSecond(Allocation aout, Script.LaunchOptions lo) {
        // Same element check as forEachDefault. It throws before forEach is reached.
        if (!aout.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            forEach(2, null, aout, null, lo);
        }
    }

    /**
     * Builds rgbaElement after loading the script. Both forEach methods read it for their element
     * check.
     */
    public ScriptC_split_v5_0_2(RenderScript renderScript) {
        super(renderScript, "split_v5_0_2", split_v5_0_2BitCode.getBitCode32(), split_v5_0_2BitCode.getBitCode64());
        this.u8Element = Element.U8(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public Allocation target;
    public Allocation source;
    public Element rgbaElement;
    public Element u8Element;

}
