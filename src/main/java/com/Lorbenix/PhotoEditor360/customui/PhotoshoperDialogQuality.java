/*
 * Save-format chooser: the view shows PNG, JPG and cancel buttons under a title read from a string
 * resource, and onClick turns each press into calls on the ISaveCallBack given at construction.
 * Every press first calls callBack.onDismiss() and closes the dialog; PNG and JPG then call
 * onSavePng or onSaveJpg, so the save work starts after the dialog is gone.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

public class PhotoshoperDialogQuality extends BaseDialogToolBar implements DialogInterface.OnDismissListener, View.OnClickListener {

    public PhotoshoperCreativeActivity activity;

    public Button pngButton;
    public Button jpgButton;
    public Button cancelButton;

    /**
     * Must be non-null, since every button press calls it.
     */
    public ISaveCallBack callBack;

    public TextView titleView;

    public PhotoshoperDialogQuality(PhotoshoperCreativeActivity context, ISaveCallBack callBack) {
        this.callBack = callBack;
        this.activity = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Does nothing, so the callback's onDismiss is reached only through the buttons.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel_save){
            callBack.onDismiss();
            dismiss();
        }
        else if (view.getId() == R.id.btn_save_png){
            callBack.onDismiss();
            this.dismiss();
            callBack.onSavePng();
        }
        // Checked after the chain above; a view has one id, so a JPG press matches only here.
        if (view.getId() == R.id.btn_save_jpg){
            callBack.onDismiss();
            this.dismiss();
            callBack.onSaveJpg();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogRewardTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.photoshoper_dialog_save_quality,container,false);
        pngButton = mainView.findViewById(R.id.btn_save_png);
        cancelButton = mainView.findViewById(R.id.btn_cancel_save);
        jpgButton = mainView.findViewById(R.id.btn_save_jpg);
        titleView = mainView.findViewById(R.id.title_dialog_squality);
        titleView.setText(activity.getText(R.string.photoshoper_save_quality));
        pngButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        jpgButton.setOnClickListener(this);
        return mainView;
    }

    /**
     * Implemented by the caller; onDismiss arrives on every button, before the format method.
     */
    public interface ISaveCallBack{
        void onSavePng();
        void onSaveJpg();
        void onDismiss();
    }
}
