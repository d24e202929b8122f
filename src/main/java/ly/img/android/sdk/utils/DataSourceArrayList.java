/*
 * An ArrayList whose add, insert, set, remove, addAll and clear calls report each change to
 * registered callbacks after the list has changed. Callbacks are held strongly, each only once.
 * Every notification loops over a copy of the callback list, so a callback may add or remove
 * callbacks while being notified without a ConcurrentModificationException.
 */
package ly.img.android.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList that tells its callbacks about every change.
 */
public class DataSourceArrayList<T> extends ArrayList<T> {

    /**
     * Strong references: a callback stays reachable until removeCallback is called for it.
     */
    public final List<Callback> callbacks = new ArrayList<Callback>();

    public DataSourceArrayList() {
        super();
    }

    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            // The new item is always last, so its index is size() - 1 after the add.
            callback.onItemAdded(this, size() - 1);
        }
        return added;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onItemInserted(this, index);
        }
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onItemChanged(this, index);
        }
        return old;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onItemRemoved(this, index);
        }
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        // Routed through remove(int), so callbacks hear onItemRemoved with the old index. When the
        // item is absent, nothing is removed or notified.
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        // The range runs from the old size to the new one; an empty collection still notifies,
        // with start equal to end.
        int start = size();
        boolean changed = super.addAll(items);
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onRangeInserted(this, start, size());
        }
        return changed;
    }

    @Override
    public void clear() {
        // The size is captured before clearing, so callbacks get the removed range 0..end;
        // clearing an empty list reports 0..0.
        int end = size();
        super.clear();
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onRangeRemoved(this, 0, end);
        }
    }

    /**
     * The changes of a DataSourceArrayList; ranges run from start (inclusive) to end (exclusive).
     */
    public interface Callback {
        void onItemAdded(List list, int index);

        void onItemInserted(List list, int index);

        void onItemRemoved(List list, int index);

        void onItemChanged(List list, int index);

        void onDataChanged(List list);

        void onRangeRemoved(List list, int start, int end);

        void onRangeInserted(List list, int start, int end);

        void onRangeChanged(List list, int start, int end);
    }
}
