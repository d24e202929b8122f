/*
 * Loads the source image into the GL pipeline. loadPreview decodes the bitmap on a worker thread
 * and publishes it through pendingBitmap, imageRect and the imageReady flag. The next
 * renderTexture on the GL thread uploads it and draws it rotated into a framebuffer sized to the
 * image rectangle. It then exports a vertically flipped copy as the editor's preview image.
 */
package ly.img.android.sdk.operator.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;

public class GlLoadOperation extends GlOperation {

  /**
   * Starts as the empty bitmap but is not uploaded until imageReady is set; after the upload it is
   * set to null so the operation drops its reference to the decoded bitmap.
   */
  public Bitmap pendingBitmap = BitmapFactoryUtils.EMPTY_BITMAP;

  public GlShape quadShape;
  public GlImageTexture imageTexture;
  public GlFrameBufferTexture loadedTexture;
  public GlProgramShapeDraw shapeDrawProgram;
  public Rect imageRect = null;

  public int rotationDegrees = 0;
  public boolean imageReady = false;
  public boolean textureUploaded = false;

  @Override
  public void bindSettings(StateHandler stateHandler) {

  }

  @Override
  public void initResources() {
    this.imageTexture = new GlImageTexture();
    this.imageTexture.setMinMagFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    this.quadShape = new GlShape(GlShape.VERTICES_ROTATED_0, false);
    this.shapeDrawProgram = new GlProgramShapeDraw();
  }

  @Override
  @SuppressLint("SwitchIntDef")
  public GlTexture renderTexture(GlTexture srcTexture) {

    // The upload happens once per loaded image: loadPreview resets textureUploaded, and the flag
    // is set here right after the upload.
    if (!textureUploaded && imageReady) {
      imageTexture.loadBitmap(pendingBitmap);
      textureUploaded = true;
      pendingBitmap = null;
      notifyChanged();
    }

    if (isDirty() && imageRect != null) {
      // Only 0, 90, 180 and 270 pick a vertex set; any other value keeps the vertices already on
      // the quad.
      switch (rotationDegrees) {
        case 0: {
          this.quadShape.setVertices(GlShape.VERTICES_ROTATED_0);
          break;
        }
        case 90: {
          this.quadShape.setVertices(GlShape.VERTICES_ROTATED_90);
          break;
        }
        case 180: {
          this.quadShape.setVertices(GlShape.VERTICES_ROTATED_180);
          break;
        }
        case 270: {
          this.quadShape.setVertices(GlShape.VERTICES_ROTATED_270);
          break;
        }
      }

      // Straight-alpha blending is used to draw the decoded bitmap; after the draw and export it
      // is set back to the premultiplied mode used elsewhere in the pipeline.
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(
          GLES20.GL_SRC_ALPHA,
          GLES20.GL_ONE_MINUS_SRC_ALPHA);
      // A framebuffer texture sized to imageRect is created once and reused while the size stays.
      if (loadedTexture == null || loadedTexture.getWidth() != imageRect.width() || loadedTexture.getHeight() != imageRect.height()) {
        loadedTexture = new GlFrameBufferTexture(imageRect.width(), imageRect.height());
        loadedTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
      }

      loadedTexture.bind();
      quadShape.enable(shapeDrawProgram);
      shapeDrawProgram.setImageTexture(imageTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      quadShape.disable();
      loadedTexture.unbind();

      // Runs on each dirty render, so every redraw replaces the preview image.
      exportFlippedBitmap();

      GLES20.glBlendFunc(
          GLES20.GL_ONE,
          GLES20.GL_ONE_MINUS_SRC_ALPHA);

      finishFrame();
    }

    // Until a render with a known image rectangle has created the framebuffer, the raw image
    // texture is returned.
    return loadedTexture == null ? imageTexture : loadedTexture;
  }

  /**
   * The work runs on the worker thread; the fields are set in this order so imageReady becomes
   * true only after the bitmap and the image rectangle are stored, and notifyChanged then asks for
   * a render.
   */
  public void loadPreview(final EditorLoadSettings loadSettings, final EditorShowState showState) {
    ThreadUtils.getWorker().addTask(new ThreadUtils.ReplaceThreadRunnable("GlLoadOperationLoadPreview") {
      @Override
      public void run() {

        if (!loadSettings.hasNoImageSource()) {
          Uri imageSourceRequest = loadSettings.getImageSourceUri();

          GlLoadOperation.this.rotationDegrees = loadSettings.getImageRotation();

          Rect imageRequestRect = showState.getImageRect();

          ImageSource imageSource = ImageSource.create(imageSourceRequest);
          pendingBitmap = imageSource.getBitmap(
              imageRequestRect.width(),
              imageRequestRect.height(), false);
        } else {
          pendingBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }
        // A decoder returning null falls back to the same broken-file drawable used when there is
        // no image source.
        if (pendingBitmap == null) {
          pendingBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }

        GlLoadOperation.this.imageRect = showState.getImageRect();
        textureUploaded = false;
        imageReady = true;
        notifyChanged();

      }
    });
  }

  /**
   * Reads the framebuffer back into a bitmap and flips it vertically, since GL rows run bottom to
   * top; any failure is printed and the preview is left as it was.
   */
  public final void exportFlippedBitmap() {
    try {
      MultiRect mr = MultiRect.obtain(0,
          0,
          loadedTexture.getWidth(), loadedTexture.getHeight()
      );
      Rect r = mr.obtainRect();
      mr.recycle();
      Bitmap bm = loadedTexture.readBitmap(r.left, r.top, r.width(), r.height());
      RectRecycler.recycle(r);

      Matrix matrix = new Matrix();
      matrix.setScale(1, -1, bm.getHeight(), bm.getWidth());
      Bitmap flippedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
      // The unflipped readback is recycled because only the flipped copy is handed on.
      bm.recycle();

      EditorLoadSettings.setPreviewImage(flippedBitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
