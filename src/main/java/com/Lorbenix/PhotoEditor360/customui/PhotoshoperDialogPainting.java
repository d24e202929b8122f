/*
 * Full-screen painting tool. onCreateView inflates the layout, picks up the drawing view and the
 * first palette button, and loads three brush sizes from integer resources. It then routes each
 * toolbar button to the single onClick, which branches on the view id. Draw and erase open a size
 * chooser, new and save ask for confirmation, opacity opens a slider dialog and back closes the
 * tool. Every sub-dialog acts directly on the shared drawingView. Saving turns the drawing into a
 * bitmap and hands it to the host as a sticker when the host is a PhotoshoperCreativeActivity.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperDrawingView;

public class PhotoshoperDialogPainting extends BaseDialogToolBar implements View.OnClickListener {

    public PhotoshoperDrawingView drawingView; // màn vẽ

    /**
     * currPaint is the palette button currently shown as selected; the toolbar buttons are looked
     * up in onCreateView and all send their clicks to this dialog.
     */
    public ImageButton currPaint, drawButton, eraseButton, newButton, saveButton,opacityButton,backButton;

    /**
     * Read from the integer resources small_size, medium_size and large_size in onCreateView; they
     * stay 0 until then, so the size choosers depend on the view having been created.
     */
    public float smallBrushSize, mediumBrushSize, largeBrushSize;

    /**
     * Host used to build sub-dialogs and read resources; onCreate overwrites it with
     * getActivity(), so the constructor's value only matters before onCreate.
     */
    public Activity activity;

    public PhotoshoperDialogPainting(Activity activity) {
        this.activity = activity;
    }

    /**
     * activity is filled in from getActivity() in onCreate when this constructor is used.
     */
    public PhotoshoperDialogPainting() {
    }

    /**
     * Both this and getDrawingView return null until onCreateView has run.
     */
    public ImageButton getColorButton() {
        return currPaint;
    }

    public PhotoshoperDrawingView getDrawingView() {
        return drawingView;
    }

    /**
     * Only the reference changes here; the pressed image set on the old button in onCreateView is
     * not touched.
     */
    public void setColorButton(ImageButton colorButton) {
        this.currPaint = colorButton;
    }

    @Override
    public void onClick(View view) {
        // Draw: each size button turns erasing off, applies the size and also stores it with
        // setLastBrushSize, then closes the chooser.
        if (view.getId() == R.id.draw_btn){
            Dialog brushDialog = new Dialog(activity);
            brushDialog.setTitle("Brush size:");
            brushDialog.setContentView(R.layout.photoshoper_brush_chooser);
            ImageButton smallBtn = brushDialog.findViewById(R.id.small_brush);
            smallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(false);
                    drawingView.setBrushSize(smallBrushSize);
                    drawingView.setLastBrushSize(smallBrushSize);
                    brushDialog.dismiss();
                }
            });
            ImageButton mediumBtn = brushDialog.findViewById(R.id.medium_brush);
            mediumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(false);
                    drawingView.setBrushSize(mediumBrushSize);
                    drawingView.setLastBrushSize(mediumBrushSize);
                    brushDialog.dismiss();
                }
            });
            ImageButton largeBtn = brushDialog.findViewById(R.id.large_brush);
            largeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(false);
                    drawingView.setBrushSize(largeBrushSize);
                    drawingView.setLastBrushSize(largeBrushSize);
                    brushDialog.dismiss();
                }
            });
            brushDialog.show();
        }
        else if (view.getId() == R.id.erase_btn){
            Dialog brushDialog = new Dialog(activity);
            brushDialog.setTitle("Eraser size:");
            brushDialog.setContentView(R.layout.photoshoper_brush_chooser);
            ImageButton smallBtn = brushDialog.findViewById(R.id.small_brush);
            smallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(true);
                    drawingView.setBrushSize(smallBrushSize);
                    brushDialog.dismiss();
                }
            });
            ImageButton mediumBtn = brushDialog.findViewById(R.id.medium_brush);
            mediumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(true);
                    drawingView.setBrushSize(mediumBrushSize);
                    brushDialog.dismiss();
                }
            });
            ImageButton largeBtn = brushDialog.findViewById(R.id.large_brush);
            largeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setErase(true);
                    drawingView.setBrushSize(largeBrushSize);
                    brushDialog.dismiss();
                }
            });
            brushDialog.show();
        }
        else if (view.getId() == R.id.new_btn){
            // New: startNew runs only on Yes; Cancel leaves the drawing untouched.
            AlertDialog.Builder newDialog = new AlertDialog.Builder(activity);
            newDialog.setTitle("New drawing");
            newDialog.setMessage("Start new drawing (you will lose the current drawing)?");
            newDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    // dialog here is the confirmation, so dismissing it leaves the painting tool
                    // open.
                    drawingView.startNew();
                    dialog.dismiss();
                }
            });
            newDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    dialog.cancel();
                }
            });
            newDialog.show();
        }
        else if (view.getId() == R.id.save_btn){
            AlertDialog.Builder saveDialog = new AlertDialog.Builder(activity);
            saveDialog.setTitle("Save drawing");
            saveDialog.setMessage("Save drawing to your photo?");
            saveDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    //save drawing
                    drawingView.setDrawingCacheEnabled(true);
                    // The cache was enabled just above so getDrawingCache has content; the bitmap
                    // is built from it before destroyDrawingCache releases the cache.
                    Bitmap b = Bitmap.createBitmap(drawingView.getDrawingCache());
                    // The sticker hand-off and setCanExit(false) happen only for a
                    // PhotoshoperCreativeActivity host; for any other host the bitmap is not
                    // passed on and the tool still closes.
                    if (activity instanceof PhotoshoperCreativeActivity){
                        ((PhotoshoperCreativeActivity)activity).addBitmapSticker(b);
                    }
                    if (activity instanceof PhotoshoperCreativeActivity){
                        ((PhotoshoperCreativeActivity)activity).setCanExit(false);
                    }
                    drawingView.destroyDrawingCache();
                    dismiss();
                    PhotoshoperDialogPainting.this.dismiss();

                }
            });
            saveDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    dialog.cancel();
                }
            });
            saveDialog.show();
        }
        else if (view.getId() == R.id.opacity_btn){
            // Opacity: the slider spans 0 to 100 and starts at getPaintAlpha(), shown as a
            // percentage. Moving it only updates the label; the value reaches the drawing view on
            // OK, e.g. dragging to 40 shows "40%" and OK calls setPaintAlpha(40). Closing without
            // OK keeps the old alpha.
            final Dialog opacityDialog = new Dialog(activity);
            opacityDialog.setTitle("Opacity level:");
            opacityDialog.setContentView(R.layout.photoshoper_paint_opacity_chooser);
            final TextView opqTxt = opacityDialog.findViewById(R.id.opq_txt);
            final SeekBar seekOpacity = opacityDialog.findViewById(R.id.opacity_seek);
            seekOpacity.setMax(100);
            int currentOpacity = drawingView.getPaintAlpha();
            opqTxt.setText(currentOpacity + "%");
            seekOpacity.setProgress(currentOpacity);
            seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    opqTxt.setText(i + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            Button opqBtn = opacityDialog.findViewById(R.id.opq_ok);
            opqBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.setPaintAlpha(seekOpacity.getProgress());
                    opacityDialog.dismiss();
                }
            });
            opacityDialog.show();
        }else if (view.getId() == R.id.btn_pain_back){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the fragment so a dialog built with the no-argument constructor still has a
        // host for resources and sub-dialogs.
        activity = getActivity();
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView  = inflater.inflate(R.layout.photoshoper_paint_dialog,container,false);
        //find the drawingview
        drawingView = mainView.findViewById(R.id.drawing);
        //get the palette and first color button
        LinearLayout paintLayout = mainView.findViewById(R.id.paint_colors);
        // The first child of paint_colors is cast to ImageButton and becomes the initial
        // selection, drawn with the paint_pressed image.
        currPaint = (ImageButton)paintLayout.getChildAt(0);
        currPaint.setImageDrawable(activity.getResources().getDrawable(R.drawable.paint_pressed));
        smallBrushSize = activity.getResources().getInteger(R.integer.small_size);
        mediumBrushSize = activity.getResources().getInteger(R.integer.medium_size);
        largeBrushSize = activity.getResources().getInteger(R.integer.large_size);
        // Every button below uses this fragment as its listener, so onClick's id checks must cover
        // each of them.
        drawButton = mainView.findViewById(R.id.draw_btn);
        drawButton.setOnClickListener(this);
        //set initial size
        drawingView.setBrushSize(mediumBrushSize);
        eraseButton = mainView.findViewById(R.id.erase_btn);
        eraseButton.setOnClickListener(this);
        newButton = mainView.findViewById(R.id.new_btn);
        newButton.setOnClickListener(this);
        saveButton = mainView.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        opacityButton = mainView.findViewById(R.id.opacity_btn);
        opacityButton.setOnClickListener(this);

        backButton = mainView.findViewById(R.id.btn_pain_back);
        backButton.setOnClickListener(this);

        return mainView;
    }
}
