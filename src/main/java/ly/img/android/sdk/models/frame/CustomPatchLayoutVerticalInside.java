/*
 * Lays out a patch frame in which the groups named top and right become full-height vertical
 * strips at the left and right edges. The groups named left and bottom become horizontal strips at
 * the top and bottom edges, fitted between those vertical strips. The horizontal builder reads the
 * vertical groups through getTopGroup and getRightGroup. The vertical builder depends on no other
 * group, so lazy creation never recurses back.
 */
package ly.img.android.sdk.models.frame;

public class CustomPatchLayoutVerticalInside extends CustomPatchLayout {
    public CustomPatchFrameConfig config;

    public CustomPatchLayoutVerticalInside(CustomPatchFrameConfig config) {
        this.config = config;
    }

    @Override
    public CustomPatchLayoutGroup createBottomGroup() {
        return buildHorizontalGroup(
                config.bottomGroup,
                bounds.height() - borderSize
        );
    }

    @Override
    public CustomPatchLayoutGroup createTopGroup() {
        return buildVerticalGroup(
                config.topGroup,
                0f
        );
    }

    @Override
    public CustomPatchLayoutGroup createRightGroup() {
        return buildVerticalGroup(
                config.rightGroup,
                bounds.width() - borderSize
        );
    }

    @Override
    public CustomPatchLayoutGroup createLeftGroup() {
        return buildHorizontalGroup(
                config.leftGroup,
                0f
        );
    }


    /**
     * The strip width excludes both vertical strips, and corner widths use the factor that maps
     * the center image's width to borderSize. With width 1000, borderSize 40, 40-wide vertical
     * strips, an 80-wide center image and 60-wide corner images, the factor is 0.5 and each corner
     * is 30 wide. The start rect then begins at x 40, the end rect at 930, and the center spans x
     * 70 to 930. Without a source group or center tile, all three rects stay empty.
     */
    public final CustomPatchLayoutGroup buildHorizontalGroup(FrameImageGroup sourceGroup, float y) {
        CustomPatchLayoutGroup top = getTopGroup();
        CustomPatchLayoutGroup right = getRightGroup();

        CustomPatchLayoutGroup bottomGroup = new CustomPatchLayoutGroup();
        if (sourceGroup != null && sourceGroup.centerTile != null) {
            float width = bounds.width();

            width -= top.centerRect.width() + right.centerRect.width();

            float destWidth = borderSize;
            float sourceWidth = sourceGroup.centerTile.getSize().width;

            float sideScaleFactor = destWidth / sourceWidth;

            float left = top.centerRect.width();

            if (sourceGroup.startTile != null && sourceGroup.endTile != null) {
                sourceWidth = sourceGroup.startTile.getSize().width;
                float cornerWidth = (int) Math.floor(sourceWidth * sideScaleFactor);
                float cornerWidthb = (int) Math.floor(sourceGroup.endTile.getSize().width * sideScaleFactor);
                width -= cornerWidth + cornerWidthb;
                left += cornerWidth;

                bottomGroup.startRect = rectOf(
                        top.centerRect.width(),
                        y,
                        cornerWidth,
                        destWidth
                );

                bottomGroup.endRect = rectOf(
                        bounds.width() - destWidth - cornerWidthb,
                        y,
                        cornerWidthb,
                        destWidth
                );
            }

            bottomGroup.centerRect = rectOf(
                    left,
                    y,
                    width,
                    destWidth
            );

        }

        return bottomGroup;
    }

    /**
     * Corner heights keep each start and end image's aspect ratio at strip width borderSize. With
     * height 800, borderSize 40 and 30-wide, 60-high corner images, each corner is 80 high and the
     * center spans y 80 to 720. Corner rects are set only when both tiles exist; otherwise the
     * center covers the full height.
     */
    public final CustomPatchLayoutGroup buildVerticalGroup(FrameImageGroup sourceGroup, float x) {
        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();
        float height = bounds.height();
        float top = 0;

        if (sourceGroup != null) {
            if (sourceGroup.startTile != null && sourceGroup.endTile != null) {
                top = (int) Math.floor(borderSize * sourceGroup.startTile.getSize().height / sourceGroup
                        .startTile
                        .getSize().width);
                int bottom = (int) Math.floor(borderSize * sourceGroup.endTile.getSize().height / sourceGroup.endTile.getSize().width);
                height -= top + bottom;
                group.startRect = rectOf(
                        x,
                        0,
                        borderSize,
                        top
                );

                group.endRect = rectOf(
                        x,
                        bounds.height() - bottom,
                        borderSize,
                        bottom
                );
            }
        }
        group.centerRect = rectOf(
                x,
                top,
                borderSize,
                height
        );


        return group;
    }
}
