/*
 * Holds the tags of one IFD, keyed by tag id, so there is at most one entry per id. Putting a tag
 * whose id is already present replaces the old entry and returns it to the caller.
 */
package ly.img.android.sdk.exif;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tags of one IFD, in the order they were read.
 */
public class IfdData {
    public final int id;
    /**
     * LinkedHashMap keeps first-insertion order, so a tag that replaces another keeps the old
     * entry's position in getAllTags().
     */
    public final Map<Short, ExifTagInfo> tags = new LinkedHashMap<>();

    public IfdData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ExifTagInfo[] getAllTags() {
        // Returns null, not an empty array, when the IFD has no tags.
        return tags.isEmpty() ? null : tags.values().toArray(new ExifTagInfo[0]);
    }

    public ExifTagInfo getTag(short tagId) {
        return tags.get(tagId);
    }

    /**
     * Returns the tag this one replaces, or null.
     */
    public ExifTagInfo putTag(ExifTagInfo tag) {
        return tags.put(tag.getTagId(), tag);
    }

    public void removeTag(short tagId) {
        tags.remove(tagId);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the IFD id and the set of tag ids only; the tag values are not compared.
        return obj instanceof IfdData && ((IfdData) obj).id == id && ((IfdData) obj).tags.keySet().equals(tags.keySet());
    }

    @Override
    public int hashCode() {
        return id * 31 + tags.keySet().hashCode();
    }
}
