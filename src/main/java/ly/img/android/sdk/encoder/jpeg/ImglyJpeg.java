/*
 * Encodes image data to JPEG bytes through the script. The constructor records dimensions and
 * quality and wraps the output in a BufferedOutputStream unless it already is one. The first
 * encode call runs initAllocations, which sizes the intermediate buffers to 8-aligned dimensions,
 * binds them to the script and passes quality and size; later encode calls reuse those buffers.
 * Each encode call runs a conversion kernel into the image buffer, then the block kernel, then
 * writeOutput, which has the script encode and copies the byte count it reports to the stream.
 * finish emits the last bytes, flushes, and releases the allocations and the script.
 */
package ly.img.android.sdk.encoder.jpeg;

import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Type;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.sdk.encoder.ScriptC_jpeg;

public class ImglyJpeg {
    /**
     * One context is shared by all instances and obtained once, when the class is initialised.
     */
    public static final RenderScript renderScript = PESDK.getAppRsContext();
    public Allocation blockAlloc;
    public Allocation coefficientAlloc;
    public Allocation imageAlloc;
    public int width;
    public int height;
    public int quality;
    public int sourceWidth;
    public int sourceHeight;
    public Allocation sizeAlloc;
    public int paddedWidth;
    public int paddedHeight;
    public ScriptC_jpeg script;
    public BufferedOutputStream outputStream;
    /**
     * Makes initAllocations build the buffers only once per encoder; finish clears it.
     */
    public boolean initialized = false;

    public ImglyJpeg(int width, int height, int quality, OutputStream outputStream) {
        // Passing -1 as heightPCM makes sourceHeight fall back to the output height.
        this(width, height, -1, quality, outputStream);
    }

    public ImglyJpeg(int outputWidth, int outputHeight, int heightPCM, int jpegQuality, OutputStream output) {
        this.script = new ScriptC_jpeg(renderScript);
        this.width = outputWidth;
        this.height = outputHeight;
        this.quality = jpegQuality;
        this.sourceWidth = outputWidth;
        // Only a positive heightPCM overrides the height, so zero or a negative value makes the
        // source buffers match the output height.
        this.sourceHeight = heightPCM > 0 ? heightPCM : outputHeight;
        if (output instanceof BufferedOutputStream) {
            this.outputStream = (BufferedOutputStream) output;
        } else {
            this.outputStream = new BufferedOutputStream(output);
        }
    }

    public static BigDecimal getSamplingFactor() {
        return new BigDecimal("4.0");
    }

    public void encodeBitmap(Bitmap image) throws IOException {
        // The bitmap pixels go into a script allocation, which is destroyed once the conversion
        // kernel has filled imageAlloc and before the block stage runs.
        Allocation bitmapAlloc = Allocation.createFromBitmap(renderScript, image);
        initAllocations();
        this.script.forEachU8x4(bitmapAlloc);
        this.imageAlloc.syncAll(1);
        bitmapAlloc.destroy();
        // imageAlloc is built with an I16_3 element, so this launcher's type check passes for it.
        this.script.forEachI16x3(this.imageAlloc);
        this.blockAlloc.syncAll(1);
        // The offsets passed equal the block buffer's dimensions, paddedWidth * 8 by paddedHeight
        // / 8.
        this.script.setOffsets(this.paddedWidth * 8, this.paddedHeight / 8);
        this.coefficientAlloc.syncAll(1);
        writeOutput();
    }

    public void encodeAllocation(Allocation image, boolean isU8_4) throws IOException {
        initAllocations();
        // isU8_4 picks between two kernels, and both require a U8_4 element, so any other input
        // throws either way.
        if (isU8_4) {
            this.script.forEachU8x4Alt(image);
        } else {
            this.script.forEachU8x4Second(image);
        }
        this.imageAlloc.syncAll(1);
        this.script.forEachI16x3(this.imageAlloc);
        this.blockAlloc.syncAll(1);
        this.script.setOffsets(this.paddedWidth * 8, this.paddedHeight / 8);
        this.coefficientAlloc.syncAll(1);
        writeOutput();
    }

