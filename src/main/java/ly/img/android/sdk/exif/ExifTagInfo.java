/*
 * Describes one EXIF tag entry as plain final fields: tag id, TIFF type, component count, owning
 * IFD index, value bytes and their byte order. IfdData keys these entries by tag id. The
 * constructor stores the given value array as it is.
 */
package ly.img.android.sdk.exif;

import java.nio.ByteOrder;

/**
 * One IFD entry of an EXIF block: its tag id, TIFF data type, component count, the IFD it sits in
 * and its value bytes in the block's byte order.
 */
public class ExifTagInfo {
    /**
     * Number of IFD slots; valid IFD indexes are 0 to 4.
     */
    public static final int IFD_COUNT = 5;

    public final short tagId;
    public final short type;
    public final int componentCount;
    public final int ifd;
    public final byte[] value;
    public final ByteOrder byteOrder;

    public ExifTagInfo(short tagId, short type, int componentCount, int ifd, byte[] value, ByteOrder byteOrder) {
        this.tagId = tagId;
        this.type = type;
        this.componentCount = componentCount;
        this.ifd = ifd;
        this.value = value;
        this.byteOrder = byteOrder;
    }

    /**
     * For example, isValidIfd(4) is true and isValidIfd(5) is false.
     */
    public static boolean isValidIfd(int ifd) {
        return ifd >= 0 && ifd < IFD_COUNT;
    }

    public short getTagId() {
        return tagId;
    }

    public int getIfd() {
        return ifd;
    }
}
