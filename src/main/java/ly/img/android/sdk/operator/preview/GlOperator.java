/*
 * Holds the preview chain for one size. setOperations creates each operation by reflection, sizes
 * it, binds it to the StateHandler's settings, and registers it for events and for change reports
 * through onOperationChanged. render then passes each frame's texture from one operation to the
 * next. release must run before the operations are replaced or dropped, so their listeners and GL
 * resources don't outlive them.
 */
package ly.img.android.sdk.operator.preview;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * Runs the preview operations in order on the GL thread, each on the texture the previous one gave.
 * Every operation is bound to the settings and registered for their events; a change of any of them
 * is reported to the callback, which schedules the next frame.
 */
public class GlOperator implements GlOperation.Callback {
    public final StateHandler stateHandler;
    public final int width;
    public final int height;
    public final List<GlOperation> operations = new ArrayList<>();
    public Callback callback;

    public interface Callback {
        void onOperatorUpdate();
    }

    public GlOperator(StateHandler stateHandler, int width, int height) {
        this.stateHandler = stateHandler;
        this.width = width;
        this.height = height;
    }

    @SafeVarargs
    public final void setOperations(Class<? extends GlOperation>... operationClasses) {
        // The old operations are released before the list is cleared, which removes their event
        // listeners and frees their GL resources.
        release();
        operations.clear();
        for (Class<? extends GlOperation> operationClass : operationClasses) {
            GlOperation operation;
            try {
                // Reflection needs an accessible no-arg constructor on every class.
                operation = operationClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("Operation needs a public no-arg constructor: " + operationClass, e);
            }
            // Size and settings are set before the operation is registered for events, so the
            // first event finds it ready.
            operation.setSize(width, height);
            operation.bindSettings(stateHandler);
            operation.setCallback(this);
            stateHandler.handleEvent(operation);
            operations.add(operation);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onOperationChanged(GlOperation glOperation) {
        // The callback is read into a local once, so a setCallback between the null check and the
        // call cannot leave the call with null.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onOperatorUpdate();
        }
    }

    /**
     * Renders one frame. The screen operation at the end draws onto the screen when toScreen is set,
     * else into dstTexture.
     *
     * @return the texture of the last operation.
     */
    public GlTexture render(GlFrameBufferTexture dstTexture, boolean toScreen) {
        // The texture starts as null, so the first operation receives null and produces the
        // chain's first texture.
        GlTexture texture = null;
        for (GlOperation operation : operations) {
            if (operation instanceof GlScreenOperation) {
                ((GlScreenOperation) operation).setTarget(toScreen ? null : dstTexture);
            }
            texture = operation.applyOperation(texture);
        }
        return texture;
    }

    /**
     * Frees the operations' GL resources and stops their events; called on the GL thread.
     */
    public void release() {
        for (GlOperation operation : operations) {
            stateHandler.removeEventListener(operation);
            operation.onRelease();
        }
    }
}
