package com.Lorbenix.PhotoEditor360.utils;

public class PhotoshoperFactoryUitls {
    /**
     * These are fixed public tables that can be changed. A write from any caller changes them for
     * every reader.
     */
    public static int[] STYLE_ICONS = new int[] {
            2131231517, 2131231518,
            2131231521, 2131231523,
            2131231871, 2131231527,
            2131231525, 2131231524,
            2131231522
    };

    /**
     * GROUP_ICONS holds 9 values in a row that go up by one. Sizes: style 9, tool 7, collage 9,
     * other 3, facechange 4, flower 8, baby 3, tattoo 12.
     */
    public static int[] GROUP_ICONS = new int[] {
            2131231669, 2131231670,
            2131231671, 2131231672,
            2131231673, 2131231674,
            2131231675, 2131231676,
            2131231677
    };

    public static int[] TOOL_ICONS = new int[] {
            2131231596, 2131231597,
            2131231600, 2131231610,
            2131231603, 2131231622,
            2131231616
    };
    public static int[] COLLAGE_ICONS = new int[] {
            2131231612, 2131231625,
            2131231607, 2131231618,
            2131231588, 2131231589,
            2131231590, 2131231591,
            2131231592
    };
    /**
     * This table has 21 entries. The value 2131231524 also appears in STYLE_ICONS, so the two
     * tables share that entry.
     */
    public static int[] STICKER_ICONS = new int[] {
            2131231628, 2131231608,
            2131231609, 2131231604,
            2131231524, 2131231621,
            2131231620, 2131231619,
            2131231623, 2131231624,
            2131231595, 2131231613,
            2131231614, 2131231594,
            2131231617, 2131231601,
            2131231611, 2131231627,
            2131231602, 2131231606,
            2131231626
    };
    public static int[] OTHER_ICONS = new int[] {
            2131231593, 2131231580,
            2131231605
    };

    public static int[] FACECHANGE_ICONS = new int[] {
            2131231503,
            2131231505,
            2131231501,
            2131231504
    };

    public static int[] FLOWER_ICONS = new int[] {
            2131231509, 2131231510,
            2131231511, 2131231513,
            2131231514, 2131231515,
            2131231516, 2131231512

    };
    public static int[] BABY_ICONS = new int[] {
            2131231278, 2131231280, 2131231279
    };

    public static int[] TATTOO_ICONS = new int[] {
            2131231860, 2131231861, 2131231862,
            2131231863, 2131231864, 2131231865,
            2131231866, 2131231867, 2131231869,
            2131231870, 2131231872, 2131231868
    };
}
