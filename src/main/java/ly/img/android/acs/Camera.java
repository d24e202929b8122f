/*
 * Wraps one device camera behind a lazily created singleton. open reads facing, sensor orientation
 * and preview size into public fields. The preview also needs setPreviewTexture and then
 * startPreview, and release stops and frees the camera. Each of these calls, and takePicture, does
 * nothing when no camera is open, so a failed open never throws later. The getters are not
 * synchronized and return whatever the last successful open stored.
 */
package ly.img.android.acs;

import android.graphics.SurfaceTexture;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device camera (android.hardware.Camera), one instance shared by the camera screen, its
 * preview and the GL operations that correct the preview's orientation.
 */
public class Camera {

    /**
     * Created on the first getInstance call; every caller then shares this one object and its
     * state.
     */
    public static Camera instance;

    public android.hardware.Camera camera;
    /**
     * Read only by open, so a new id takes effect only after release and a fresh open.
     */
    public int cameraId = 0;
    public boolean frontFacing = false;
    public int rotation = 0;
    /**
     * Stays null until open succeeds, and also when the parameters report no preview size.
     */
    public Size previewSize;

    public static synchronized Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /**
     * Opens the camera if it is not open yet and reads its facing, sensor orientation and
     * preview size.
     */
    public synchronized void open() {
        // A second open keeps the camera already held and its values, even when cameraId has
        // changed since.
        if (camera != null) {
            return;
        }
        try {
            camera = android.hardware.Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("Camera", "Camera " + cameraId + " can not be opened.", e);
            return;
        }
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        frontFacing = info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        rotation = info.orientation;
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        // The screen stands upright, so pictures are turned by the sensor's orientation.
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
        android.hardware.Camera.Size size = parameters.getPreviewSize();
        // Copies the size into this class's own Size so that it outlives the camera object.
        previewSize = size != null ? new Size(size.width, size.height) : null;
    }

    public synchronized void release() {
        if (camera != null) {
            // Stops the preview before releasing. Clearing the field lets the next open acquire
            // the camera again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                Log.e("Camera", "Preview texture not set.", e);
            }
        }
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Takes a picture and writes its JPEG data to the given file. The listener gets the file, or
     * null when nothing could be written.
     */
    public synchronized void takePicture(final File file, final OnPictureTakenListener listener) {
        if (camera == null) {
            // With no camera open, the listener is called at once, on the caller's thread, with
            // null.
            listener.onPictureTaken(null);
            return;
        }
        // The third argument is the JPEG callback, which runs later, after capture; the shutter
        // and raw callbacks are not used.
        camera.takePicture(null, null, new android.hardware.Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
                File written = null;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                        // Set only once the whole byte array has been written, so a failed open or
                        // write reports null.
                        written = file;
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("Camera", "Picture not written to " + file, e);
                }
                listener.onPictureTaken(written);
            }
        });
    }

    public interface OnPictureTakenListener {
        void onPictureTaken(File file);
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
