/*
 * Exposes a camera preview as an external texture. bindCamera ensures the GL handle exists and
 * records the preview size. It then wraps the handle in a SurfaceTexture once and hands that to
 * the camera. The SurfaceTexture reports new frames through onFrameAvailable, which forwards them
 * to the stored listener. updateFrame then latches the newest frame on the GL thread, and
 * readTransformMatrix copies the transform that goes with it.
 */
package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;
import android.util.Log;

import ly.img.android.acs.Camera;

public class GlCameraTexture extends GlTexture implements SurfaceTexture.OnFrameAvailableListener {

    public OnFrameAvailableListener frameListener;
    public SurfaceTexture surfaceTexture;
    public int previewWidth = 0;
    public int previewHeight = 0;

    public GlCameraTexture() {
        super(0x8D65 /* GLES11Ext.GL_TEXTURE_EXTERNAL_OES */);
    }

    /**
     * The listener is stored before any check, so it is replaced even when binding returns early.
     * Synchronizing with onFrameAvailable keeps that swap from interleaving with a frame callback.
     */
    public synchronized void bindCamera(Camera cameraInstance, OnFrameAvailableListener frameListener) {
        ensureCreated();
        this.frameListener = frameListener;

        // A zero handle means no texture exists, so the camera is left untouched.
        if (textureHandle == 0) {
            Log.e("Texture", "Error binding camera texture.");
            return;
        }

        // Without a preview size the method stops before creating a surface texture or attaching
        // the camera.
        Camera.Size previewSize = cameraInstance.getPreviewSize();
        if (previewSize != null) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        } else {
            Log.e("Texture", "Camera provides no preview size.");
            return;
        }

        // Create the surface texture for the preview
        if (surfaceTexture == null) {
            // Created only once per handle, so a repeat bindCamera reuses the same SurfaceTexture
            // and its callback.
            surfaceTexture = new SurfaceTexture(textureHandle);
            surfaceTexture.setOnFrameAvailableListener(this);
        }

        allocateStorage(minFilter, magFilter, wrapS, wrapT);

        // This runs last, so the camera only starts feeding the texture after its storage is
        // allocated.
        cameraInstance.setPreviewTexture(surfaceTexture);
    }

    public void readTransformMatrix(float[] matrix) {
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(matrix);
        }
    }

    /**
     * This needs to be called from the GL Thread to have an updated texture.
     */
    public void updateFrame() {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            // Runs only after updateTexImage has latched a frame, so change notifications match
            // real content.
            onContentChanged();
        }
    }

    @Override
    public boolean isExternalTexture() {
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (surfaceTexture != null) {
            // Detaching the callback stops further frames from reaching this object after release.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture = null;
        }
    }

    @Override
    public int getHeight() {
        // This stays 0 until bindCamera has read a preview size.
        return previewHeight;
    }

    @Override
    public int getWidth() {
        return previewWidth;
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // frameListener is assigned in bindCamera before this callback is registered.
        frameListener.onCameraFrame(this);
    }

    @Override
    public void onHandleCreated(int textureId) {
        allocateStorage(minFilter, magFilter, wrapS, wrapT);
    }

    public interface OnFrameAvailableListener {
        void onCameraFrame(GlCameraTexture gtextureBase);
    }
}
