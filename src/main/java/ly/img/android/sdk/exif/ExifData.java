/*
 * Holds parsed EXIF content: up to five IFDs indexed by ID, along with the byte order, parsed
 * sections, an index-addressed list of data blocks and the thumbnail bytes. Tag access goes
 * through the IFD slot; getTagForIfd creates the slot when needed, while getTagValue and removeTag
 * return quietly when it is empty. equals compares byte order, data blocks, thumbnail and all five
 * IFD slots, but not sections or flags.
 */
package ly.img.android.sdk.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExifData {
    /**
     * One slot for each IFD ID from 0 to 4; putIfd overwrites any IFD already in its slot.
     */
    public final IfdData[] ifdData = new IfdData[5];

    public final ByteOrder byteOrder;

    public List<ExifParser.Section> sections;

    public ArrayList<byte[]> dataBlocks = new ArrayList<>();

    public int flags = 0;

    public byte[] thumbnailData;

    public ExifData(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public void putIfd(IfdData ifd) {
        this.ifdData[ifd.getId()] = ifd;
    }

    public ExifTagInfo getTag(ExifTagInfo tagInfo) {
        if (tagInfo != null) {
            int ifd = tagInfo.getIfd();
            return getTagForIfd(tagInfo, ifd);
        }
        return null;
    }

    /**
     * Stores rather than looks up: it creates the IFD when it is absent and returns whatever that
     * IFD's putTag returns.
     */
    public ExifTagInfo getTagForIfd(ExifTagInfo tagInfo, int ifd) {
        if (tagInfo == null || !ExifTagInfo.isValidIfd(ifd))
            return null;
        return getOrCreateIfd(ifd).putTag(tagInfo);
    }

    public List<ExifTagInfo> getAllTags() {
        List<ExifTagInfo> all = new ArrayList<>();
        for (IfdData ifd : this.ifdData) {
            if (ifd != null) {
                ExifTagInfo[] tags = ifd.getAllTags();
                if (tags != null)
                    for (ExifTagInfo t : tags) {
                        all.add(t);
                    }
            }
        }
        // Returns null rather than an empty list when no IFD holds a tag, so callers must check
        // for it.
        return all.size() == 0 ? null : all;
    }

    public ByteOrder getByteOrder() {
        return this.byteOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ExifData) {
            ExifData other = (ExifData) obj;
            // Byte orders are compared by reference, which works because ByteOrder has only two
            // constants; Arrays.equals counts two null thumbnails as equal.
            if (other.byteOrder != this.byteOrder || other.dataBlocks.size() != this.dataBlocks.size() || !Arrays.equals(other.thumbnailData, this.thumbnailData))
                return false;
            for (int i = 0; i < this.dataBlocks.size(); i++) {
                if (!Arrays.equals(other.dataBlocks.get(i), this.dataBlocks.get(i)))
                    return false;
            }
            for (int ifdId = 0; ifdId < 5; ifdId++) {
                IfdData otherIfd = other.getIfd(ifdId);
                IfdData thisIfd = getIfd(ifdId);
                // Slots match when they hold the same reference, including both null; otherwise
                // the other slot must be non-null and equal.
                if (otherIfd != thisIfd && (otherIfd == null || !otherIfd.equals(thisIfd)))
                    return false;
            }
            return true;
        }
        return false;
    }

    public boolean hasThumbnail() {
        return (this.thumbnailData != null);
    }

    public boolean hasDataBlocks() {
        return (this.dataBlocks.size() != 0);
    }

    public byte[] getThumbnailData() {
        return this.thumbnailData;
    }

    public IfdData getIfd(int ifdId) {
        return ExifTagInfo.isValidIfd(ifdId) ? this.ifdData[ifdId] : null;
    }

    public IfdData getOrCreateIfd(int ifdId) {
        IfdData ifd = this.ifdData[ifdId];
        if (ifd == null) {
            ifd = new IfdData(ifdId);
            this.ifdData[ifdId] = ifd;
        }
        return ifd;
    }

    public List<ExifParser.Section> getSections() {
        return this.sections;
    }

    public byte[] getDataBlock(int index) {
        return this.dataBlocks.get(index);
    }

    public int getDataBlockCount() {
        return this.dataBlocks.size();
    }

    public ExifTagInfo getTagValue(short tagInfo, int ifd) {
        // Indexes the array directly, so the ID must lie between 0 and 4.
        IfdData ifdData = this.ifdData[ifd];
        return (ifdData == null) ? null : ifdData.getTag(tagInfo);
    }

    public void removeTag(short tagInfo, int ifd) {
        IfdData ifdData = this.ifdData[ifd];
        if (ifdData == null) {
            return;
        }
        ifdData.removeTag(tagInfo);
    }

    public void setThumbnailData(byte[] thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    public void setSections(List<ExifParser.Section> sections) {
        this.sections = sections;
    }

    // Pads the list with nulls when the index lies beyond its end
    public void setDataBlock(int index, byte[] value) {
        // An index inside the list replaces that entry; with a size of 1, setDataBlock(3, b) adds
        // nulls at 1 and 2 and then b at 3.
        if (index < this.dataBlocks.size()) {
            this.dataBlocks.set(index, value);
        } else {
            for (int i = this.dataBlocks.size(); i < index; i++) {
                this.dataBlocks.add(null);
            }
            this.dataBlocks.add(value);
        }
    }

    public void noopIntPair(int first, int second) {
    }

    public void noopInt(int value) {
    }

    public void noopShort(short value) {
    }
}
