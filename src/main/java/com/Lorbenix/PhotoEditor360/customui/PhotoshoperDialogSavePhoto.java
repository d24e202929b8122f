/*
 * Exit confirmation for the creative screen, asking whether to save before leaving. Save closes
 * this dialog and asks the activity to show its quality dialog. No finishes the activity without
 * saving, and Cancel just closes the dialog. The host must be a PhotoshoperCreativeActivity,
 * because both the constructor and onCreate cast to it.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

public class PhotoshoperDialogSavePhoto extends BaseDialogToolBar {

    public TextView titleView;
    public TextView contentView;
    public Button okButton;
    public Button noButton;
    public Button cancelButton;

    public PhotoshoperCreativeActivity activity;

    /**
     * Throws ClassCastException if the context is not a PhotoshoperCreativeActivity.
     */
    public PhotoshoperDialogSavePhoto(Context context) {
        this.activity = (PhotoshoperCreativeActivity) context;
    }

    public PhotoshoperDialogSavePhoto() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset from getActivity() so a dialog built with the no-argument constructor still has
        // its host.
        activity = (PhotoshoperCreativeActivity) getActivity();
        setStyle(STYLE_NORMAL, R.style.DialogRewardTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.photoshoper_dialog_confirm,container,false);

        titleView = mainView.findViewById(R.id.dialog_confirm_title);
        contentView = mainView.findViewById(R.id.dialog_confirm_content);
        okButton = mainView.findViewById(R.id.btn_ok);
        noButton = mainView.findViewById(R.id.btn_no);
        cancelButton = mainView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This dialog closes before showQualityDialog opens the next one, so the two are not on
        // screen together.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.showQualityDialog();
            }
        });

        // Finishes the host directly without dismissing this dialog first.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // Title, message and OK label come from string resources; the No and Cancel labels are
        // whatever the layout defines.
        titleView.setText(PhotoshoperDialogSavePhoto.this.activity.getResources().getString(R.string.photoshoper_confirm));
        contentView.setText(PhotoshoperDialogSavePhoto.this.activity.getResources().getString(R.string.photoshoper_file_not_save_confirm));
        okButton.setText(PhotoshoperDialogSavePhoto.this.activity.getResources().getString(R.string.photoshoper_save));

        return mainView;
    }

}
