package ly.img.android.ui.utilities;

/**
 * Looks up enum constants by name.
 */
public final class EnumMagic {

    private EnumMagic() {
    }

    /**
     * @return the constant of enumClass named name, or null if enumClass is null or has no such
     * constant
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum> E getEnumValue(Class enumClass, String name) {
        if (enumClass == null || !enumClass.isEnum()) {
            return null;
        }
        for (Object constant : enumClass.getEnumConstants()) {
            if (((Enum) constant).name().equals(name)) {
                return (E) constant;
            }
        }
        return null;
    }
}
