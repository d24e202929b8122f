/*
 * Walks a JPEG's marker segments from the start-of-image marker up to the first scan or end marker
 * and keeps every segment as a Section. The first APP1 segment with an Exif header is parsed as a
 * TIFF block. parseTiff reads the byte order and the chain of IFD 0 and IFD 1. readIfd turns each
 * entry into an ExifTagInfo and follows the EXIF, GPS and interoperability pointers through
 * readSubIfd. open supplies a stream in the block's byte order, positioned at any TIFF offset, and
 * every offset is counted from the TIFF block's first byte.
 */
package ly.img.android.sdk.exif;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the header sections of a JPEG stream (everything before the image data) and the EXIF block
 * of its APP1 section into an {@link ExifData}.
 */
public class ExifParser {
    public static final int SOI = 0xD8;
    public static final int APP1 = 0xE1;
    public static final int SOS = 0xDA;
    public static final int EOI = 0xD9;

    public static final int IFD_0 = 0;
    public static final int IFD_1 = 1;
    public static final int IFD_EXIF = 2;
    public static final int IFD_GPS = 3;
    public static final int IFD_INTEROPERABILITY = 4;

    /**
     * These tags hold the offset of a sub IFD, or, in IFD 1, the offset and length of the embedded
     * thumbnail.
     */
    public static final short TAG_EXIF_IFD = (short) 0x8769;
    public static final short TAG_GPS_IFD = (short) 0x8825;
    public static final short TAG_INTEROPERABILITY_IFD = (short) 0xA005;
    public static final short TAG_JPEG_INTERCHANGE_FORMAT = (short) 0x0201;
    public static final short TAG_JPEG_INTERCHANGE_FORMAT_LENGTH = (short) 0x0202;

    /** Bytes per component of the TIFF data types 1 to 12. */
    public static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    /**
     * One JPEG marker segment: its marker byte and its payload (without marker and length).
     */
    public static class Section {
        public final int type;
        public final byte[] data;

