/*
 * Exposes a RenderScript JPEG script to Java code. The constructor loads the script from its 32-
 * and 64-bit bitcode and builds the element types that the kernel launchers check against. Each
 * setter binds an Allocation to a script global by slot and keeps the same reference in a public
 * field, so callers can read back what the script was last given. Invoke wrappers pack their
 * arguments into a FieldPacker sized to exactly the packed fields. Each forEach wrapper rejects an
 * allocation with the wrong element type before it launches its kernel slot.
 */
package ly.img.android.sdk.encoder;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;
import androidx.renderscript.ScriptC;

public class ScriptC_jpeg_v5_0_2 extends ScriptC {
    public Allocation blockBuffer;
    public Allocation coefficientBuffer;
    public Element i16x3Element;
    public Element i32Element;
    public Allocation imageInput;
    public Allocation sizeBuffer;
    public Element u32Element;
    public Element u8x4Element;

    public ScriptC_jpeg_v5_0_2(RenderScript rs) {
        super(rs, "jpeg_v5_0_2", jpeg_v5_0_2BitCode.getBitCode32(), jpeg_v5_0_2BitCode.getBitCode64());
        // These elements are created from the same context as the script, and the forEach checks
        // below compare input allocations against them.
        this.i32Element = Element.I32(rs);
        this.u32Element = Element.U32(rs);
        this.u8x4Element = Element.U8_4(rs);
        this.i16x3Element = Element.I16_3(rs);
    }

    public void encodeRows() {
        invoke(0);
    }

    public void setImageSize(long w, long h) {
        // Two unsigned 32-bit values of four bytes each fill the 8-byte packer exactly, and the
        // script receives them in this order, width first.
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addU32(w);
        fieldPacker.addU32(h);
        invoke(2, fieldPacker);
    }

    /**
     * Synchronized on this instance, so concurrent setter calls cannot interleave the setVar with
     * the field update.
     */
    public synchronized void setImageInput(Allocation allocation) {
        setVar(3, allocation);
        this.imageInput = allocation;
    }

    public synchronized void setSizeBuffer(Allocation sizeBuffer) {
        setVar(7, sizeBuffer);
        this.sizeBuffer = sizeBuffer;
    }

    public synchronized void setBlockBuffer(Allocation blockBuffer) {
        setVar(5, blockBuffer);
        this.blockBuffer = blockBuffer;
    }

    public synchronized void setCoefficientBuffer(Allocation coefficientBuffer) {
        setVar(6, coefficientBuffer);
        this.coefficientBuffer = coefficientBuffer;
    }

    /**
     * Null launch options are passed through to forEach, so the kernel runs over the whole
     * allocation.
     */
    public void forEachI16x3(Allocation allocation) {
        forEachI16x3(allocation, null);
    }

    public void forEachI16x3(Allocation allocation, Script.LaunchOptions options) {
        // isCompatible compares the element's data type and vector size, so an allocation built
        // with another element fails here with RSRuntimeException and never reaches the kernel.
        if (!allocation.getType().getElement().isCompatible(this.i16x3Element)) {
            throw new RSRuntimeException("Type mismatch with I16_3!");
        }
        forEach(4, allocation, null, null, options);
    }

    public void forEachU8x4(Allocation allocation) {
        forEachU8x4(allocation, null);
    }

    public void forEachU8x4(Allocation allocation, Script.LaunchOptions options) {
        if (!allocation.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, allocation, null, null, options);
    }

    public void forEachU8x4Alt(Allocation allocation) {
        forEachU8x4Alt(allocation, null);
    }

    /**
     * The three U8_4 launchers share the same check but run different kernel slots, so choosing
     * among them picks the script routine, not the accepted input type.
     */
    public void forEachU8x4Alt(Allocation allocation, Script.LaunchOptions options) {
        if (!allocation.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(3, allocation, null, null, options);
    }

    public void forEachU8x4Second(Allocation allocation) {
        forEachU8x4Second(allocation, null);
    }

    public void forEachU8x4Second(Allocation allocation, Script.LaunchOptions options) {
        if (!allocation.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(2, allocation, null, null, options);
    }

    public void finish() {
        invoke(5);
    }

    /**
     * Uses the same 8-byte layout as setImageSize: the first value, then the second, each packed
     * as unsigned 32-bit.
     */
    public void setOffsets(long yOffset, long cOffset) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addU32(yOffset);
        fieldPacker.addU32(cOffset);
        invoke(6, fieldPacker);
    }

    public void setTableParams(int qualityTable, int huffYEnum, int huffCEnum) {
        // Three signed 32-bit ints make 12 bytes, packed in parameter order.
        FieldPacker fieldPacker = new FieldPacker(12);
        fieldPacker.addI32(qualityTable);
        fieldPacker.addI32(huffYEnum);
        fieldPacker.addI32(huffCEnum);
        invoke(7, fieldPacker);
    }
}
