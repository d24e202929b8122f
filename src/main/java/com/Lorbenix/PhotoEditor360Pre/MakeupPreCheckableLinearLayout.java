/*
 * Lets a LinearLayout act as a Checkable by forwarding checked state and toggling to its first
 * child, which it picks up once XML inflation has finished.
 */
package com.Lorbenix.PhotoEditor360Pre;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class MakeupPreCheckableLinearLayout extends LinearLayout implements Checkable {
    public Checkable checkableChild;

    public MakeupPreCheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child must implement Checkable or this cast throws; before this runs the field
        // is null, so check calls must come after inflation.
        checkableChild = (Checkable) getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checkableChild.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        checkableChild.setChecked(b);

    }

    @Override
    public void toggle() {
        checkableChild.toggle();
    }
}
