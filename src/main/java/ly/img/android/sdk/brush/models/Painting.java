/*
 * Tracks the strokes of one brush layer and tells registered callbacks about every change. Strokes
 * live in a PaintingChunkList whose read-write lock guards the list's structure. Starting,
 * dropping and reverting take the write lock, while drawing, snapshots and parcelling take the
 * read lock. Callbacks run only after the lock is released and on a copy of the callback list, so
 * a callback may read the strokes or register and unregister itself. The history interface hands
 * out and takes back plain stroke lists.
 */
package ly.img.android.sdk.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.sdk.models.state.manager.Revertible;

/**
 * The strokes of a brush layer. A stroke is in the list from its start, so it shows while it is
 * drawn; a stroke that got no point is dropped when it finishes.
 */
public class Painting implements Parcelable, Revertible<List<PaintChunk>> {

    public static final Parcelable.Creator<Painting> CREATOR = new Parcelable.Creator<Painting>() {
        @Override
        public Painting createFromParcel(Parcel source) {
            Painting painting = new Painting();
            List<PaintChunk> chunks = new ArrayList<PaintChunk>();
            source.readTypedList(chunks, PaintChunk.CREATOR);
            // currentChunk is not restored, so an unparcelled painting has no running stroke.
            painting.paintChunks.chunks.addAll(chunks);
            return painting;
        }

        @Override
        public Painting[] newArray(int size) {
            return new Painting[size];
        }
    };

    public final PaintingChunkList paintChunks = new PaintingChunkList();
    public final List<Callback> callbacks = new ArrayList<Callback>();
    /**
     * The stroke that addPoint extends; startPaintChunk sets it and finishPaintChunk clears it.
     */
    public PaintChunk currentChunk = null;

    public PaintingChunkList getPaintChunks() {
        return paintChunks;
    }

    /**
     * Returns the same list as getPaintChunks.
     */
    public PaintingChunkList getPaintChunkList() {
        return paintChunks;
    }

    public synchronized void addCallback(Callback callback) {
        // A callback already registered is not added twice, so it gets each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public synchronized List<Callback> callbacks() {
        // Dispatch loops over this copy, so callbacks that change the registry do not disturb a
        // running loop.
        return new ArrayList<Callback>(callbacks);
    }

    public void startPaintChunk(Brush brush) {
        PaintChunk chunk = new PaintChunk(brush);
        paintChunks.lock();
        paintChunks.chunks.add(chunk);
        currentChunk = chunk;
        paintChunks.unlock();
        for (Callback callback : callbacks()) {
            // Each callback gets onChunkAdded and then onChunkListChanged before the next callback
            // is told.
            callback.onChunkAdded(this, chunk);
            callback.onChunkListChanged(this);
        }
    }

    /**
     * Adds a point (x, y relative to the image) to the running stroke.
     */
    public void addPoint(float[] point) {
        PaintChunk chunk = currentChunk;
        // Points that arrive with no running stroke are dropped without any notification.
        if (chunk != null) {
            chunk.addPoint(point);
            for (Callback callback : callbacks()) {
                callback.onPaintingUpdated(this);
            }
        }
    }

    /**
     * Ends the running stroke.
     *
     * @return whether it was kept (it has points)
     */
    public boolean finishPaintChunk() {
        PaintChunk chunk = currentChunk;
        // Cleared first, so points arriving from now on are ignored even when the stroke is kept.
        currentChunk = null;
        if (chunk == null) {
            return false;
        }
        if (!chunk.points.isEmpty()) {
            return true;
        }
        // A stroke without points is taken back out of the list and reported as removed.
        paintChunks.lock();
        paintChunks.chunks.remove(chunk);
        paintChunks.unlock();
        for (Callback callback : callbacks()) {
            callback.onChunkRemoved(this, chunk);
            callback.onChunkListChanged(this);
        }
        return false;
    }

    /**
     * @return the strokes, as a history snapshot
     */
    @Override
    public List<PaintChunk> getRevertibleValue() {
        paintChunks.readLock();
        try {
            // Shallow copy: later list changes do not touch the snapshot, but the strokes in it
            // are shared objects.
            return new ArrayList<PaintChunk>(paintChunks.chunks);
        } finally {
            paintChunks.readUnlock();
        }
    }

    /**
     * Goes back to the strokes of a history snapshot.
     */
    @Override
    public void setRevertibleValue(List<PaintChunk> chunks) {
        paintChunks.lock();
        paintChunks.chunks.clear();
        // The list is replaced in one write-locked step, so readers see either all the old strokes
        // or all the new ones; only onChunkListChanged follows.
        paintChunks.chunks.addAll(chunks);
        paintChunks.unlock();
        for (Callback callback : callbacks()) {
            callback.onChunkListChanged(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        paintChunks.readLock();
        dest.writeTypedList(new ArrayList<PaintChunk>(paintChunks.chunks));
        paintChunks.readUnlock();
    }

    /**
     * The strokes, with a write lock (lock/unlock) and a read lock (readLock/readUnlock).
     */
    public static class PaintingChunkList {
        public final List<PaintChunk> chunks = new ArrayList<PaintChunk>();
        public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

        /**
         * size and get take no lock, so callers must hold readLock or lock around them, as
         * PaintingDrawer.draw does.
         */
        public int size() {
            return chunks.size();
        }

        public PaintChunk get(int index) {
            return chunks.get(index);
        }

        public void lock() {
            rwLock.writeLock().lock();
        }

        public void unlock() {
            rwLock.writeLock().unlock();
        }

        /**
         * The read lock does not upgrade, so a thread must release it before it calls lock.
         */
        public void readLock() {
            rwLock.readLock().lock();
        }

        public void readUnlock() {
            rwLock.readLock().unlock();
        }
    }

    public interface Callback {
        void onChunkListChanged(Painting painting);

        void onChunkAdded(Painting painting, PaintChunk paintChunk);

        void onChunkRemoved(Painting painting, PaintChunk paintChunk);

        void onPaintingUpdated(Painting painting);
    }
}
