/*
 * Holds a StateHandler and lazily resolves editor state objects from it, caching each one in a
 * public field so that later lookups skip the handler. init must run before any getter meets an
 * empty field, because each getter asks stateHandler on a cache miss. A field may also be assigned
 * directly, and the matching getter then returns that value without consulting the handler.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.WeakCallSet;

public abstract class $EventSet extends WeakCallSet<Object> implements EventSetInterface {
    public StateHandler stateHandler;
    /**
     * Lock flags stored by init; the array reference is assigned, not copied, so later changes
     * made by the caller to that array are visible through this field.
     */
    public boolean[]
            stateFlags;

    public FilterSettings
            filterSettings;
    public PESDKConfig
            pesdkConfig;
    public EditorMenuState
            editorMenuState;
    /**
     * Every getter follows this pattern: when the field is null it asks
     * stateHandler.getOrCreateState for that class and stores the result, after which the stored
     * object is returned directly. If the handler returns null, the field stays null and the next
     * call asks again.
     */
    public TransformSettings getTransformSettings() {
        if (transformSettings == null) {
            transformSettings = stateHandler.getOrCreateState(TransformSettings.class);
        }
        return
                transformSettings;
    }
    public EditorLoadSettings getEditorLoadSettings() {
        if (editorLoadSettings == null) {
            editorLoadSettings = stateHandler.getOrCreateState(EditorLoadSettings.class);
        }
        return
                editorLoadSettings;
    }
    public HistoryState getHistoryState() {
        if (historyState == null) {
            historyState = stateHandler.getOrCreateState(HistoryState.class);
        }
        return
                historyState;
    }
    public EditorMenuState getEditorMenuState() {
        if (editorMenuState == null) {
            editorMenuState = stateHandler.getOrCreateState(EditorMenuState.class);
        }
        return
                editorMenuState;
    }
    public LayerListSettings getLayerListSettings() {
        if (layerListSettings == null) {
            layerListSettings = stateHandler.getOrCreateState(LayerListSettings.class);
        }
        return
                layerListSettings;
    }
    public OverlaySettings getOverlaySettings() {
        if (overlaySettings == null) {
            overlaySettings = stateHandler.getOrCreateState(OverlaySettings.class);
        }
        return
                overlaySettings;
    }
    public FilterSettings getFilterSettings() {
        if (filterSettings == null) {
            filterSettings = stateHandler.getOrCreateState(FilterSettings.class);
        }
        return
                filterSettings;
    }
    public PESDKConfig getPesdkConfig() {
        if (pesdkConfig == null) {
            pesdkConfig = stateHandler.getOrCreateState(PESDKConfig.class);
        }
        return
                pesdkConfig;
    }
    public EditorShowState
            editorShowState;
    public LayerListSettings
            layerListSettings;
    public EditorLoadSettings
            editorLoadSettings;
    public TransformSettings
            transformSettings;
    public OverlaySettings
            overlaySettings;
    public HistoryState
            historyState;
    public ProgressState
            progressState;
    /**
     * Must precede any getter call that misses its cache, since otherwise stateHandler is null and
     * the lookup throws NullPointerException. Calling init again does not clear state objects
     * already cached from the earlier handler.
     */
    @Override
    public
    void init(StateHandler stateHandler, boolean[] lockFlags)
    {
        this.stateHandler = stateHandler;
        stateFlags = lockFlags;
    }
    public ProgressState getProgressState() {
        if (progressState == null) {
            progressState = stateHandler.getOrCreateState(ProgressState.class);
        }
        return
                progressState;
    }
    public EditorShowState getEditorShowState() {
        if (editorShowState == null) {
            editorShowState = stateHandler.getOrCreateState(EditorShowState.class);
        }
        return
                editorShowState;
    }
}
