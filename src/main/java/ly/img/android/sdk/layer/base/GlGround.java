/*
 * OpenGL ES 2 surface view that renders the image on demand: it is its own renderer in
 * RENDERMODE_WHEN_DIRTY, so a frame is drawn only after scheduleRender calls requestRender. Each
 * frame may hand the GL context to ThreadUtils when GlWorker requests it, clears to
 * backgroundColor, updates an fps value, and then calls prepareFrame once after each surface
 * creation followed by drawScene. Drawing happens only while the view is attached, sized and has
 * an image source. scheduleRender uses renderReady and invalidatePending to fold requests made
 * before the posted runnable runs into one follow-up render.
 */
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.img.android.R;
import ly.img.android.opengl.ConfigChooser;
import ly.img.android.opengl.ContextFactory;
import ly.img.android.opengl.GlWorker;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;
import ly.img.android.sdk.views.abstracts.ImgLyUISurfaceView;

/**
 * This is the an abstract Layer, witch is base for a layer that is rendered with OpenGL.
 */
public abstract class GlGround extends ImgLyUISurfaceView implements LayerI, GLSurfaceView.Renderer {
  private final Transformation currentTransformation = new Transformation();
  public Rect sizeRect = new Rect();

  //Invalidate for next stateFrame
  public volatile boolean invalidatePending = false; //the a invalidate call is pending
  public volatile boolean renderReady = true; //if false, we wait for the next frame
  /**
   * Runs after the posted message reaches the main thread. It reopens renderReady and, if any
   * request arrived while closed, issues exactly one more render.
   */
  public Runnable invalidateRunnable = new Runnable() {
    @Override
    public void run() {
      renderReady = true;
      if (invalidatePending) {
        invalidatePending = false;
        scheduleRender();
      }
    }

  };

  public void scheduleRender() {
    // Three calls while renderReady is false only set invalidatePending to true, which yields one
    // render when the runnable runs.
    invalidatePending |= !renderReady;
    if (renderReady) {
      renderReady = false;

      requestRender();

      if (willDrawUi) {
        redrawUi();
      }
      post(invalidateRunnable);
    }
  }

  public GlGround(Context context) {
    super(context);

    this.setId(R.id.glGroundView);
    this.setEGLConfigChooser(new ConfigChooser(false, 2));
    // The same contextFactory is read in onDrawFrame to fetch the live GL context for sharing.
    this.setEGLContextFactory(contextFactory);
    this.setRenderer(this);
    this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  public abstract void drawScene();

  /**
   * Starts true so that the first drawn frame also runs prepareFrame.
   */
  public boolean surfaceCreated = true;

  /**
   * Same as {@link View#invalidate()}, but also schedules a render.
   */
  @Deprecated
  @Override
  final public void invalidate() {
    super.invalidate();
    scheduleRender();
  }

  /**
   * Called before the first frame after the surface was created.
   */
  public abstract void prepareFrame();

  public long lastFrameTime;
  public float aspectRatio = Float.MIN_VALUE;

  @Override
  public void onDrawFrame(GL10 gl) {

    // The request flag is cleared only once a context is available, so a frame without one leaves
    // the request to be retried on the next frame.
    if (GlWorker.sharedContextRequested) {
      ContextFactory.GlContext glContext = contextFactory.getGlContext();
      if (glContext != null) {
        GlWorker.sharedContextRequested = false;
        ThreadUtils.getInstance()
            .setSharedGlContext(glContext.egl, glContext.context, glContext.display, glContext.config, glContext.clientVersion);
      }
    }

    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glDisable(GLES20.GL_CULL_FACE);
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    long newTime = (System.nanoTime() / 1000000L);
    // The interval is clamped to at least 1 ms to avoid division by zero. 1000 / diff is integer
    // division, so a 16 ms gap gives 62, not 62.5.
    long diff = Math.max(newTime - lastFrameTime, 1);
    float fps = 1000 / diff;
    lastFrameTime = newTime;
    viewState.setFps(fps);
    // If these checks fail, surfaceCreated stays true, so prepareFrame is postponed to the first
    // frame that actually draws.
    if (isAttached && sizeRect.width() > 0 && sizeRect.height() > 0 && viewState.getImageSource() != null) {
      if (surfaceCreated) {
        prepareFrame();
        surfaceCreated = false;
      }
      drawScene();
    }
    GLES20.glFinish();

  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    sizeRect.set(0, 0, w, h);
  }

  @Override
  public abstract void setImageRect(Rect rect);

  /**
   * Same as {@link View#onTouchEvent(MotionEvent)}
   */
  @Deprecated
  @Override
  final public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  /**
   * Opaque black in RGBA order, used until a LayerListSettings colour arrives.
   */
  public float[] backgroundColor = new float[]{0, 0, 0, 1};

  public void setBackgroundColor(LayerListSettings layerListSettings) {
    backgroundColor = layerListSettings.getBackgroundColorArray();
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void onStateHandlerAttached(StateHandler stateHandler) {
    super.onStateHandlerAttached(stateHandler);
    // Loads the initial colour when the state handler attaches; later changes come through
    // setBackgroundColor.
    backgroundColor = getStateHandler().getSettings(LayerListSettings.class).getBackgroundColorArray();
  }

  /**
   * Same as {@link View#postInvalidate()}, but also schedules a render.
   */
  @Deprecated
  @Override
  final public void postInvalidate() {
    super.postInvalidate();
    scheduleRender();
  }

  @Override
  public void setTransformation(Transformation transformation) {
    requestFrame();
  }

  final public void requestFrame() {
    scheduleRender();
  }

  @Override
  public boolean handleMotionEvent(TransformedMotionEvent event) {
    return false;
  }

  @Override
  public void onTransformedEvent(TransformedMotionEvent event) {

  }

  @Override
  public boolean isRedrawRequested() {
    return false;
  }

  @Override
  final public View createView(Context context) {
    return this;
  }

  @Override
  public Operator createOperator(StateHandler stateHandler) {
    return null;
  }

  @Override
  public void setSourceAnswer(SourceRequestAnswerI sourceRequestAnswer) {

  }

  @Deprecated
  @Override
  public void setLayerContainerCallback(LayerView layerViewCallback) {}

  public ContextFactory contextFactory = new ContextFactory(2);

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    surfaceCreated = true;
  }

  @Override
  public void onSurfaceChanged(GL10 gl, final int width, final int height) {
    queueGlTask(new Runnable() {
      @Override
      public void run() {
        GlObject.setViewport(0, 0, width, height);
        GLES20.glDisable(GLES20.GL_DITHER);
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
      }
    });

    // Float.MIN_VALUE marks "unset", so only the first surface change sets the ratio; 1080×1920
    // gives 0.5625, and later size changes keep it.
    aspectRatio = aspectRatio == Float.MIN_VALUE ? ((float) width / height) : aspectRatio;
  }


}
