/*
 * Builds a popup menu in code instead of a layout. Each addActionItem appends a TextView row to a
 * LinearLayout track held by a focusable PopupWindow, and show drops the window below an anchor
 * view. A click reports the row's index and action id to the listener, then dismisses the popup.
 */
package com.Lorbenix.PhotoEditor360Pre.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of action items (orientation 1 vertical, else horizontal) shown at an anchor
 * view; a tap on an item tells the listener and closes the popup.
 */
public class MakeupPreQuickAction {
    public interface OnMakeupPreActionItemClickListener {
        void onItemClick(MakeupPreQuickAction source, int pos, int actionId);
    }

    public final Context context;
    public final LinearLayout track;
    public final PopupWindow window;
    public final List<MakeupPreActionItem> actionItems = new ArrayList<>();
    public OnMakeupPreActionItemClickListener listener;

    public MakeupPreQuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        // Any orientation value other than 1 gives a horizontal row of items.
        track.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        track.setBackgroundColor(Color.parseColor("#EE333333"));
        // The last argument makes the popup focusable, so it takes key events such as back.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A set background, even a transparent one, lets outside touches dismiss the popup while
        // the track keeps its own colour.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public void addActionItem(MakeupPreActionItem item) {
        // The index is taken before adding, so the first item is 0 and the rest follow in
        // insertion order.
        final int pos = actionItems.size();
        actionItems.add(item);
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextColor(Color.WHITE);
        row.setPadding(24, 16, 24, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(12);
        if (item.getIcon() != null) {
            // The icon gets fixed 48x48 pixel bounds whatever its own size, because
            // setCompoundDrawables uses the bounds as they are set.
            item.getIcon().setBounds(0, 0, 48, 48);
            row.setCompoundDrawables(item.getIcon(), null, null, null);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the items were added still
                // gets clicks.
                if (listener != null) listener.onItemClick(MakeupPreQuickAction.this, pos, item.getActionId());
                window.dismiss();
            }
        });
        track.addView(row);
    }

    public void setOnActionItemClickListener(OnMakeupPreActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
