/*
 * A View base class for the editor's tools and layers; it finds the StateHandler from its context
 * and keeps the EditorShowState under three names. Attach and detach go through attachToHandler
 * and detachFromHandler. These register the view for events, add or remove it as an overlay drawer
 * according to willDrawUi, and then call the onAttachedToHandler and onDetachedFromHandler hooks.
 * Views that draw UI do it in onDrawUi, which the overlay calls, and ask for a repaint with
 * redrawUi.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.views.UIOverlayDrawer;

/**
 * A view of the editor: attached to the editor's StateHandler while it is in the window, its
 * events come through its event accessor, and with setWillDrawUi(true) it draws UI into the
 * editor's UI overlay (onDrawUi).
 */
public abstract class ImgLyUIView extends View implements UIOverlayDrawer {

    public StateHandler stateHandler;
    /**
     * The editor's EditorShowState, under the names the layers use.
     */
    public EditorShowState showState;
    public EditorShowState editorShowState;
    public EditorShowState viewState;
    public boolean willDrawUi = false;
    /**
     * Pixels per dp, for UI drawn in dp.
     */
    public float uiScale;
    public float scale = 1f;

    public ImgLyUIView(Context context) {
        this(context, null);
    }

    public ImgLyUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the display density: at a density of 2, 24 dp of UI is drawn as 48 px.
        uiScale = getResources().getDisplayMetrics().density;
        StateHandler handler = null;
        try {
            handler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            // a view outside an editor gets no state
        }
        // Outside an editor all state fields stay null, and attaching does nothing.
        if (handler != null) {
            stateHandler = handler;
            showState = editorShowState = viewState = handler.getStateModel(EditorShowState.class);
        }
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stateHandler != null) {
            attachToHandler(stateHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stateHandler != null) {
            detachFromHandler(stateHandler);
        }
    }

    public void attachToHandler(StateHandler handler) {
        stateHandler = handler;
        // Looked up again here so that a view handed a different handler uses that handler's
        // state.
        showState = editorShowState = viewState = handler.getStateModel(EditorShowState.class);
        // A view that asked to draw UI is put into the overlay's drawer list each time it
        // attaches.
        if (willDrawUi) {
            showState.addOverlayDrawer(this);
        }
        // Registered before the hook runs, so onAttachedToHandler may rely on receiving events.
        handler.handleEvent(this);
        onAttachedToHandler(handler);
    }

    public void detachFromHandler(StateHandler handler) {
        handler.removeEventListener(this);
        if (showState != null) {
            // Removed whatever willDrawUi says, so the overlay stops calling a detached view.
            showState.removeOverlayDrawer(this);
        }
        onDetachedFromHandler(handler);
    }

    public void onAttachedToHandler(StateHandler handler) {
    }

    public void onDetachedFromHandler(StateHandler handler) {
    }

    public void setWillDrawUi(boolean willDrawUi) {
        this.willDrawUi = willDrawUi;
        // Before any state exists only the flag is kept, and attachToHandler registers the drawer
        // later.
        if (showState != null) {
            if (willDrawUi) {
                showState.addOverlayDrawer(this);
            } else {
                showState.removeOverlayDrawer(this);
            }
        }
    }

    /**
     * Asks the UI overlay to draw again.
     */
    public void redrawUi() {
        if (showState != null) {
            // Repaints the overlay, where onDrawUi runs; invalidateView repaints this view
            // instead.
            showState.notifyUiOverlayInvalid();
        }
    }

    public void invalidateView() {
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    public void onDrawUi(Canvas canvas) {
    }
}
