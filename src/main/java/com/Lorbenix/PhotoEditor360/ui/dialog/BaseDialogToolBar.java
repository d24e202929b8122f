/*
 * Base dialog fragment that wires a shared toolbar layout, closes itself on a back key press, and
 * guards show against being called twice for one tag. Toolbar views are found by name through
 * ResourceUtil, so any layout used must carry those ids.
 */
package com.Lorbenix.PhotoEditor360.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Lorbenix.PhotoEditor360.tool.R;
import com.dalrezo.richads.networking.basesdk.ResourceUtil;

public class BaseDialogToolBar extends DialogFragment implements DialogInterface.OnKeyListener {
    public String tag = "BaseDialogToolBar";

    /**
     * When the back view is missing the method returns with no setup; otherwise both icons get the
     * same listener. The select and title views are expected whenever the back view exists. A
     * title id of 0 falls back to the app name string, and an icon id of 0 hides the select icon.
     */
    public void setupToolBar(Context context, View rootView, int titleResourceId, int iconResourceId, View.OnClickListener listener) {
        ImageView imvBack = (ImageView) rootView
                .findViewById(ResourceUtil.getViewId(context,"app_toolbar_back"));
        ImageView imvSelect = (ImageView) rootView
                .findViewById(ResourceUtil.getViewId(context,"app_toolbar_select"));
        TextView tvToolBarName = (TextView) rootView
                .findViewById(ResourceUtil.getViewId(context,"app_toolbar_text"));

        if (imvBack == null) {
            return;
        }

        imvBack.setOnClickListener(listener);
        imvSelect.setOnClickListener(listener);

        if (titleResourceId != 0) {
            tvToolBarName.setText(context.getText(titleResourceId));
        } else {
            tvToolBarName.setText(context.getText(R.string.photoshoper_name));
        }

        if (iconResourceId != 0) {
            imvSelect.setImageResource(iconResourceId);
            imvSelect.setVisibility(View.VISIBLE);
        } else {
            imvSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss---");
        super.dismiss();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press closes the dialog and is consumed; key-up and all
        // other keys return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dismiss();
                return true;
            }
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached on each resume because the dialog object exists only after the
        // fragment has created it.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
            if (prevFragment != null) {
                fragmentTransaction.remove(prevFragment);
            }

            fragmentTransaction.addToBackStack(null);

            // With the dialog non-cancelable, the default back and outside-touch cancel are off,
            // which leaves onKey as the path by which back closes it.
            setCancelable(false);

            // super.show runs only when nothing is registered under the tag and this instance is
            // not already added, so a second call does nothing. Any exception is printed and
            // swallowed.
            if (fragmentManager.findFragmentByTag(tag) == null && !isAdded()) {
                super.show(fragmentManager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
