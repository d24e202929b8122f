/*
 * Wraps a compiled RenderScript blur script so Java code can set the script's global variables by
 * slot index and launch two of its kernels. Each setter writes one global. Scalars go straight to
 * Script.setVar. Float2 values are first packed into an 8-byte FieldPacker. The camelCase
 * Allocation setters also keep the bound allocation in a public field. The Element objects built
 * in the constructor are read later: float2Element when packing every Float2 global, and
 * rgbaElement for the U8_4 check in forEachDefault and forEachSecond. Set the globals before a
 * launch, because forEach passes only the output allocation and the launch options.
 */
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
 * Each slot from 0 to 123 is written by exactly one setter. A new global needs a slot index that
 * matches the script's own numbering, and reusing a number would make two setters overwrite the
 * same global. All setters are synchronized on the instance, but the forEach methods are not.
 */
public class ScriptC_render_blur_v5_0_2 extends ScriptC {
    /**
     * Writes the float to slot 0. Nothing here checks the range, so negative values, zero or NaN
     * reach the script as given.
     */
    public synchronized void setRadius(float value) {
        this.setVar(0, value);
    }

    public synchronized void setScale(float value) {
        this.setVar(1, value);
    }

    public synchronized void setAlpha(float value) {
        this.setVar(2, value);
    }

    /**
     * Channel is slot 8 and quality is slot 7, so their order in the class does not follow slot
     * order. The index in each setVar call decides which global changes.
     */
    public synchronized void setChannel(int value) {
        this.setVar(8, value);
    }

    public synchronized void setQuality(int value) {
        this.setVar(7, value);
    }

    /**
     * Width (slot 9) and height (slot 10) are passed unchecked, so zero or negative values reach
     * the script unchanged.
     */
    public synchronized void setWidth(int value) {
        this.setVar(9, value);
    }

    public synchronized void setHeight(int value) {
        this.setVar(10, value);
    }

    public synchronized void setFlag(int value) {
        this.setVar(11, value);
    }

