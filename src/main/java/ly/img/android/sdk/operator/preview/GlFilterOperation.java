/*
 * Renders the filter chosen in the filter settings: a color lookup-table filter or a hatch filter
 * is drawn over a full quad into an offscreen framebuffer texture, and any other filter type
 * leaves the input unchanged. Each render first syncs the active filter with the settings,
 * uploading the lookup-table bitmap and marking the operation dirty when the filter changes. It
 * then redraws only while dirty.
 */
package ly.img.android.sdk.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgram3DLut;
import ly.img.android.opengl.programs.GlProgramHatch;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.filter.GlFilterHatch;
import ly.img.android.sdk.filter.LutColorFilter;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlFilterOperation extends GlOperation {
  public FilterSettings filterSettings;
  public GlImageTexture lutTexture;
  public GlProgram3DLut lutProgram;
  public GlProgramHatch hatchProgram;
  public GlShape quadShape;
  public GlFrameBufferTexture filterTexture;

  /**
   * Filter currently drawn; null means the input is passed through, and a non-null value decides
   * which program renderTexture uses.
   */
  public ImageFilterInterface activeFilter = null;


  @Override
  public void bindSettings(StateHandler stateHandler) {
    this.filterSettings = stateHandler.getSettings(FilterSettings.class);
  }

  @Override
  public void initResources() {
    quadShape = new GlShape(GlShape.VERTICES_ROTATED_0, true);

    lutProgram = new GlProgram3DLut();
    hatchProgram = new GlProgramHatch();


    lutTexture = new GlImageTexture();
    // Nearest filtering returns lookup-table texels exactly as stored rather than blending
    // neighbours.
    lutTexture.setFilterAndWrap(
        GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE
    );

    filterTexture = new GlFrameBufferTexture(targetWidth, targetHeight);
    filterTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
  }

  @Override
  public void notifyChanged() {
    super.notifyChanged();
  }

  @Override
  public GlTexture renderTexture(GlTexture srcTexture) {

    ImageFilterInterface newFilter = filterSettings.getImageFilter();
    // A null new filter fails equals and lands in the last branch, clearing the active filter; the
    // lookup bitmap is uploaded only when the filter changes, not on every frame.
    if (activeFilter == null || !activeFilter.equals(newFilter)) {
      if (newFilter instanceof LutColorFilter) {
        activeFilter = newFilter;
        LutColorFilter lutFilter = (LutColorFilter) activeFilter;
        lutTexture.loadBitmap(
            lutFilter.getLutBitmap()
        );

        notifyChanged();

      } else if (newFilter instanceof GlFilterHatch) {
        activeFilter = newFilter;
        notifyChanged();
      } else {
        activeFilter = null;
      }

    }



    if (isDirty()) {
      filterTexture.setSizeFrom(srcTexture);
      if (activeFilter instanceof LutColorFilter) {

        LutColorFilter lutFilter = (LutColorFilter) activeFilter;
        filterTexture.bind();
        lutProgram.setUseExternalTexture(srcTexture.isExternalTexture());
        quadShape.enable(lutProgram);
        lutProgram.setHorizontalTileCount(lutFilter.getHorizontalTileCount());
        lutProgram.setVerticalTileCount(lutFilter.getVerticalTileCount());
        lutProgram.setTextureSize(lutFilter.getTextureSize());


        lutProgram.setIntensity(filterSettings.getIntensity());
        lutProgram.setImageTexture(srcTexture);
        lutProgram.setLutTexture(lutTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadShape.disable();
        filterTexture.unbind();
      } else if (activeFilter instanceof GlFilterHatch) {
        filterTexture.bind();
        quadShape.enable(hatchProgram);
        // Integer division of the shorter target side by 60 sets the stroke width; a 1080 by 1920
        // target gives 18.
        int strokeWidth = Math.min(targetWidth, targetHeight) / 60;
        hatchProgram.setStrokeWidth(strokeWidth);
        hatchProgram.setWidth(targetWidth);
        hatchProgram.setHeight(targetHeight);
        hatchProgram.setImageTexture(srcTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadShape.disable();
        filterTexture.unbind();
      }
      // Reached even when no filter is active, so the dirty flag is cleared and any pending change
      // notification is still sent.
      finishFrame();
    }
    // The framebuffer is returned only when a filter is active; otherwise the untouched input goes
    // on down the chain.
    return (activeFilter != null) ? filterTexture : srcTexture;
  }
}
