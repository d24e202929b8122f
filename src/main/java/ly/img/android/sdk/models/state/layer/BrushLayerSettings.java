package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.brush.models.Brush;
import ly.img.android.sdk.brush.models.Painting;
import ly.img.android.sdk.layer.PaintGlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.BrushEditorTool;

/**
 * Layer Settings of {@link PaintGlLayer} with editing options for
 * {@link BrushEditorTool}
 */
public class BrushLayerSettings extends Settings<BrushLayerSettings.Event>
  implements LayerListSettings.LayerSettings {

  /**
   * Different types of events that could be send by this State
   */
  public enum Event {
    /**
     * Will be send, if the State is reverted.
     */
    STATE_REVERTED,
    /**
     * Will be send, if the size of the brush changes.
     */
    SIZE,
    /**
     * Will be send, if the color of the brush changes.
     */
    COLOR,
    /**
     * Will be send, if the hardness of the brush changes.
     */
    HARDNESS,
    /**
     * Will be send, if the edit mode of this Layer changes.
     */
    EDIT_MODE;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<BrushLayerSettings> CREATOR
    = new Parcelable.Creator<BrushLayerSettings>() {
    public BrushLayerSettings createFromParcel(Parcel in) {
      return new BrushLayerSettings(in);
    }

    public BrushLayerSettings[] newArray(int size) {
      return new BrushLayerSettings[size];
    }
  };

  public float size = .05f;
  public float hardness = .5f;
  /**
   * Zero counts as "no color chosen". attachToHandler replaces it with the first configured color.
   */
  public int color = 0;
  public boolean editMode = false;

  @RevertibleField(strategy = RevertStrategy.REVERTIBLE_INTERFACE)
  public Painting painting;

  /**
   * A weak reference keeps these settings from holding the layer alive. getOrCreateLayer builds a
   * new layer once the old one has been collected.
   */
  public WeakReference<PaintGlLayer> layerRef = new WeakReference<>(null);

  /**
   * Create new instance of BrushLayerSettings
   */
  public BrushLayerSettings() {
    super(Event.class);
    painting = new Painting();
  }


  public int getColor() {
    return color;
  }

  public float getHardness() {
    return hardness;
  }

  public float getSize() {
    return size;
  }


  @Override
  public PaintGlLayer getExistingLayer() {
    return layerRef.get();
  }

  @Override
  public Class<? extends AbstractEditorTool> getEditorToolClass() {
    return BrushEditorTool.class;
  }

  @Override
  public ProcessableLayerI getOrCreateLayer(Context context) {
    PaintGlLayer layer = getExistingLayer();
    if (layer == null) {
      // The local variable holds a strong reference until return, so the new layer cannot be
      // collected before the caller gets it.
      layerRef = new WeakReference<>(layer = new PaintGlLayer(context, this));
    }
    return layer;
  }

  /**
   * This returns the actual {@link Painting} that will be applied by
   * the current editing layer.
   *
   * @return The current Painting to apply on the layer.
   */
  public Painting getPainting() {
    return painting;
  }

  @Override
  public boolean isHistoryTracked() {
    boolean historyTracked;
    Painting.PaintingChunkList chunkList = painting.getPaintChunkList();
    // The read lock keeps the chunk count stable while it is read. Every readLock must be paired
    // with readUnlock.
    chunkList.readLock();
    // The layer counts for history only once at least one chunk has been painted.
    historyTracked = chunkList.size() > 0;
    chunkList.readUnlock();
    return historyTracked;
  }

  @Override
  public boolean isFixedLayer() {
    return true;
  }

  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    sendEvent(Event.EDIT_MODE);
  }

  /**
   * Updates the edit mode from the given editor state.
   *
   * @param editorShowState The current editorShowState
   */
  public void updateEditMode(EditorShowState editorShowState) {
    // Edit mode is on only while the editor shows EditMode.brush. Any other mode turns it off and
    // still sends EDIT_MODE.
    setEditMode(editorShowState.getEditMode() == EditMode.brush);
  }

  /**
   * Sets the color for the painting engine.
   *
   * @param color the selected color
   * @return the instance of this settings
   */
  public BrushLayerSettings setColor(int color) {
    this.color = color;
    sendEvent(Event.COLOR);

    return this;
  }

  /**
   * Set the hardness of the brush for that layer.
   *
   * @param hardness brush hardness
   * @return the instance of this settings
   */
  public BrushLayerSettings setHardness(float hardness) {
    this.hardness = hardness;
    sendEvent(Event.HARDNESS);
    return this;
  }

  /**
   * Sets the size for the painting engine. This is a relative size multiplier
   * and does not set a size in pixels!
   *
   * @param size the selected size
   * @return the instance of this settings
   */
  public BrushLayerSettings setSize(float size) {
    this.size = size;
    sendEvent(Event.SIZE);
    return this;
  }

  @Override
  public void attachToHandler(StateHandler stateHandler) {
    super.attachToHandler(stateHandler);
    PESDKConfig config = stateHandler.getOrCreateState(PESDKConfig.class);
    // An explicit color of 0 is also replaced here. With an empty color list the color stays 0.
    if (this.color == 0 && config.getColorList().size() > 0) {
      this.color = ((ColorConfigInterface) config.getColorList().get(0)).getColor();
    }
    // The first history entry is pushed after the default color is applied, so reverting returns
    // to that color.
    pushToHistory();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);


    // The writer and the parcel constructor must check the same feature and use the same field
    // order. Otherwise the fields that follow are read out of place.
    if (PESDK.hasFeature(Feature.BRUSH)) {
      dest.writeFloat(size);
      dest.writeFloat(hardness);
      dest.writeInt(color);
      dest.writeParcelable(painting, flags);
    }

  }

  /**
   * Create a new brush with the settings of this instance.
   *
   * @return The new brush that be painted on the screen.
   */
  public Brush createBrush() {
    return new Brush(size, hardness, color);
  }

  public BrushLayerSettings(Parcel in) {
    super(in);

    if (PESDK.hasFeature(Feature.BRUSH)) {
      size = in.readFloat();
      hardness = in.readFloat();
      color = in.readInt();
      painting = in.readParcelable(Painting.class.getClassLoader());

      // A painting that was parceled as null comes back as a fresh empty Painting.
      if (painting == null) {
        painting = new Painting();
      }
    }

    // Edit mode is never restored from a parcel. It always starts off.
    editMode = false;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
