/*
 * A ListView that turns a vertical drag into a drop callback instead of a scroll. A down event
 * records the row under the finger and its y. Once a move passes the touch slop from that y,
 * dragging is set, and the up event reports the row under the finger as the target. The list
 * itself never reorders rows: the DropListener must change the adapter, and moveCheckState can
 * carry check marks along.
 */
package com.Lorbenix.PhotoEditor360Pre.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows are reordered by dragging: a row pressed and moved vertically past the
 * touch slop is dropped on the row under the finger, and the drop listener gets (from, to).
 */
public class MakeupPreDragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    public DropListener dropListener;
    /**
     * Set on each down to the pressed row. INVALID_POSITION means the press landed outside any
     * row, and then no drag starts in that gesture.
     */
    public int dragFrom = INVALID_POSITION;
    public float downY;
    public boolean dragging;
    public final int touchSlop;

    public MakeupPreDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on every down so each gesture starts fresh. The down still reaches the
            // ListView, so taps and clicks work normally.
            dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragFrom != INVALID_POSITION
                && Math.abs(ev.getY() - downY) > touchSlop) {
            // Taking over the stream here stops the ListView from scrolling, and later events come
            // to onTouchEvent.
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is the same slop test as in interception. It covers gestures whose moves come
        // straight here, as when no child took the down event and interception is not asked again.
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragFrom != INVALID_POSITION
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        if (dragging) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A release outside any row drops at the first row if the finger ended above the
                // press, else at the last row.
                if (to == INVALID_POSITION) to = ev.getY() < downY ? 0 : getCount() - 1;
                dragging = false;
                // A drop back onto the starting row is not reported.
                if (dropListener != null && to != dragFrom) dropListener.drop(dragFrom, to);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            // Every event of a drag is consumed, so the ListView neither scrolls nor clicks during
            // it.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the checked states along with a row moved from one position to another. */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray states = getCheckedItemPositions();
        // Nothing moves when there is no checked-position array (choice mode none) or the row
        // stays put.
        if (states == null || from == to) return;
        int low = Math.min(from, to), high = Math.max(from, to);
        // The moved row's state is saved before the shift loops overwrite its slot.
        boolean moved = states.get(from);
        if (from < to) {
            // Moving down shifts each row in between up by one. From 1 to 3, position 1 takes 2's
            // state, 2 takes 3's, and then 3 gets the saved state of 1.
            for (int i = low; i < high; i++) setItemChecked(i, states.get(i + 1));
        } else {
            // Moving up walks from the high end, so each slot is read before it is overwritten.
            for (int i = high; i > low; i--) setItemChecked(i, states.get(i - 1));
        }
        setItemChecked(to, moved);
    }
}
