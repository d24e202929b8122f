/*
 * Reads EXIF fields from a stream while counting every byte consumed, so a parser can learn its
 * absolute position from getBytesRead and jump forward with skipTo. Typed reads go through an
 * 8-byte scratch array wrapped by a ByteBuffer, and the byte order set through setByteOrder
 * decides how those bytes become numbers. Each read and skip override adds the underlying stream's
 * result to bytesRead, and the helpers turn a short read or skip into EOFException. The offset
 * field is separate from the counter and is only stored and returned.
 */
package ly.img.android.sdk.exif;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class CountedDataInputStream extends FilterInputStream {
    /**
     * A scratch array; the typed reads use only its first 1, 2 or 4 bytes.
     */
    public final byte[] headerBytes;
    public final ByteBuffer byteBuffer;

    public int bytesRead;
    public int offset;

    public CountedDataInputStream(InputStream in) {
        super(in);
        this.headerBytes = new byte[8];
        this.byteBuffer = ByteBuffer.wrap(this.headerBytes);
        this.bytesRead = 0;
        this.offset = 0;
    }

    public ByteOrder getByteOrder() {
        return this.byteBuffer.order();
    }

    public int getOffset() {
        return this.offset;
    }

    public int getBytesRead() {
        return this.bytesRead;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int r = this.in.read(buffer);
        this.bytesRead += r >= 0 ? r : 0;
        return r;
    }

    public void readFully(byte[] buffer) throws IOException {
        readFullyRange(buffer, 0, buffer.length);
    }

    public void readFullyRange(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // Relies on a single read call, so any result other than byteCount, including -1 at end of
        // stream, raises EOFException.
        if (read(buffer, byteOffset, byteCount) != byteCount) {
            throw new EOFException();
        }
    }

    public String readString(int ascii, Charset charset) throws IOException {
        if (ascii < 0) {
            throw new IOException("Invalid string length: " + ascii);
        }
        // Chunks of at most 8192 bytes keep the first buffers small however large the requested
        // length is, and they grow only as bytes arrive; a length of 0 skips the loop and returns
        // an empty string.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(ascii, 8192));
        byte[] chunk = new byte[Math.min(ascii, 8192)];
        int remaining = ascii;
        while (remaining > 0) {
            int count = Math.min(remaining, chunk.length);
            readFullyRange(chunk, 0, count);
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return new String(out.toByteArray(), charset);
    }

    public byte readByte() throws IOException {
        readFullyRange(this.headerBytes, 0, 1);
        ((Buffer) this.byteBuffer).rewind();
        return this.byteBuffer.get();
    }

    public int readUnsignedByte() throws IOException {
        readFullyRange(this.headerBytes, 0, 1);
        ((Buffer) this.byteBuffer).rewind();
        return this.byteBuffer.get() & 255;
    }

    public int readInt() throws IOException {
        readFullyRange(this.headerBytes, 0, 4);
        ((Buffer) this.byteBuffer).rewind();
        return this.byteBuffer.getInt();
    }

    public long readUnsignedInt() throws IOException {
        // The mask widens the value without its sign, so an int of -1 becomes 4294967295.
        return readInt() & 4294967295L;
    }

    public short readShort() throws IOException {
        readFullyRange(this.headerBytes, 0, 2);
        ((Buffer) this.byteBuffer).rewind();
        return this.byteBuffer.getShort();
    }

    public int readUnsignedShort() throws IOException {
        // The mask drops the sign extension, so a short of -2 becomes 65534.
        return readShort() & 65535;
    }

    public void setByteOrder(ByteOrder byteOrder) {
        this.byteBuffer.order(byteOrder);
    }

    public void setOffset(int off) {
        this.offset = off;
    }

    @Override
    public long skip(long off) throws IOException {
        long skoff = this.in.skip(off);
        // skip returns a long, which is added and then cast so the counter stays an int.
        this.bytesRead = (int) (this.bytesRead + skoff);
        return skoff;
    }

    public void skipFully(long off) throws IOException {
        // The wrapped stream may skip fewer bytes than asked, and any shortfall is treated as end
        // of stream.
        if (skip(off) != off) {
            throw new EOFException();
        }
    }

    @Override
    public int read() throws IOException {
        int r = this.in.read();
        this.bytesRead += r >= 0 ? 1 : 0;
        return r;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int r = this.in.read(buffer, byteOffset, byteCount);
        this.bytesRead += r >= 0 ? r : 0;
        return r;
    }

    public void skipTo(long offset) throws IOException {
        // The target counts from where counting started, as bytesRead does: after reading 20
        // bytes, skipTo(100) skips 80.
        long bytesToSkip = offset - this.bytesRead;
        skipFully(bytesToSkip);
    }
}
