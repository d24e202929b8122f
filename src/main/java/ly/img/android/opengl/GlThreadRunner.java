/*
 * Contract for running a Runnable on an object's GL thread.
 */
package ly.img.android.opengl;

public interface GlThreadRunner {
    void runOnGlThread(Runnable runnable);
}
