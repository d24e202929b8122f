/*
 * Holds fixed tables of drawable resource ids, one table per icon category, which callers index by
 * position to pick an icon. The arrays are public, static and not final, so any class can replace
 * a table or overwrite an entry, and every reader sees the change. An index at or past a table's
 * length throws ArrayIndexOutOfBoundsException. STICKER_ICONS keeps style_icon_8 at index 4,
 * between sticker_icon_4 and sticker_icon_6.
 */
package com.Lorbenix.PhotoEditor360.utils;

import com.Lorbenix.PhotoEditor360.R;

public class PhotoshoperFactoryUitls {
    /**
     * Index 0 maps to style_icon_1, and so on up to index 8 for style_icon_9.
     */
    public static int[] STYLE_ICONS = new int[] {
            R.drawable.style_icon_1, R.drawable.style_icon_2,
            R.drawable.style_icon_3, R.drawable.style_icon_4,
            R.drawable.style_icon_5, R.drawable.style_icon_6,
            R.drawable.style_icon_7, R.drawable.style_icon_8,
            R.drawable.style_icon_9
    };

    /**
     * GROUP_ICONS holds 9 values in a row that go up by one. Sizes: style 9, tool 7, collage 9,
     * other 3, facechange 4, flower 8, baby 3, tattoo 12.
     */
    public static int[] GROUP_ICONS = new int[] {
            R.drawable.group_icon_1, R.drawable.group_icon_2,
            R.drawable.group_icon_3, R.drawable.group_icon_4,
            R.drawable.group_icon_5, R.drawable.group_icon_6,
            R.drawable.group_icon_7, R.drawable.group_icon_8,
            R.drawable.group_icon_9
    };

    /**
     * Seven entries, so the valid indices are 0 to 6.
     */
    public static int[] TOOL_ICONS = new int[] {
            R.drawable.tool_icon_1, R.drawable.tool_icon_2,
            R.drawable.tool_icon_3, R.drawable.tool_icon_4,
            R.drawable.tool_icon_5, R.drawable.tool_icon_6,
            R.drawable.tool_icon_7
    };
    /**
     * Nine entries, with collage_icon_1 to collage_icon_9 in order.
     */
    public static int[] COLLAGE_ICONS = new int[] {
            R.drawable.collage_icon_1, R.drawable.collage_icon_2,
            R.drawable.collage_icon_3, R.drawable.collage_icon_4,
            R.drawable.collage_icon_5, R.drawable.collage_icon_6,
            R.drawable.collage_icon_7, R.drawable.collage_icon_8,
            R.drawable.collage_icon_9
    };
    /**
     * This table has 21 entries. R.drawable.style_icon_8 also appears in STYLE_ICONS, so the two
     * tables share that entry.
     */
    public static int[] STICKER_ICONS = new int[] {
            R.drawable.sticker_icon_1, R.drawable.sticker_icon_2,
            R.drawable.sticker_icon_3, R.drawable.sticker_icon_4,
            R.drawable.style_icon_8, R.drawable.sticker_icon_6,
            R.drawable.sticker_icon_7, R.drawable.sticker_icon_8,
            R.drawable.sticker_icon_9, R.drawable.sticker_icon_10,
            R.drawable.sticker_icon_11, R.drawable.sticker_icon_12,
            R.drawable.sticker_icon_13, R.drawable.sticker_icon_14,
            R.drawable.sticker_icon_15, R.drawable.sticker_icon_16,
            R.drawable.sticker_icon_17, R.drawable.sticker_icon_18,
            R.drawable.sticker_icon_19, R.drawable.sticker_icon_20,
            R.drawable.sticker_icon_21
    };
    /**
     * Three entries, indices 0 to 2.
     */
    public static int[] OTHER_ICONS = new int[] {
            R.drawable.other_icon_1, R.drawable.other_icon_2,
            R.drawable.other_icon_3
    };

    /**
     * Four entries, indices 0 to 3.
     */
    public static int[] FACECHANGE_ICONS = new int[] {
            R.drawable.facechange_icon_1,
            R.drawable.facechange_icon_2,
            R.drawable.facechange_icon_3,
            R.drawable.facechange_icon_4
    };

    /**
     * Eight entries; the blank line before the closing brace does not add an element.
     */
    public static int[] FLOWER_ICONS = new int[] {
            R.drawable.flower_icon_1, R.drawable.flower_icon_2,
            R.drawable.flower_icon_3, R.drawable.flower_icon_4,
            R.drawable.flower_icon_5, R.drawable.flower_icon_6,
            R.drawable.flower_icon_7, R.drawable.flower_icon_8

    };
    /**
     * Three entries, indices 0 to 2.
     */
    public static int[] BABY_ICONS = new int[] {
            R.drawable.baby_icon_1, R.drawable.baby_icon_2, R.drawable.baby_icon_3
    };

    /**
     * Twelve entries, so index 11 maps to tattoo_icon_12.
     */
    public static int[] TATTOO_ICONS = new int[] {
            R.drawable.tattoo_icon_1, R.drawable.tattoo_icon_2, R.drawable.tattoo_icon_3,
            R.drawable.tattoo_icon_4, R.drawable.tattoo_icon_5, R.drawable.tattoo_icon_6,
            R.drawable.tattoo_icon_7, R.drawable.tattoo_icon_8, R.drawable.tattoo_icon_9,
            R.drawable.tattoo_icon_10, R.drawable.tattoo_icon_11, R.drawable.tattoo_icon_12
    };
}