    /**
     * For every setPointN the number in the name equals its slot. The Float2 is packed as two
     * 4-byte floats, x then y, into exactly 8 bytes. For example, new Float2(0.5f, 0.25f) fills
     * the whole packer and is written to slot 12 with float2Element.
     */
    public synchronized void setPoint12(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        // The dimensions array {1} marks the global as a single float2 rather than an array of
        // them.
        int[] arrayOfInt = {1};
        this.setVar(12, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Binds slot 13 and keeps the allocation in mask so Java code can reach what was last bound.
     */
    public synchronized void setMask(Allocation value) {
        // The field is assigned only after setVar returns. If setVar throws, mask keeps the previous
        // allocation. Every Allocation setter below follows the same order.
        this.setVar(13, value);
        this.mask = value;
    }

    public synchronized void setWeights(Allocation value) {
        this.setVar(14, value);
        this.weights = value;
    }

    /**
     * lowSource, highSource and blurred take slots 15, 16 and 17, straight after weights at 14.
     */
    public synchronized void setLowSource(Allocation value) {
        this.setVar(15, value);
        this.lowSource = value;
    }

    public synchronized void setHighSource(Allocation value) {
        this.setVar(16, value);
        this.highSource = value;
    }

    public synchronized void setBlurred(Allocation value) {
        this.setVar(17, value);
        this.blurred = value;
    }

    /**
     * Slots 33 to 38 are one run of Float2 globals. Each call builds its own FieldPacker, so
     * concurrent setters share no buffer, and the instance lock only orders their setVar calls.
     */
    public synchronized void setPoint33(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(33, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint34(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(34, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint35(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(35, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint36(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(36, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint37(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(37, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint38(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(38, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slots 41 to 48 follow here. Slots 39 and 40 are written by setPoint39 and setPoint40 further
     * down, so method order does not match slot order.
     */
    public synchronized void setPoint41(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(41, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint42(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(42, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint43(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(43, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint44(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(44, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint45(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(45, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint46(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(46, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint47(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(47, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint48(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(48, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slots 3 to 6 sit between alpha at slot 2 and quality at slot 7, even though their setters
     * come after the higher-numbered points.
     */
    public synchronized void setPoint3(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(3, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint4(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(4, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint5(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(5, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint6(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(6, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slots 27 to 32 start right after buffer slot 26 and end just before setPoint33's slot.
     */
    public synchronized void setPoint27(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(27, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint28(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(28, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint29(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(29, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint30(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(30, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint31(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(31, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint32(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(32, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint39(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(39, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint40(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(40, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slots 49 to 62 finish the Float2 run. Taken together, slots 3 to 6, 12 and 27 to 62 are all
     * packed Float2 globals written with float2Element.
     */
    public synchronized void setPoint49(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(49, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint50(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(50, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint51(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(51, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint52(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(52, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint53(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(53, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint54(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(54, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint55(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(55, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint56(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(56, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint57(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(57, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint58(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(58, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint59(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(59, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint60(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(60, fieldPacker, this.float2Element, arrayOfInt);
    }

    public synchronized void setPoint61(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(61, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slot 62 is the highest slot in the camelCase group. The snake_case setters further down
     * continue from slot 63.
     */
    public synchronized void setPoint62(Float2 value) {
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(62, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Like setMask, the buffer field is updated only after setVar succeeds.
     */
    public synchronized void setBuffer18(Allocation value) {
        // Slots 18 to 26 take buffer18 through buffer26, so the number in each name equals its
        // slot.
        this.setVar(18, value);
        this.buffer18 = value;
    }

    public synchronized void setBuffer19(Allocation value) {
        this.setVar(19, value);
        this.buffer19 = value;
    }

    public synchronized void setBuffer20(Allocation value) {
        this.setVar(20, value);
        this.buffer20 = value;
    }

    public synchronized void setBuffer21(Allocation value) {
        this.setVar(21, value);
        this.buffer21 = value;
    }

    public synchronized void setBuffer22(Allocation value) {
        this.setVar(22, value);
        this.buffer22 = value;
    }

    public synchronized void setBuffer23(Allocation value) {
        this.setVar(23, value);
        this.buffer23 = value;
    }

    public synchronized void setBuffer24(Allocation value) {
        this.setVar(24, value);
        this.buffer24 = value;
    }

    public synchronized void setBuffer25(Allocation value) {
        this.setVar(25, value);
        this.buffer25 = value;
    }

    /**
     * buffer26 is the highest Allocation slot in the camelCase group. The snake_case group binds
     * Allocations again at slots 74 to 87.
     */
    public synchronized void setBuffer26(Allocation value) {
        this.setVar(26, value);
        this.buffer26 = value;
    }

    /**
     * Launches kernel slot 1 with no input allocation and the given allocation as output, so the
     * kernel iterates over the output's cells. lo can narrow that range, and null covers all of
     * it.
     */
    public void forEachSecond(Allocation allocation, Script.LaunchOptions lo) {
        // The element check runs before forEach. A mismatch throws RSRuntimeException and forEach is never
        // reached.
        if (!allocation.getType().getElement().isCompatible(rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // This method uses kernel slot 1, while forEachDefault uses slot 2. The kernel numbers
        // come from the script, not from the order of the methods.
        this.forEach(1, null, allocation, null, lo);
    }

    /**
     * Loads the script named render_blur_v5_0_2 from the 32-bit and 64-bit bitcode arrays, and
     * only then creates the Element objects that later setters and element checks read.
     */
    public ScriptC_render_blur_v5_0_2(RenderScript renderScript) {
        super(renderScript, "render_blur_v5_0_2", render_blur_v5_0_2BitCode.getBitCode32(), render_blur_v5_0_2BitCode.getBitCode64());
        // F32_2 is two 32-bit floats, which matches the 8 bytes packed by setPoint and setFloat2.
        float2Element = Element.F32_2(renderScript);
        floatElement = Element.F32(renderScript);
        u8Element = Element.U8(renderScript);
        // U8_4 is four unsigned bytes per cell. Both forEach methods compare the output against
        // it, so for example an allocation of float4 elements fails their check.
        rgbaElement = Element.U8_4(renderScript);
    }

    /**
     * Read on every Float2 write. Reassigning this public field changes the element that setPoint
     * and setFloat2 pass to setVar.
     */
    public Element float2Element;
    public Element floatElement;
    /**
     * These fields are public. Assigning one directly skips the setter's call to setVar, and the field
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
    /**
     * Holds what setMask last bound, or null before the first call.
     */
    public Allocation mask;
    public Element rgbaElement;
    public Element u8Element;

    /**
     * Passes null launch options, so the launch covers every cell of the allocation.
     */
    public void forEachDefault(Allocation allocation) {
        forEachDefault(allocation, null);
    }

    /**
     * Launches kernel slot 2 over aout with no input allocation.
     */
    public void forEachDefault(Allocation aout, Script.LaunchOptions lo) {
        // Any allocation whose element fails the rgbaElement check is rejected before forEach runs.
        if (!aout.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            forEach(2, null, aout, null, lo);
        }
    }

    public void forEachSecond(Allocation aout) {
        forEachSecond(aout, null);
    }

    /*
     * The globals below are the ones FocusOperation sets by name. The kernel's source is not part
     * of this project, so their slots are numbered on from the last declared one.
     */
    private void setFloat2(int slot, Float2 value) {
        // Shared by the snake_case Float2 setters. It is not synchronized itself and runs under
        // the lock held by its synchronized public callers. The packing matches the setPoint
        // methods: 8 bytes, float2Element, dimensions {1}.
        FieldPacker fieldPacker = new FieldPacker(8);
        fieldPacker.addF32(value);
        int[] arrayOfInt = {1};
        this.setVar(slot, fieldPacker, this.float2Element, arrayOfInt);
    }

    /**
     * Slots 63 to 66 take the int globals steps, lodCount, linear and lod, passed without checks.
     */
    public synchronized void set_steps(int value) {
        this.setVar(63, value);
    }

    public synchronized void set_lodCount(int value) {
        this.setVar(64, value);
    }

    public synchronized void set_linear(int value) {
        this.setVar(65, value);
    }

    public synchronized void set_lod(int value) {
        this.setVar(66, value);
    }

    /**
     * Slots 67 and 68 take the float globals gradientRadius and falloff.
     */
    public synchronized void set_gradientRadius(float value) {
        this.setVar(67, value);
    }

    public synchronized void set_falloff(float value) {
        this.setVar(68, value);
    }

    /**
     * Slots 69 to 73 take five Float2 globals through setFloat2.
     */
    public synchronized void set_direction(Float2 value) {
        setFloat2(69, value);
    }

    public synchronized void set_focusStart(Float2 value) {
        setFloat2(70, value);
    }

    public synchronized void set_focusEnd(Float2 value) {
        setFloat2(71, value);
    }

    public synchronized void set_maxCoord(Float2 value) {
        setFloat2(72, value);
    }

    public synchronized void set_offset(Float2 value) {
        setFloat2(73, value);
    }

    /**
     * Slots 74 and 75 bind input and output. Unlike the camelCase Allocation setters, these keep
     * no Java field, so the caller's own reference is the only handle to the bound allocation.
     */
    public synchronized void set_input(Allocation value) {
        this.setVar(74, value);
    }

    public synchronized void set_output(Allocation value) {
        this.setVar(75, value);
    }

    /**
     * lodTextureN binds slot 76 + N, so lodTexture0 is slot 76 and lodTexture11 is slot 87, twelve
     * textures in all.
     */
    public synchronized void set_lodTexture0(Allocation value) {
        this.setVar(76, value);
    }

    public synchronized void set_lodTexture1(Allocation value) {
        this.setVar(77, value);
    }

    public synchronized void set_lodTexture2(Allocation value) {
        this.setVar(78, value);
    }

    public synchronized void set_lodTexture3(Allocation value) {
        this.setVar(79, value);
    }

    public synchronized void set_lodTexture4(Allocation value) {
        this.setVar(80, value);
    }

    public synchronized void set_lodTexture5(Allocation value) {
        this.setVar(81, value);
    }

    public synchronized void set_lodTexture6(Allocation value) {
        this.setVar(82, value);
    }

    public synchronized void set_lodTexture7(Allocation value) {
        this.setVar(83, value);
    }

    public synchronized void set_lodTexture8(Allocation value) {
        this.setVar(84, value);
    }

    public synchronized void set_lodTexture9(Allocation value) {
        this.setVar(85, value);
    }

    /**
     * 76 + 10 gives slot 86.
     */
    public synchronized void set_lodTexture10(Allocation value) {
        this.setVar(86, value);
    }

    public synchronized void set_lodTexture11(Allocation value) {
        this.setVar(87, value);
    }

    /**
     * lodMaxCoordN writes slot 88 + N, continuing right after lodTexture11 at 87. lodMaxCoord11
     * lands on slot 99.
     */
    public synchronized void set_lodMaxCoord0(Float2 value) {
        setFloat2(88, value);
    }

    public synchronized void set_lodMaxCoord1(Float2 value) {
        setFloat2(89, value);
    }

    public synchronized void set_lodMaxCoord2(Float2 value) {
        setFloat2(90, value);
    }

    public synchronized void set_lodMaxCoord3(Float2 value) {
        setFloat2(91, value);
    }

    public synchronized void set_lodMaxCoord4(Float2 value) {
        setFloat2(92, value);
    }

    public synchronized void set_lodMaxCoord5(Float2 value) {
        setFloat2(93, value);
    }

    public synchronized void set_lodMaxCoord6(Float2 value) {
        setFloat2(94, value);
    }

    public synchronized void set_lodMaxCoord7(Float2 value) {
        setFloat2(95, value);
    }

    public synchronized void set_lodMaxCoord8(Float2 value) {
        setFloat2(96, value);
    }

    public synchronized void set_lodMaxCoord9(Float2 value) {
        setFloat2(97, value);
    }

    public synchronized void set_lodMaxCoord10(Float2 value) {
        setFloat2(98, value);
    }

    public synchronized void set_lodMaxCoord11(Float2 value) {
        setFloat2(99, value);
    }

    /**
     * lodTexOffsetN writes slot 100 + N, so the per-level Float2 groups are 12 slots apart. Level
     * 5, for example, uses 93, 105 and 117 for max coord, offset and scale.
     */
    public synchronized void set_lodTexOffset0(Float2 value) {
        setFloat2(100, value);
    }

    public synchronized void set_lodTexOffset1(Float2 value) {
        setFloat2(101, value);
    }

    public synchronized void set_lodTexOffset2(Float2 value) {
        setFloat2(102, value);
    }

    public synchronized void set_lodTexOffset3(Float2 value) {
        setFloat2(103, value);
    }

    public synchronized void set_lodTexOffset4(Float2 value) {
        setFloat2(104, value);
    }

    public synchronized void set_lodTexOffset5(Float2 value) {
        setFloat2(105, value);
    }

    public synchronized void set_lodTexOffset6(Float2 value) {
        setFloat2(106, value);
    }

    public synchronized void set_lodTexOffset7(Float2 value) {
        setFloat2(107, value);
    }

    public synchronized void set_lodTexOffset8(Float2 value) {
        setFloat2(108, value);
    }

    public synchronized void set_lodTexOffset9(Float2 value) {
        setFloat2(109, value);
    }

    public synchronized void set_lodTexOffset10(Float2 value) {
        setFloat2(110, value);
    }

    public synchronized void set_lodTexOffset11(Float2 value) {
        setFloat2(111, value);
    }

    /**
     * lodTexScaleN writes slot 112 + N. For level 11 that is slot 123, the highest slot any setter
     * here writes.
     */
    public synchronized void set_lodTexScale0(Float2 value) {
        setFloat2(112, value);
    }

    public synchronized void set_lodTexScale1(Float2 value) {
        setFloat2(113, value);
    }

    public synchronized void set_lodTexScale2(Float2 value) {
        setFloat2(114, value);
    }

    public synchronized void set_lodTexScale3(Float2 value) {
        setFloat2(115, value);
    }

    public synchronized void set_lodTexScale4(Float2 value) {
        setFloat2(116, value);
    }

    public synchronized void set_lodTexScale5(Float2 value) {
        setFloat2(117, value);
    }

    public synchronized void set_lodTexScale6(Float2 value) {
        setFloat2(118, value);
    }

    public synchronized void set_lodTexScale7(Float2 value) {
        setFloat2(119, value);
    }

    public synchronized void set_lodTexScale8(Float2 value) {
        setFloat2(120, value);
    }

    public synchronized void set_lodTexScale9(Float2 value) {
        setFloat2(121, value);
    }

    public synchronized void set_lodTexScale10(Float2 value) {
        setFloat2(122, value);
    }

    /**
     * Last of the per-level setters. For level N the four slots are lodTexture 76 + N, lodMaxCoord
     * 88 + N, lodTexOffset 100 + N and lodTexScale 112 + N.
     */
    public synchronized void set_lodTexScale11(Float2 value) {
        setFloat2(123, value);
    }
}
