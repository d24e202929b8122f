/*
 * Shows a delete confirmation dialog and asks the hosting view-mode activity to delete its file
 * when the user confirms. The context used for both the string lookups and the delete call is
 * taken from getActivity() in onCreate. That replaces any context given to the constructor. Cancel
 * and No only close the dialog. OK closes it and then calls deleteFile() when the host is a
 * PhotoshoperViewModeActivity; with any other host it just closes.
 */
package com.Lorbenix.PhotoEditor360.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperViewModeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

public class PhotoshoperDialogConfirmDelete extends BaseDialogToolBar {

    public Context context;

    public TextView titleText;
    public TextView contentText;
    public Button okButton;
    public Button cancelButton;
    public Button noButton;


    public PhotoshoperDialogConfirmDelete(Context mContext) {
        this.context = mContext;
    }

    public PhotoshoperDialogConfirmDelete() {
    }

    /**
     * Static accessor used by the OK handler to reach the stored context from inside the anonymous
     * listener.
     */
    public static Context contextOf(PhotoshoperDialogConfirmDelete dialog) {
        return dialog.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor's context with the hosting activity, so the no-argument
        // constructor still ends up with a usable context for onCreateView and the OK check.
        context = getActivity();
        setStyle(STYLE_NORMAL, R.style.DialogRewardTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photoshoper_dialog_confirm, container, false);

        titleText = view.findViewById(R.id.dialog_confirm_title);
        contentText = view.findViewById(R.id.dialog_confirm_content);
        okButton = view.findViewById(R.id.btn_ok);
        noButton = view.findViewById(R.id.btn_no);
        cancelButton = view.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss() runs before the type check, so the dialog closes whether or not a
                // delete follows.
                if (contextOf(PhotoshoperDialogConfirmDelete.this) instanceof PhotoshoperViewModeActivity) {

                    ((PhotoshoperViewModeActivity) contextOf(PhotoshoperDialogConfirmDelete.this)).deleteFile();
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Title, message and OK label are filled here from string resources; the No and Cancel
        // buttons keep whatever text the layout gives them.
        titleText.setText(context.getResources().getString(R.string.photoshoper_waring));
        contentText.setText(context.getResources().getString(R.string.photoshoper_doyouwanttodelete));
        okButton.setText(context.getResources().getString(R.string.photoshoper_delete));
        return view;
    }
}
