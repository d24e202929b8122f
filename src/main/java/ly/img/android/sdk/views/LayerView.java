/*
 * Shows the editor's layers as child views stacked in the order of the LayerListSettings list,
 * with later entries on top. updateLayerList rebuilds two parallel lists, the layers and their
 * settings at the same index, and moves, adds or removes children to match. onTouchEvent reads
 * copies of those lists to give each touch to the top-most layer that takes it, and may open the
 * sticker options tool for that layer. After the children are drawn, every overlay drawer of the
 * EditorShowState draws its UI on top.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.constant.ERROR;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.android.sdk.tools.StickerEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * The editor's stage: holds one view per layer of the LayerListSettings, in list order, hands
 * them the image rect, the transformation and the touches, and draws the layers' UI over them.
 */
public class LayerView extends FrameLayout {

    public final StateHandler stateHandler;
    public final EditorShowState editorShowState;
    /**
     * layers and layerSettings always have the same length and order, and both are written only
     * under this object's lock.
     */
    public final List<LayerI> layers = new ArrayList<LayerI>();
    public final List<LayerListSettings.LayerSettings> layerSettings = new ArrayList<LayerListSettings.LayerSettings>();

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Without a StateHandler the view cannot work, so construction fails instead of
            // leaving the fields null.
            stateHandler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            throw new IllegalStateException("A LayerView must be in an editor (ImgLyContext)", e);
        }
        editorShowState = stateHandler.getStateModel(EditorShowState.class);
        // A ViewGroup sets the will-not-draw flag by default; clearing it lets this view take part
        // in drawing.
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stateHandler.handleEvent(this);
        // Syncing on attach covers layers that were added while the view was not listening.
        updateLayerList();
    }

    @Override
    protected void onDetachedFromWindow() {
        stateHandler.removeEventListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Makes the child views follow the layer list: creates the layers not shown yet, drops the
     * removed ones and keeps the list's order.
     */
    public synchronized void updateLayerList() {
        // Copying the settings list first keeps the loop unaffected if the list changes meanwhile.
        List<LayerListSettings.LayerSettings> list = new ArrayList<LayerListSettings.LayerSettings>(
                stateHandler.getSettings(LayerListSettings.class).getLayerSettingsList());
        List<View> views = new ArrayList<View>();
        layers.clear();
        layerSettings.clear();
        for (LayerListSettings.LayerSettings settings : list) {
            LayerI layer = settings.getOrCreateLayer(getContext());
            // Settings that give no layer are left out of both lists, so the indices stay paired.
            if (layer == null) {
                continue;
            }
            layers.add(layer);
            layerSettings.add(settings);
            layer.setLayerContainerCallback(this);
            views.add(layer.createView(getContext()));
        }
        // Walks backwards so that removing a child does not shift the ones still to be checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!views.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view already in the right slot is left alone, which avoids a remove and re-add for
            // a view that createView returns again.
            if (view.getParent() == this && indexOfChild(view) == i) {
                continue;
            }
            // A view can have only one parent, so it is taken from wherever it is before being
            // added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A null image rect, as before the image is laid out, leaves the layers' rect as it was;
        // the transformation is set either way.
        Rect imageRect = editorShowState.getImageRect();
        for (LayerI layer : layers) {
            if (imageRect != null) {
                layer.setImageRect(imageRect);
            }
            layer.setTransformation(editorShowState.getTransformation());
        }
        invalidate();
    }

    public synchronized void setImageRect(EditorShowState showState) {
        Rect imageRect = showState.getImageRect();
        if (imageRect == null) {
            return;
        }
        for (LayerI layer : layers) {
            layer.setImageRect(imageRect);
        }
    }

    public synchronized void updateTransformation() {
        Transformation transformation = editorShowState.getTransformation();
        for (LayerI layer : layers) {
            layer.setTransformation(transformation);
        }
    }

    /**
     * Hands the touch, mapped into image coordinates, to the top-most layer that takes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Transformation transformation = editorShowState.getTransformation();
        // The inverse maps the screen touch into image coordinates; with no transformation the raw
        // positions are used. Building this event also records a checkpoint for the gesture.
        TransformedMotionEvent transformed = new TransformedMotionEvent(event, transformation == null ? null : transformation.getInverse());
        List<LayerI> current;
        List<LayerListSettings.LayerSettings> currentSettings;
        // Copies under the lock so a concurrent updateLayerList cannot change the lists while they
        // are walked.
        synchronized (this) {
            current = new ArrayList<LayerI>(layers);
            currentSettings = new ArrayList<LayerListSettings.LayerSettings>(layerSettings);
        }
        // Goes from the end, the top-most child, downwards; the first layer whose
        // handleMotionEvent returns true gets the event, and the rest do not.
        for (int i = current.size() - 1; i >= 0; i--) {
            LayerI layer = current.get(i);
            if (layer.handleMotionEvent(transformed)) {
                // Only the first finger down of a gesture may select; moves and later fingers go
                // to the same layer without selecting again.
                if (transformed.isStart()) {
                    selectLayer(currentSettings.get(i));
                }
                layer.onTransformedEvent(transformed);
                return true;
            }
        }
        // Returning true even when no layer took the touch keeps this view receiving the rest of
        // the gesture, since Android stops sending events to a view that refuses the down event.
        return true;
    }

    /**
     * A touch on an image sticker that is not being edited, while the menu or a sticker tool is
     * open, selects it: its options tool opens (the licence refusing the feature is shown).
     */
    public void selectLayer(LayerListSettings.LayerSettings settings) {
        EditorMenuState menuState = stateHandler.getStateModel(EditorMenuState.class);
        // Example: a tap on an image sticker while the main menu is open opens its options. A tap
        // on any other layer, on a sticker already in edit mode, or with any other tool open does
        // nothing.
        if (!(settings instanceof ImageStickerLayerSettings) || ((ImageStickerLayerSettings) settings).isEditMode()
                || !(menuState.getCurrentTool() instanceof EditorToolMenu || menuState.getCurrentTool() instanceof StickerEditorTool)) {
            return;
        }
        if (menuState.getCurrentTool() instanceof StickerEditorTool) {
            // An open sticker tool is closed first, so the options tool opens in its place.
            menuState.closeToolPanel(false);
        }
        try {
            menuState.openTool(new StickerOptionsEditorTool(0, 0, (ImageStickerLayerSettings) settings));
        } catch (ERROR.LincenceDoNotCoverFeatureExeption e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the layers, then the UI of every overlay drawer over them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Iterates a copy so that a drawer added or removed while drawing cannot disturb the loop.
        for (UIOverlayDrawer drawer : new ArrayList<UIOverlayDrawer>(editorShowState.getOverlayDrawers())) {
            drawer.onDrawUi(canvas);
        }
    }
}
