// Stand-in for com.yalantis:contextmenu (not served by a Maven registry): only the members the app calls.
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.List;

/**
 * A dialog listing the menu rows (icon and title) at the top right, under the action bar.
 * A tap on a row closes the menu and tells the listener the row's position.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams;
    private OnMenuItemClickListener itemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(menuParams.isClosableOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.END);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rows appear at once, with no opening or closing animation, unlike the library's
        // animated menu; the background is always white and the text always black, and each row is
        // one action-bar size high.
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int size = menuParams.getActionBarSize();
        List<MenuObject> objects = menuParams.getMenuObjects();
        for (int i = 0; i < objects.size(); i++) {
            final int position = i;
            MenuObject object = objects.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getContext());
            if (object.getResource() != 0) {
                icon.setImageResource(object.getResource());
            }
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            if (object.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(object.getTitle());
                title.setTextColor(Color.BLACK);
                title.setPadding(size / 4, 0, size / 4, 0);
                row.addView(title);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onMenuItemClick(v, position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        }
        return list;
    }
}
