/*
 * Converts dp to pixels and finds a view's position relative to the activity's content frame by
 * walking up its parents.
 */
package com.Lorbenix.PhotoEditor360.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class MakeupPrelUtilsAMS {

    /**
     * applyDimension multiplies by the display density and the cast truncates, so 10 dp at density
     * 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(float valueInDp, Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Adds each view's left edge, which is relative to its parent, while climbing to the view with
     * id android.R.id.content, whose own left is included. A view at left 12 inside a parent at 30
     * inside content at 0 gives 42. The climb stops only at the content view, so the view must sit
     * under it.
     */
    public static int getXInContent(View view) {
        if (view.getId() == android.R.id.content) {
            //base case when reaching content
            return view.getLeft();
        } else {
            return view.getLeft() + getXInContent((View) view.getParent());
        }
    }

    /**
     * Same walk as getXInContent, but it adds top edges.
     */
    public static int getYInContent(View view) {
        if (view.getId() == android.R.id.content) {
            //base case when reaching content
            return view.getTop();
        } else {
            return view.getTop() + getYInContent((View) view.getParent());
        }
    }
}