    public final void initAllocations() throws IOException {
        if (!this.initialized) {
            this.initialized = true;
            // Round both dimensions up to a multiple of the 8x8 block size
            this.paddedWidth = this.sourceWidth % 8 != 0 ? (this.sourceWidth + 7) / 8 * 8 : this.sourceWidth;
            this.paddedHeight = this.sourceHeight % 8 != 0 ? (this.sourceHeight + 7) / 8 * 8 : this.sourceHeight;
            Type.Builder typeBuilderImage = new Type.Builder(renderScript, Element.I16_3(renderScript));
            typeBuilderImage.setX(this.paddedWidth);
            typeBuilderImage.setY(this.paddedHeight);
            typeBuilderImage.setMipmaps(false);
            Type typeImage = typeBuilderImage.create();
            // The block buffer has eight times the width and one eighth of the height, so it holds
            // as many elements as the image buffer: 104x64 gives 832x8, and both hold 6656
            // elements.
            Type.Builder typeBuilderDCT = new Type.Builder(renderScript, Element.I16_3(renderScript));
            typeBuilderDCT.setX(this.paddedWidth * 8);
            typeBuilderDCT.setY(this.paddedHeight / 8);
            typeBuilderDCT.setMipmaps(false);
            Type typeDCT = typeBuilderDCT.create();
            Type.Builder typeBuilderCoefficient = new Type.Builder(renderScript, Element.U8(renderScript));
            // The byte buffer allows two bytes per padded pixel, so 104x64 gives 13312 bytes;
            // writeOutput reads back only the count the script reports.
            typeBuilderCoefficient.setX(this.paddedWidth * this.paddedHeight * 2);
            typeBuilderCoefficient.setMipmaps(false);
            Type typeCoefficient = typeBuilderCoefficient.create();
            this.blockAlloc = Allocation.createTyped(renderScript, typeDCT);
            this.imageAlloc = Allocation.createTyped(renderScript, typeImage);
            this.coefficientAlloc = Allocation.createTyped(renderScript, typeCoefficient);
            // The single I32 in which the script reports how many encoded bytes are ready.
            this.sizeAlloc = Allocation.createSized(renderScript, Element.I32(renderScript), 1);
            // The buffers are bound here, before any kernel in the encode methods runs, so the
            // kernels see them.
            this.script.setBlockBuffer(this.blockAlloc);
            this.script.setImageInput(this.imageAlloc);
            this.script.setCoefficientBuffer(this.coefficientAlloc);
            this.script.setSizeBuffer(this.sizeAlloc);
            this.script.setTableParams(this.quality, this.width, this.height);
            this.script.setImageSize(this.width, this.height);
            this.coefficientAlloc.syncAll(1);
        }
    }

    public final void writeOutput() throws IOException {
        this.script.encodeRows();
        this.coefficientAlloc.syncAll(1);
        this.sizeAlloc.syncAll(1);
        // The script reports the number of encoded bytes in sizeAlloc
        int[] size = new int[1];
        // The one reported count sizes the byte array and also sets the range copied from
        // coefficientAlloc, so it must not exceed that buffer's length; a count of 5000 writes the
        // first 5000 bytes.
        this.sizeAlloc.copyTo(size);
        byte[] array = new byte[size[0]];
        this.coefficientAlloc.copy1DRangeTo(0, size[0], array);
        this.outputStream.write(array);
    }

    public void finish() throws IOException {
        // The finish invoke runs before the final writeOutput, whose encodeRows and copy then emit
        // whatever count the script reports.
        this.script.finish();
        this.coefficientAlloc.syncAll(1);
        writeOutput();
        // Flushing pushes buffered bytes to the wrapped stream; the stream itself is left open for
        // the caller.
        this.outputStream.flush();
        this.imageAlloc.destroy();
        this.blockAlloc.destroy();
        this.coefficientAlloc.destroy();
        this.sizeAlloc.destroy();
        this.script.destroy();
        this.initialized = false;
    }
}
