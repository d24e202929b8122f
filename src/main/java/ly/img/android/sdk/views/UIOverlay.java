/*
 * A transparent view that paints the UI of every overlay drawer registered in the EditorShowState,
 * in list order, each time it draws. It registers with the StateHandler while attached so that the
 * handler's events reach it. Without an editor context it has no state and draws nothing but its
 * background.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * A transparent view over the stage that draws the UI of every overlay drawer (handles, guides)
 * and draws again when the UI is invalid.
 */
public class UIOverlay extends View {

    public final StateHandler stateHandler;
    public final EditorShowState editorShowState;

    public UIOverlay(Context context) {
        this(context, null);
    }

    public UIOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateHandler handler = null;
        try {
            handler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            // outside an editor it draws nothing
        }
        stateHandler = handler;
        // Null outside an editor; onDraw checks for this before drawing.
        editorShowState = stateHandler == null ? null : stateHandler.getStateModel(EditorShowState.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stateHandler != null) {
            stateHandler.handleEvent(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stateHandler != null) {
            stateHandler.removeEventListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editorShowState != null) {
            // Iterates a copy so that a drawer registering or leaving while drawing cannot disturb
            // the loop; later drawers paint over earlier ones.
            for (UIOverlayDrawer drawer : new ArrayList<UIOverlayDrawer>(editorShowState.getOverlayDrawers())) {
                drawer.onDrawUi(canvas);
            }
        }
    }
}
