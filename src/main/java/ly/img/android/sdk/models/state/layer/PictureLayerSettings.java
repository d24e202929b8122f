/*
 * Holds the settings for a PictureGlLayer. getOrCreateLayer builds the layer on first use and
 * keeps it only through a weak reference, and getExistingLayer reads that reference back, so a
 * collected layer is rebuilt on the next request. The layer is fixed, has no editor tool, ignores
 * edit mode, is never history tracked and carries no Parcel data.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.layer.PictureGlLayer;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * Layer Settings for {@link PictureGlLayer}
 */
public class PictureLayerSettings implements LayerListSettings.LayerSettings {

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<PictureLayerSettings> CREATOR
    = new Parcelable.Creator<PictureLayerSettings>() {
    public PictureLayerSettings createFromParcel(Parcel in) {
      return new PictureLayerSettings(in);
    }

    public PictureLayerSettings[] newArray(int size) {
      return new PictureLayerSettings[size];
    }
  };

  /**
   * Empty at construction, so getExistingLayer returns null until getOrCreateLayer is first
   * called.
   */
  public WeakReference<PictureGlLayer> layerRef = new WeakReference<>(null);

  /**
   * Create a new instance
   */
  public PictureLayerSettings() {
  }


  @Override
  public PictureGlLayer getExistingLayer() {
    return layerRef.get();
  }

  @Override
  public Class<? extends AbstractEditorTool> getEditorToolClass() {
    // No editor tool belongs to this layer, so callers always receive null.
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
  public PictureGlLayer getOrCreateLayer(Context context) {
    PictureGlLayer layer = getExistingLayer();
    // Holds both before first use and after the weakly referenced layer has been collected; either
    // way a new PictureGlLayer is created and stored.
    if (layer == null) {
      layerRef = new WeakReference<>(layer = new PictureGlLayer(context, this));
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
   * Writes no data, so the Parcel constructor reads none and the restored instance starts with an
   * empty layer reference.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public PictureLayerSettings(Parcel in) {
  }
}
