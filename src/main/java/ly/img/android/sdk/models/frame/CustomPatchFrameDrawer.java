/*
 * Draws a patch frame from a CustomPatchFrameConfig: draw picks a layout subclass by layout mode,
 * sizes it to the frame rectangle, then paints the four image groups. drawGroup draws each side by
 * tiling the group's center image along its center rectangle and stretching the optional start and
 * end images into their corner rectangles. All drawing happens in frame-local coordinates, with
 * the canvas translated to the frame's top-left corner and restored afterwards.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.chunk.RectRecycler;

public class CustomPatchFrameDrawer {
    public CustomPatchFrameConfig config;
    public CustomPatchLayout      layout;

    public CustomPatchFrameDrawer(CustomPatchFrameConfig config) {
        this.config = config;
    }

    /**
     * A new layout is created on every call, so the layout field holds only the most recent one;
     * when layoutMode matches neither case, the previous layout is kept.
     */
    public void draw(Canvas canvas, Rect frameRect, RectF rect, float scale) {
        switch (config.layoutMode) {
            case HorizontalInside:
                layout = new CustomPatchLayoutHorizontalInside(config);
                break;
            case VerticalInside:
                layout = new CustomPatchLayoutVerticalInside(config);
                break;
            default:
                break;
        }

        // After translating, point (0, 0) is the frame's top-left corner, so the visible rect is
        // shifted by the same amount and the bounds are moved to the origin before the layout
        // measures them.
        canvas.save();
        canvas.translate(frameRect.left, frameRect.top);

        Rect bounds = RectRecycler.obtain(frameRect);
        RectF visibleRect = new RectF(rect);
        visibleRect.offset(-bounds.left, -bounds.top);
        bounds.offsetTo(0, 0);
        // updateBounds clears any cached side groups, so the getters called from drawLeft and the
        // other side methods rebuild them for these bounds.
        layout.updateBounds(bounds, scale);

        // Sides drawn later paint over earlier ones where their rectangles overlap, so this order
        // decides which strips end up on top.
        if (config.layoutMode == FrameLayoutMode.HorizontalInside) {
            drawRight(canvas, visibleRect);
            drawTop(canvas, visibleRect);
            drawLeft(canvas, visibleRect);
            drawBottom(canvas, visibleRect);
        } else {
            drawLeft(canvas, visibleRect);
            drawBottom(canvas, visibleRect);
            drawRight(canvas, visibleRect);
            drawTop(canvas, visibleRect);
        }
        canvas.restore();
    }

    public final void drawBottom(Canvas canvas, RectF clipRect) {
        drawGroup(
                canvas,
                layout.getBottomGroup(),
                config.bottomGroup,
                clipRect,
                FrameBuildMode.Horizontal
        );
    }

    public final void drawTop(Canvas canvas, RectF clipRect) {
        drawGroup(
                canvas,
                layout.getTopGroup(),
                config.topGroup,
                clipRect,
                FrameBuildMode.Vertical
        );
    }

    public final void drawRight(Canvas canvas, RectF clipRect) {
        drawGroup(
                canvas,
                layout.getRightGroup(),
                config.rightGroup,
                clipRect,
                FrameBuildMode.Vertical
        );
    }

    /**
     * Start and end images are always stretched, while the center image follows the group's tile
     * mode; Horizontal lays repeated tiles along x and Vertical along y. Nothing is drawn when
     * either the config group or the layout group is null.
     */
    public final synchronized void drawGroup(
            Canvas canvas,
            CustomPatchLayoutGroup layoutGroup,
            FrameImageGroup group,
            RectF clipRect,
            FrameBuildMode tilesOrder
    ) {
        if (group != null && layoutGroup != null) {
            group.centerTile.drawTiled(
                    canvas,
                    layoutGroup.centerRect,
                    group.tileMode,
                    tilesOrder == FrameBuildMode.Horizontal,
                    clipRect
            );

            if (group.startTile != null) {
                group.startTile.drawStretched(
                        canvas,
                        layoutGroup.startRect,
                        clipRect
                );
            }

            if (group.endTile != null) {
                group.endTile.drawStretched(
                        canvas,
                        layoutGroup.endRect,
                        clipRect
                );
            }
        }
    }

    public final void drawLeft(Canvas canvas, RectF clipRect) {
        drawGroup(
                canvas,
                layout.getLeftGroup(),
                config.leftGroup,
                clipRect,
                FrameBuildMode.Horizontal
        );
    }
}
