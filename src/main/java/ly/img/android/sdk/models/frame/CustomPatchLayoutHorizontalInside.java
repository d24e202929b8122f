/*
 * Lays out a patch frame in which the groups named left and bottom become full-width horizontal
 * strips at the top and bottom edges. The groups named top and right become vertical strips at the
 * left and right edges, fitted between those horizontal strips. The vertical builder reads the
 * horizontal groups through getLeftGroup and getBottomGroup, building them first on demand. The
 * horizontal builder depends on no other group, so lazy creation does not recurse back. All sizes
 * come from borderSize and the bounds set by updateBounds.
 */
package ly.img.android.sdk.models.frame;

public class CustomPatchLayoutHorizontalInside extends CustomPatchLayout {
    public CustomPatchFrameConfig config;

    public CustomPatchLayoutHorizontalInside(CustomPatchFrameConfig config) {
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
     * Corner widths keep each start and end image's aspect ratio at strip height borderSize, and
     * the center takes the remaining width. With width 1000, borderSize 40 and 30x60 corner
     * images, each corner is floor(40*30/60) = 20 wide and the center runs from x 20 to 980.
     * Corner rects are set only when both start and end tiles exist; otherwise the center spans
     * the full width.
     */
    public final CustomPatchLayoutGroup buildHorizontalGroup(FrameImageGroup sourceGroup, float y) {
        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();

        float left = 0;
        float centerWidth = bounds.width();
        if (sourceGroup != null && sourceGroup.startTile != null && sourceGroup.endTile != null) {
            left = (int) Math.floor(borderSize * sourceGroup.startTile.getSize().width / sourceGroup
                    .startTile
                    .getSize().height);
            int right = (int) Math.floor(borderSize * sourceGroup.endTile.getSize().width / sourceGroup.endTile.getSize().height);
            centerWidth -= left + right;
            group.startRect = rectOf(
                    0,
                    y,
                    left,
                    borderSize
            );

            group.endRect = rectOf(
                    bounds.width() - right,
                    y,
                    right,
                    borderSize
            );
        }
        group.centerRect = rectOf(
                left,
                y,
                centerWidth,
                borderSize
        );

        return group;
    }

    /**
     * The strip height excludes the two horizontal strips, and corner heights use the factor that
     * maps the center image's width to borderSize. With bounds 1000x800, borderSize 40, 40-high
     * horizontal strips, an 80-wide center image and 60-high corner images, the factor is 0.5 and
     * each corner is 30 high. The start rect then begins at y 40, the end rect at 730, and the
     * center spans y 70 to 730. Without a source group or center tile, all three rects stay empty.
     */
    public final CustomPatchLayoutGroup buildVerticalGroup(FrameImageGroup sourceGroup, float x) {
        CustomPatchLayoutGroup left = getLeftGroup();
        CustomPatchLayoutGroup bottom = getBottomGroup();

        CustomPatchLayoutGroup rightGroup = new CustomPatchLayoutGroup();
        if (sourceGroup != null && sourceGroup.centerTile != null) {
            float height = bounds.height();

            height -= left.centerRect.height() + bottom.centerRect.height();

            float destHeight = borderSize;
            float sourceHeight = sourceGroup.centerTile.getSize().width;

            float sideScaleFactor = destHeight / sourceHeight;

            float top = left.centerRect.height();

            if (sourceGroup.startTile != null && sourceGroup.endTile != null) {
                sourceHeight = sourceGroup.startTile.getSize().height;
                float cornerHeight = (int) Math.floor(sourceHeight * sideScaleFactor);
                float cornerHeightb = (int) Math.floor(sourceGroup.endTile.getSize().height * sideScaleFactor);
                height -= cornerHeight + cornerHeightb;
                top += cornerHeight;

                rightGroup.startRect = rectOf(
                        x,
                        destHeight,
                        destHeight,
                        cornerHeight
                );

                rightGroup.endRect = rectOf(
                        x,
                        bounds.height() - destHeight - cornerHeightb,
                        destHeight,
                        cornerHeightb
                );
            }

            rightGroup.centerRect = rectOf(
                    x,
                    top,
                    destHeight,
                    height
            );

        }

        return rightGroup;
    }
}
