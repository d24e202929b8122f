/*
 * Renders the base picture through a GlOperator built in prepareFrame, which runs the load,
 * filter, clarity, adjust, focus and layer operations in that order at the size of sizeRect.
 * Reload and refresh requests, image rect changes and operator updates all only schedule a render.
 * drawScene renders the chain and, while needsHistoryUpdate is set, tells showState that a preview
 * was rendered.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Rect;

import ly.img.android.sdk.layer.base.GlGround;
import ly.img.android.sdk.models.state.layer.PictureLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.operator.preview.GlAdjustOperation;
import ly.img.android.sdk.operator.preview.GlClarityOperation;
import ly.img.android.sdk.operator.preview.GlFilterOperation;
import ly.img.android.sdk.operator.preview.GlFocusOperation;
import ly.img.android.sdk.operator.preview.GlLayerOperation;
import ly.img.android.sdk.operator.preview.GlLoadOperation;
import ly.img.android.sdk.operator.preview.GlOperator;

public class PictureGlLayer extends GlGround implements GlOperator.Callback {


    /**
     * Volatile so a value written on one thread is seen by drawScene on the render thread.
     */
    public volatile boolean needsHistoryUpdate = false;

    public PictureGlLayer(Context context, PictureLayerSettings imageSourceState) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void requestReload() {
        scheduleRender();
    }

    public void requestRefresh() {
        scheduleRender();
    }

    // Operator Callback
    @Override
    public void onOperatorUpdate() {
        scheduleRender();
    }

    @Override
    public boolean equals(Object obj) {
        // Every two instances of this class compare equal, whatever their state.
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public Operator createOperator(StateHandler stateHandler) {
        return super.createOperator(stateHandler);
    }

    @Override
    public void setImageRect(Rect srcRect) {
        scheduleRender();
    }

    public GlOperator operator;

    @Override
    public void prepareFrame() {
        operator = new GlOperator(getStateHandler(), sizeRect.width(), sizeRect.height());
        // Listed in the order the operations are applied.
        operator.setOperations(
                GlLoadOperation.class,
                GlFilterOperation.class,
                GlClarityOperation.class,
                GlAdjustOperation.class,
                GlFocusOperation.class,
                GlLayerOperation.class
        );
        // Registers this layer so operator updates call onOperatorUpdate and schedule a render.
        operator.setCallback(this);
    }

    @Override
    public void drawScene() {
        // Calls render on the operator created in prepareFrame, which must have run first.
        operator.render(null, true);
        if (needsHistoryUpdate) {
            showState.notifyPreviewRendered();
        }
    }

}
