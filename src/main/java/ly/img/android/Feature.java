/*
 * Names the licensable features. parse scans values() in declaration order, and a null or unknown
 * name matches nothing, so it yields null.
 */
package ly.img.android;

/**
 * The editor features a licence can grant.
 */
public enum Feature {
    TRANSFORM,
    FILTER,
    FOCUS,
    FRAME,
    OVERLAY,
    STICKER,
    TEXT,
    BRUSH;

    /**
     * @return the feature a licence names (case ignored), or null for a name it does not know
     */
    public static Feature parse(String name) {
        for (Feature feature : values()) {
            if (feature.name().equalsIgnoreCase(name)) {
                return feature;
            }
        }
        return null;
    }
}
