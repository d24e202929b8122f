/*
 * A single process-wide flag; volatile so that a set on a worker thread is seen by the surface
 * thread's next read.
 */
package ly.img.android.opengl;

/**
 * Work that runs on a background GL thread needs a context shared with the editor's surface. Such
 * work raises sharedContextRequested; the surface's next frame hands its context over and clears it.
 */
public class GlWorker {
    public static volatile boolean sharedContextRequested = false;
}