        public Section(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Reads up to the start of the image data. A stream that is no JPEG throws IOException; a JPEG
     * without EXIF gives an ExifData with no IFDs.
     */
    public static ExifData parse(InputStream inputStream) throws IOException {
        CountedDataInputStream in = new CountedDataInputStream(inputStream);
        // JPEG segment lengths are big-endian whatever byte order the EXIF block uses.
        in.setByteOrder(ByteOrder.BIG_ENDIAN);
        if (in.readUnsignedByte() != 0xFF || in.readUnsignedByte() != SOI) {
            throw new IOException("Invalid JPEG format");
        }
        List<Section> sections = new ArrayList<>();
        ExifData exifData = null;
        while (true) {
            int marker = in.readUnsignedByte();
            if (marker != 0xFF) {
                throw new IOException("Invalid marker: " + Integer.toHexString(marker));
            }
            // Extra 0xFF bytes are fill before a marker and are skipped.
            while (marker == 0xFF) {
                marker = in.readUnsignedByte();
            }
            // Stops at the scan, so the compressed image data is never read.
            if (marker == SOS || marker == EOI) {
                break;
            }
            // The stored length counts its own two bytes, which have already been read.
            byte[] data = new byte[in.readUnsignedShort() - 2];
            in.readFully(data);
            sections.add(new Section(marker, data));
            // Only the first Exif APP1 segment is parsed; later ones are kept as plain sections.
            if (marker == APP1 && exifData == null && isExifHeader(data)) {
                exifData = parseTiff(data, 6);
            }
        }
        if (exifData == null) {
            // Without EXIF the result has no IFDs but still carries the sections.
            exifData = new ExifData(ByteOrder.BIG_ENDIAN);
        }
        exifData.setSections(sections);
        return exifData;
    }

    public static boolean isExifHeader(byte[] data) {
        // Requires the six-byte Exif header plus at least the eight-byte TIFF header behind it.
        return data.length > 14 && data[0] == 'E' && data[1] == 'x' && data[2] == 'i' && data[3] == 'f' && data[4] == 0 && data[5] == 0;
    }

    public static ExifData parseTiff(byte[] data, int start) throws IOException {
        byte[] tiff = new byte[data.length - start];
        System.arraycopy(data, start, tiff, 0, tiff.length);
        ByteOrder order;
        // II marks little-endian and MM big-endian; every later read in the block uses that order.
        if (tiff[0] == 'I' && tiff[1] == 'I') {
            order = ByteOrder.LITTLE_ENDIAN;
        } else if (tiff[0] == 'M' && tiff[1] == 'M') {
            order = ByteOrder.BIG_ENDIAN;
        } else {
            throw new IOException("Invalid TIFF header");
        }
        ExifData exifData = new ExifData(order);
        CountedDataInputStream in = open(tiff, order, 2);
        // The byte order is applied before this check, so 42 is recognised in either order.
        if (in.readShort() != 0x2A) {
            throw new IOException("Invalid TIFF header");
        }
        // The offset after the header points at IFD 0, and its next-IFD link, when it falls inside
        // the block, is IFD 1.
        long ifd1Offset = readIfd(exifData, tiff, order, IFD_0, in.readUnsignedInt());
        if (ifd1Offset > 0 && ifd1Offset < tiff.length) {
            readIfd(exifData, tiff, order, IFD_1, ifd1Offset);
            ExifTagInfo offset = exifData.getTagValue(TAG_JPEG_INTERCHANGE_FORMAT, IFD_1);
            ExifTagInfo length = exifData.getTagValue(TAG_JPEG_INTERCHANGE_FORMAT_LENGTH, IFD_1);
            if (offset != null && length != null) {
                int from = (int) readUnsigned(offset);
                int count = (int) readUnsigned(length);
                // The thumbnail is copied only when it lies fully inside the TIFF block.
                if (from > 0 && count > 0 && from + count <= tiff.length) {
                    byte[] thumbnail = new byte[count];
                    System.arraycopy(tiff, from, thumbnail, 0, count);
                    exifData.setThumbnailData(thumbnail);
                }
            }
        }
        return exifData;
    }

    /**
     * Reads the IFD at the given offset and the sub IFDs it points to; returns the offset of the
     * next IFD in the chain (0 for none).
     */
    public static long readIfd(ExifData exifData, byte[] tiff, ByteOrder order, int ifdId, long offset) throws IOException {
        // An IFD id that was already read is not read again, so pointers that loop back stop here;
        // an offset outside the block yields nothing.
        if (offset <= 0 || offset + 2 > tiff.length || exifData.getIfd(ifdId) != null) {
            return 0;
        }
        IfdData ifd = exifData.getOrCreateIfd(ifdId);
        CountedDataInputStream in = open(tiff, order, offset);
        int entries = in.readUnsignedShort();
        for (int i = 0; i < entries; i++) {
            short tagId = in.readShort();
            short type = in.readShort();
            int count = in.readInt();
            // The size is the component size times the count, so SHORT (3) with count 2 takes 4
            // bytes; an unknown type gives -1 and the entry is skipped.
            int size = type > 0 && type < TYPE_SIZES.length ? TYPE_SIZES[type] * count : -1;
            if (size < 0) {
                in.skipFully(4);
                continue;
            }
            byte[] value = new byte[size];
            // Values of up to four bytes sit in the entry itself, padded to four bytes.
            if (size <= 4) {
                in.readFully(value);
                in.skipFully(4 - size);
            } else {
                // Larger values are stored elsewhere; one RATIONAL (5), for example, takes 8 bytes
                // read at this offset. A value that runs past the block is dropped.
                long valueOffset = in.readUnsignedInt();
                if (valueOffset + size > tiff.length) {
                    continue;
                }
                System.arraycopy(tiff, (int) valueOffset, value, 0, size);
            }
            ifd.putTag(new ExifTagInfo(tagId, type, count, ifdId, value, order));
        }
        // The next-IFD link is read only when there were entries and its four bytes lie inside the
        // block; otherwise 0 ends the chain.
        long next = entries > 0 && in.getBytesRead() + 4 <= tiff.length ? in.readUnsignedInt() : 0;
        // Sub IFDs are followed only after the entries are stored, because their pointers are tags
        // of this IFD.
        readSubIfd(exifData, tiff, order, ifd, TAG_EXIF_IFD, IFD_EXIF);
        readSubIfd(exifData, tiff, order, ifd, TAG_GPS_IFD, IFD_GPS);
        readSubIfd(exifData, tiff, order, ifd, TAG_INTEROPERABILITY_IFD, IFD_INTEROPERABILITY);
        return next;
    }

    public static void readSubIfd(ExifData exifData, byte[] tiff, ByteOrder order, IfdData ifd, short tagId, int subIfdId) throws IOException {
        ExifTagInfo pointer = ifd.getTag(tagId);
        if (pointer != null) {
            readIfd(exifData, tiff, order, subIfdId, readUnsigned(pointer));
        }
    }

    /** The first component of a SHORT or LONG tag. */
    public static long readUnsigned(ExifTagInfo tag) throws IOException {
        CountedDataInputStream in = open(tag.value, tag.byteOrder, 0);
        // Type 3 is SHORT and is read as two bytes; any other type is read as a four-byte value.
        return tag.type == 3 ? in.readUnsignedShort() : in.readUnsignedInt();
    }

    public static CountedDataInputStream open(byte[] data, ByteOrder order, long offset) throws IOException {
        CountedDataInputStream in = new CountedDataInputStream(new ByteArrayInputStream(data));
        in.setByteOrder(order);
        // Skipping from the start of a fresh stream over the array makes the offset an absolute
        // position in the TIFF block.
        in.skipTo(offset);
        return in;
    }
}
