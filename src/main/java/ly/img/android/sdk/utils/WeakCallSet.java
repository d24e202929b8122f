/*
 * Keeps a growable array of weak references, so the set never keeps its elements alive. Writers
 * take the lock and reuse the first slot that is null or whose referent has been collected, and
 * they grow the array by one only when no slot is free. Iteration takes the array under the lock
 * and then walks it unlocked, skipping empty and cleared slots. Slot writes made in place after
 * that show up in the walk, but a grown array does not.
 */
package ly.img.android.sdk.utils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class WeakCallSet<E> implements Iterable<E> {

    /**
     * Starts with one empty slot. The length never shrinks, because clear and remove null out
     * slots instead of compacting.
     */
    public WeakReference<E>[] entries = new WeakReference[1];
    /**
     * Guards every read and write of entries. An iteration holds it only to take the array.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * Does not check for duplicates, so one element can fill several slots. With [A] live, the
     * array becomes [A, new] of length 2; with [A, cleared], the cleared slot is overwritten.
     */
    public void add(E element) {
        WeakReference<E> weakReference = new WeakReference<E>(element);

        lock.lock();

        boolean set = true;
        for (int i = 0, entriesLength = entries.length; i < entriesLength; i++) {
            E aDest = entries[i] == null ? null : entries[i].get();
            if (aDest == null) {
                set = false;
                entries[i] = weakReference;
                break;
            }
        }

        if (set) {
            WeakReference<E>[] setTargets = new WeakReference[entries.length + 1];
            System.arraycopy(entries, 0, setTargets, 0, entries.length);
            setTargets[entries.length] = weakReference;
            entries = setTargets;
        }

        lock.unlock();

    }

    /**
     * Compares by identity, not equals. A null element matches the first empty or cleared slot, so
     * it is stored only when no slot is free.
     */
    public void addIfAbsent(E element) {
        lock.lock();
        boolean set = true;
        int freeSlot = -1;
        for (int i = 0, entriesLength = entries.length; i < entriesLength; i++) {
            E aDest = entries[i] == null ? null : entries[i].get();
            if (aDest == element) {
                set = false;
                break;
            }
            // Remembers only the first free slot but keeps scanning, so a match later in the array
            // still prevents a duplicate.
            if (aDest == null && freeSlot == -1) {
                freeSlot = i;
            }
        }
        if (set) {
            if (freeSlot == -1) {
                WeakReference<E>[] setTargets = new WeakReference[entries.length + 1];
                System.arraycopy(entries, 0, setTargets, 0, entries.length);
                setTargets[entries.length] = new WeakReference<E>(element);
                entries = setTargets;
            } else {
                entries[freeSlot] = new WeakReference<E>(element);
            }
        }
        lock.unlock();
    }

    /**
     * The array length is kept, so later adds fill these slots instead of growing.
     */
    public void clear() {
        lock.lock();
        for (int i = 0, entriesLength = entries.length; i < entriesLength; i++) {
            entries[i] = null;
        }
        lock.unlock();
    }

    /**
     * Walks the array as it was when the iteration began, so a loop that breaks or throws leaves
     * the set unlocked.
     */
    @Override
    public Iterator<E> iterator() {
        lock.lock();
        SingleIterator iterator = new SingleIterator(entries);
        lock.unlock();
        return iterator;
    }

    /**
     * Clears only the first slot holding this exact instance and reports whether one was found.
     */
    public boolean remove(E element) {
        boolean remove = false;
        lock.lock();
        for (int i = 0, entriesLength = entries.length; i < entriesLength; i++) {
            E aDest = entries[i] == null ? null : entries[i].get();
            if (aDest == element) {
                remove = true;
                entries[i] = null;
                break;
            }
        }
        lock.unlock();
        return remove;
    }

    public final class SingleIterator implements Iterator<E> {
        /** The set's array when the iteration began; it shadows the set's own field. */
        public final WeakReference<E>[] entries;
        public int index = 0;

        private SingleIterator(WeakReference<E>[] entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            while (index < entries.length) {
                E aDest = entries[index] == null ? null : entries[index].get();
                if (aDest != null) {
                    return true;
                }
                index++;
            }
            return false;
        }

        @Override
        public E next() {
            E ret = null;
            // An element collected between hasNext and next is skipped. Over [A, cleared, B], the
            // first call returns A with index 1; the second passes the cleared slot and returns B
            // with index 3.
            do {
                if (index >= entries.length) {
                    break;
                }
                ret = entries[index] == null ? null : entries[index].get();
                index++;
            } while (ret == null);
            // Running off the end returns null.
            return ret;
        }
    }
}
