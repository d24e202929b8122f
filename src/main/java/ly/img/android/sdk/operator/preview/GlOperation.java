/*
 * Serves as the base class for one stage of the preview render chain. applyOperation creates GL
 * resources on first use, marks the stage dirty when its input texture's id or content version
 * changes, and calls the subclass's renderTexture. Subclasses redraw only while dirty and call
 * finishFrame afterwards. Together, notifyChanged and finishFrame make a change that arrives
 * during a render trigger one more render through the callback.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public abstract class GlOperation extends GlObject {
  public boolean needsInit = true;
  public volatile boolean dirty = true;
  public volatile boolean notifyPending = true;
  public volatile boolean blurPending = true;
  public int targetWidth;
  public int targetHeight;
  public int lastTextureId = -1;
  public long lastTextureVersion = -1;
  public Callback callback;

  @Override
  public void onRelease() {
    this.callback = null;
    this.needsInit = true;
  }

  public interface Callback {
    void onOperationChanged(GlOperation glOperation);
  }

  @Override
  public String toString() {
    return "Operation{" +
        "id=" + this.getClass().getName() +
        '}';
  }

  public abstract void bindSettings(StateHandler stateHandler);

  public void notifyChanged() {
    // If the stage is already dirty, a frame is in progress or queued, so the change is remembered
    // in notifyPending and finishFrame reports it again.
    notifyPending |= dirty;
    dirty = true;
    Callback callback = this.callback;
    if (callback != null) {
      callback.onOperationChanged(this);
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  public boolean isBlurPending() {
    return blurPending;
  }

  /**
   * dirty is cleared first so the repeated notifyChanged below sets dirty without re-arming
   * notifyPending; this gives at most one extra render per pending change.
   */
  public void finishFrame() {
    dirty = false;
    if (notifyPending) {
      notifyPending = false;
      notifyChanged();
    }
  }

  public void clearBlurPending() {
    blurPending = false;
  }


  public abstract void initResources();

  public abstract GlTexture renderTexture(GlTexture srcTexture);

  public GlTexture applyOperation(GlTexture lastTexture) {
    if (needsInit) {
      initResources();
      needsInit = false;
    }

    // A null input counts as id 0 and version 0; because the fields start at -1, a first call with
    // a null input marks the stage dirty and blur-pending.
    int lastTextureId = lastTexture != null ? lastTexture.getTextureId() : 0;
    long lastTextureVersion = lastTexture == null ? 0 : lastTexture.getContentVersion();
    if (this.lastTextureVersion != lastTextureVersion || this.lastTextureId != lastTextureId) {
      blurPending = true;
      dirty = true;
    }

    this.lastTextureId = lastTextureId;
    this.lastTextureVersion = lastTextureVersion;
    GlTexture renderedTexture = renderTexture(lastTexture);
    // An output without its own transformation inherits the input's, so later stages such as the
    // layer operation can position it.
    if (renderedTexture != null && lastTexture != null && renderedTexture.getTransformation() == null) {
      renderedTexture.setTransformation(lastTexture.getTransformation());
    }
    return renderedTexture;
  }


  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public void setSize(final int targetWidth, final int targetHeight) {
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
  }
}
