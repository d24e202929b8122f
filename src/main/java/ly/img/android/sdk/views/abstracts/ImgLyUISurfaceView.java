/*
 * A GLSurfaceView base class for the editor that finds the StateHandler from its context,
 * registers for its events while attached, and then calls the onStateHandlerAttached hook. GL work
 * goes to the surface's render thread through queueEvent. redrawUi asks the UI overlay, not this
 * surface, to repaint through the EditorShowState.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * A GL surface of the editor, attached to its StateHandler while it is in the window. GL tasks
 * are queued to its GL thread.
 */
public abstract class ImgLyUISurfaceView extends GLSurfaceView {

    public StateHandler stateHandler;
    public EditorShowState showState;
    public EditorShowState viewState;
    public boolean willDrawUi = false;
    /**
     * Tracks whether the view is in a window; it is set before the handler is registered, so
     * events see the view as attached.
     */
    public boolean isAttached = false;

    public ImgLyUISurfaceView(Context context) {
        this(context, null);
    }

    public ImgLyUISurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            stateHandler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            stateHandler = null;
        }
        if (stateHandler != null) {
            // showState and viewState refer to the same object.
            showState = viewState = stateHandler.getStateModel(EditorShowState.class);
        }
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        if (stateHandler != null) {
            stateHandler.handleEvent(this);
            // Called after registering, so a subclass can rely on events being delivered from then
            // on; it is not called outside an editor.
            onStateHandlerAttached(stateHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        isAttached = false;
        if (stateHandler != null) {
            stateHandler.removeEventListener(this);
        }
        super.onDetachedFromWindow();
    }

    public void onStateHandlerAttached(StateHandler stateHandler) {
    }

    public void queueGlTask(Runnable task) {
        // queueEvent runs the task on the GLSurfaceView's render thread after the tasks queued
        // before it; runOnGlThread does the same.
        queueEvent(task);
    }

    public void runOnGlThread(Runnable task) {
        queueEvent(task);
    }

    public void redrawUi() {
        if (showState != null) {
            // Invalidates the overlay rather than this surface; outside an editor nothing happens.
            showState.notifyUiOverlayInvalid();
        }
    }
}
