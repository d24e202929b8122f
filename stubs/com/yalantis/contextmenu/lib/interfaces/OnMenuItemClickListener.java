// Stand-in for com.yalantis:contextmenu (not served by a Maven registry): only the members the app calls.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

/** Told the clicked row and its position in the menu's list. */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
