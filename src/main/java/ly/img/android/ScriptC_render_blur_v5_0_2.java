package ly.img.android;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float2;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;
import androidx.renderscript.ScriptC;

/**
 * Each setter passes its value under a fixed index. The indices do not follow method order
 * (setQuality uses 7, setChannel uses 8) and have gaps, so keep each number paired with its own
 * setter when methods are moved or added.
 */
public class ScriptC_render_blur_v5_0_2 extends ScriptC {
    /**
     * Setters are synchronized on this instance, so concurrent setter calls do not interleave. The
     * forEach methods take no lock, so a setter on another thread can run during a forEach call.
     */
    public synchronized void setRadius(float value) {
        this.l(0, value);
    }

    public synchronized void setScale(float value) {
        this.l(1, value);
    }

    public synchronized void setAlpha(float value) {
        this.l(2, value);
    }

    public synchronized void setChannel(int value) {
        this.m(8, value);
    }

    public synchronized void setQuality(int value) {
        this.m(7, value);
    }

    public synchronized void setWidth(int value) {
        this.m(9, value);
    }

    public synchronized void setHeight(int value) {
        this.m(10, value);
    }

    public synchronized void setFlag(int value) {
        this.m(11, value);
    }

    public synchronized void setPoint12(Float2 value) {
        // 8 bytes hold one Float2, which is two 4-byte floats.
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        // The dimension array has a single entry of 1, so exactly one value is written at index
        // 12.
        int[] arrayOfInt = {1};
        this.p(12, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setMask(Allocation value) {
        // The field is assigned only after n returns. If n throws, mask keeps the previous
        // allocation. Every Allocation setter below follows the same order.
        this.n(13, value);
        this.mask = value;
    }

    public synchronized void setWeights(Allocation value) {
        this.n(14, value);
        this.weights = value;
    }

    public synchronized void setLowSource(Allocation value) {
        this.n(15, value);
        this.lowSource = value;
    }

    public synchronized void setHighSource(Allocation value) {
        this.n(16, value);
        this.highSource = value;
    }

    public synchronized void setBlurred(Allocation value) {
        this.n(17, value);
        this.blurred = value;
    }

    /**
     * Same packing as setPoint12: one 8-byte Float2, with only the index changing.
     */
    public synchronized void setPoint33(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(33, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint34(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(34, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint35(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(35, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint36(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(36, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint37(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(37, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint38(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(38, fieldPacker, this.float4Element, arrayOfInt);
    }

    /**
     * Indices 39 and 40 are set further down. The method order here never implies index order.
     */
    public synchronized void setPoint41(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(41, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint42(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(42, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint43(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(43, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint44(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(44, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint45(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(45, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint46(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(46, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint47(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(47, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint48(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(48, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint3(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(3, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint4(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(4, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint5(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(5, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint6(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(6, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint27(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(27, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint28(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(28, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint29(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(29, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint30(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(30, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint31(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(31, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint32(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(32, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint39(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(39, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint40(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(40, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint49(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(49, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint50(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(50, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint51(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(51, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint52(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(52, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint53(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(53, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint54(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(54, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint55(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(55, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint56(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(56, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint57(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(57, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint58(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(58, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint59(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(59, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint60(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(60, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint61(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(61, fieldPacker, this.float4Element, arrayOfInt);
    }

    public synchronized void setPoint62(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.b(value);
        int[] arrayOfInt = {1};
        this.p(62, fieldPacker, this.float4Element, arrayOfInt);
    }

    /**
     * Like setMask, the buffer field is updated only after n succeeds.
     */
    public synchronized void setBuffer18(Allocation value) {
        this.n(18, value);
        this.buffer18 = value;
    }

    public synchronized void setBuffer19(Allocation value) {
        this.n(19, value);
        this.buffer19 = value;
    }

    public synchronized void setBuffer20(Allocation value) {
        this.n(20, value);
        this.buffer20 = value;
    }

    public synchronized void setBuffer21(Allocation value) {
        this.n(21, value);
        this.buffer21 = value;
    }

    public synchronized void setBuffer22(Allocation value) {
        this.n(22, value);
        this.buffer22 = value;
    }

    public synchronized void setBuffer23(Allocation value) {
        this.n(23, value);
        this.buffer23 = value;
    }

    public synchronized void setBuffer24(Allocation value) {
        this.n(24, value);
        this.buffer24 = value;
    }

    public synchronized void setBuffer25(Allocation value) {
        this.n(25, value);
        this.buffer25 = value;
    }

    public synchronized void setBuffer26(Allocation value) {
        this.n(26, value);
        this.buffer26 = value;
    }

    /**
     * Pass null for lo to get the one-argument overload's behaviour.
     */
    public void forEachSecond(Allocation allocation, Script.LaunchOptions lo) {
        // The element check runs before h. A mismatch throws RSRuntimeException and h is never
        // reached.
        if (!allocation.A().k().y(rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // This class uses index 1 here and index 2 in forEachDefault. ScriptC_split_v5_0_2 uses
        // the reverse, so these numbers must not be copied between classes.
        this.h(1, null, allocation, null, lo);
    }

    public ScriptC_render_blur_v5_0_2(RenderScript renderScript) {
        // The script name string and the two values from render_blur_v5_0_2BitCode are passed
        // together and stay as a set.
        super(renderScript, "render_blur_v5_0_2", render_blur_v5_0_2BitCode.a(), render_blur_v5_0_2BitCode.c());
        // The elements are created from the same RenderScript that was passed to super, so the
        // type checks compare against elements of this context.
        float2Element = Element.i(renderScript);
        float4Element = Element.j(renderScript);
        floatElement = Element.m(renderScript);
        u8Element = Element.g(renderScript);
        rgbaElement = Element.r(renderScript);
    }

    public Element float4Element;
    public Element float2Element;
    public Element floatElement;
    /**
     * These fields are public. Assigning one directly skips the setter's call to n, and the field
     * then no longer matches what was last passed through the setter.
     */
    public Allocation buffer26;
    public Allocation buffer25;
    public Allocation buffer24;
    public Allocation buffer23;
    public Allocation buffer22;
    public Allocation buffer21;
    public Allocation buffer20;
    public Allocation buffer19;
    public Allocation buffer18;
    public Allocation blurred;
    public Allocation highSource;
    public Allocation lowSource;
    public Allocation weights;
    public Allocation mask;
    public Element rgbaElement;
    public Element u8Element;

    /**
     * Passes null for the launch options and defers to the two-argument form.
     */
    public void forEachDefault(Allocation allocation) {
        forEachDefault(allocation, null);
    }

    public void forEachDefault(Allocation aout, Script.LaunchOptions lo) {
        // Any allocation whose element fails the rgbaElement check is rejected before h runs.
        if (!aout.A().k().y(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            h(2, null, aout, null, lo);
        }
    }

    public void forEachSecond(Allocation aout) {
        forEachSecond(aout, null);
    }
}
