/*
 * A FrameLayout base class for editor containers; it finds the editor's StateHandler from its
 * context and receives the handler's events while it is in the window. Outside an editor, both
 * stateHandler and showState stay null and attaching does nothing.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.widget.FrameLayout;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * A container view of the editor, attached to its StateHandler while it is in the window.
 */
public abstract class ImgLyUIFrameContainer extends FrameLayout {

    public StateHandler stateHandler;
    public EditorShowState showState;

    public ImgLyUIFrameContainer(Context context) {
        super(context);
        try {
            stateHandler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            stateHandler = null;
        }
        if (stateHandler != null) {
            // showState is looked up only when a handler exists, so subclasses must check it for
            // null.
            showState = stateHandler.getStateModel(EditorShowState.class);
        }
    }

    public StateHandler getStateHandler() {
        return stateHandler;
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
        super.onDetachedFromWindow();
        if (stateHandler != null) {
            stateHandler.removeEventListener(this);
        }
    }
}
