/*
 * Runs the engine's work on two kinds of thread: UI tasks go to the main looper through
 * runOnMainThread, and background tasks go to a single daemon Worker. The Worker takes tasks from
 * a shared list one at a time, in the order they were added. addTask drops any still-queued named
 * task with the same id before it appends the new one, so only the latest request for each id
 * runs. Before a GL task runs, the worker makes current its own EGL context, which is created once
 * and shared with the context handed over through setSharedGlContext; until that call has happened
 * it only raises GlWorker's request flag. The queue list is the lock for both adding and taking
 * tasks.
 */
package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import ly.img.android.opengl.GlWorker;

/**
 * The engine's threads: the main thread and one background worker that runs its tasks in order.
 * A named task (ReplaceThreadRunnable) still waiting in the queue is replaced by a newer task of
 * the same name. GL tasks run on the worker with an EGL context shared with the preview's.
 */
public class ThreadUtils {

    /**
     * Created when the class loads; setSharedGlContext and makeGlContextCurrent both lock on this
     * one object to guard the shared EGL fields.
     */
    public static final ThreadUtils instance = new ThreadUtils();
    /**
     * Bound to the main looper, so posting through it works from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker for the whole process; it is not started here but by the first addTask.
     */
    public static final Worker worker = new Worker();

    /**
     * Written only in setSharedGlContext and read in makeGlContextCurrent, both under this
     * object's lock, so the worker sees all five values as one set.
     */
    public EGL10 sharedEgl;
    public EGLContext sharedContext;
    public EGLDisplay sharedDisplay;
    public EGLConfig sharedConfig;
    public int sharedClientVersion;

    public static ThreadUtils getInstance() {
        return instance;
    }

    public static Worker getWorker() {
        return worker;
    }

    public static boolean isMainThread() {
        // True only on the thread whose looper is the main looper; a thread without a looper gets
        // null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, or posts it there from another thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Running in place keeps the task in order with the caller's own code; posting puts it
        // after whatever the main queue already holds.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Keeps the preview's EGL context; the worker's GL tasks run in a context shared with it.
     */
    public synchronized void setSharedGlContext(EGL10 egl, EGLContext context, EGLDisplay display, EGLConfig config, int clientVersion) {
        sharedEgl = egl;
        sharedContext = context;
        sharedDisplay = display;
        sharedConfig = config;
        sharedClientVersion = clientVersion;
    }

    public abstract static class MainThreadRunnable implements Runnable {
        @Override
        public abstract void run();
    }

    /**
     * A task with a name; a queued task is replaced by a newer one of the same name.
     */
    public abstract static class ReplaceThreadRunnable implements Runnable {
        public final String id;

        public ReplaceThreadRunnable(String id) {
            this.id = id;
        }
    }

    /**
     * A named task that needs the shared GL context.
     */
    public abstract static class ReplaceGlThreadRunnable extends ReplaceThreadRunnable {
        public ReplaceGlThreadRunnable(String id) {
            super(id);
        }
    }

    /**
     * A named task that always runs, in turn after the tasks queued before it.
     */
    public static class SequencedThreadRunnable implements Runnable {
        public final String id;

        public SequencedThreadRunnable(String id) {
            this.id = id;
        }

        @Override
        public void run() {
        }
    }

    public static class Worker extends Thread {
        /**
         * Pending tasks, oldest first; also the monitor that addTask notifies and run waits on, so
         * every access must hold its lock.
         */
        public final List<Runnable> queue = new ArrayList<Runnable>();
        /**
         * The worker's own context and 1x1 pbuffer; both stay null until the first GL task finds a
         * shared context, and they are used only from the worker thread.
         */
        public EGLContext glContext = null;
        public EGLSurface glSurface = null;

        public Worker() {
            super("ImgLyWorker");
            // A daemon thread does not keep the process alive when it is the only thread left.
            setDaemon(true);
        }

        public void addTask(Runnable task) {
            synchronized (queue) {
                // Example: with the queue [A 'blur', B, C 'blur'] and a new 'blur' task D, the
                // loop removes A and C and the queue becomes [B, D]. A task with a null id never
                // replaces anything, and a task that is already running is not touched.
                if (task instanceof ReplaceThreadRunnable) {
                    String id = ((ReplaceThreadRunnable) task).id;
                    for (Iterator<Runnable> it = queue.iterator(); it.hasNext(); ) {
                        Runnable queued = it.next();
                        if (queued instanceof ReplaceThreadRunnable && id != null && id.equals(((ReplaceThreadRunnable) queued).id)) {
                            it.remove();
                        }
                    }
                }
                queue.add(task);
                // Starts the thread on the first task; checking the state under the queue lock
                // keeps two callers from both calling start, which a Thread allows only once.
                if (getState() == State.NEW) {
                    start();
                }
                // Wakes the worker if it is waiting in run on an empty queue.
                queue.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Runnable task;
                synchronized (queue) {
                    // A loop rather than a single wait, so a wake-up that finds nothing to take
                    // simply waits again.
                    while (queue.isEmpty()) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            // An interrupt while waiting ends the worker for good; tasks added
                            // later stay in the queue.
                            return;
                        }
                    }
                    // The task runs outside the lock, so addTask is never blocked by a long task.
                    task = queue.remove(0);
                }
                try {
                    if (task instanceof ReplaceGlThreadRunnable) {
                        // Only ReplaceGlThreadRunnable tasks get the context made current; other
                        // tasks run with whatever EGL state the thread already has.
                        makeGlContextCurrent();
                    }
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Creates, once, a context shared with the preview's and a 1x1 pbuffer to make it current.
         */
        public void makeGlContextCurrent() {
            ThreadUtils utils = getInstance();
            synchronized (utils) {
                // Until setSharedGlContext has run there is nothing to share with, so the method
                // returns at once and the task runs without a new context.
                if (utils.sharedContext == null) {
                    // The preview's next frame hands its context over.
                    GlWorker.sharedContextRequested = true;
                    return;
                }
                // Created once and reused, so later GL tasks only call eglMakeCurrent again. The
                // pbuffer exists because eglMakeCurrent needs a surface, and 1x1 keeps it as small
                // as possible.
                if (glContext == null) {
                    int[] contextAttributes = {0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, utils.sharedClientVersion, EGL10.EGL_NONE};
                    // Passing the preview's context as the share context lets textures and buffers
                    // made on this thread be used by the preview, and the other way round.
                    glContext = utils.sharedEgl.eglCreateContext(utils.sharedDisplay, utils.sharedConfig, utils.sharedContext, contextAttributes);
                    int[] surfaceAttributes = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
                    glSurface = utils.sharedEgl.eglCreatePbufferSurface(utils.sharedDisplay, utils.sharedConfig, surfaceAttributes);
                }
                utils.sharedEgl.eglMakeCurrent(utils.sharedDisplay, glSurface, glSurface, glContext);
            }
        }
    }
}
