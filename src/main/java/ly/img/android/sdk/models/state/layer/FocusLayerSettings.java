/*
 * Holds the settings for a FocusUILayer. The layer is created lazily by getOrCreateLayer and held
 * only through a weak reference, so if it is collected, the next call builds a new one. The
 * settings have no editor tool, ignore edit mode and are not history tracked. Nothing is written
 * to or read from a Parcel.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.layer.FocusUILayer;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * Layer Settings for {@link FocusUILayer}
 */
public class FocusLayerSettings implements LayerListSettings.LayerSettings {

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<FocusLayerSettings> CREATOR
    = new Parcelable.Creator<FocusLayerSettings>() {
    public FocusLayerSettings createFromParcel(Parcel in) {
      return new FocusLayerSettings(in);
    }

    public FocusLayerSettings[] newArray(int size) {
      return new FocusLayerSettings[size];
    }
  };

  /**
   * Starts out empty, so getExistingLayer returns null until getOrCreateLayer has run.
   */
  public WeakReference<FocusUILayer> layerRef = new WeakReference<>(null);

  /**
   * Create a new instance
   */
  public FocusLayerSettings() {
  }

  @Override
  public FocusUILayer getExistingLayer() {
    return layerRef.get();
  }

  @Override
  public Class<? extends AbstractEditorTool> getEditorToolClass() {
    // No editor tool is tied to this layer, so callers always get null.
    return null;
  }

  @Override
  public boolean isFixedLayer() {
    return true;
  }

  @Override
  public void setEditMode(boolean editMode) {
  }

  @Override
  public FocusUILayer getOrCreateLayer(Context context) {
    FocusUILayer layer = getExistingLayer();
    // Also true after the weakly held layer has been garbage collected; a fresh FocusUILayer then
    // replaces the reference.
    if (layer == null) {
      layerRef = new WeakReference<>(layer = new FocusUILayer(context, this));
    }
    return layer;
  }

  @Override
  public boolean isHistoryTracked() {
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing, which matches the Parcel constructor reading nothing, so a parcelled instance
   * comes back with an empty layer reference.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public FocusLayerSettings(Parcel in) {
  }
}
