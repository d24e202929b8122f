/*
 * Shows a full-screen dialog that previews the host activity's image inside a solid-color frame
 * and hands the framed bitmap back to that activity as a layer or a sticker. loadSourceImage
 * stores the Uri and calls loadPreview. loadPreview turns the Uri into a file path, loads it
 * asynchronously, corrects rotation and rebuilds borderBitmap through addBorder. Each size or
 * color change edits borderSize or borderColor and reloads the whole image from disk.
 * loadSourceImage must run before any button click, because every reload and the cancel action
 * read imageUri.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.BaseApplication;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperAmbilWarnaDialog;
import com.Lorbenix.PhotoEditor360Pre.MakeupPreToastError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoeditor.lib.crop.core.image.CropIwaBitmapManager;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;

public class PhotoshoperDialogSetBorder extends BaseDialogToolBar implements View.OnClickListener {
    public PhotoshoperCreativeActivity activity;
    public ImageView previewImage, sizeAddButton, sizeSubButton, borderColorButton;
    public Button applyButton, cancelButton;
    public TextView sizeText;
    public CheckBox stickerCheckBox;
    /**
     * Starting frame of 15 pixels per side in opaque white; the size buttons and the color picker
     * change these values.
     */
    public int borderSize = 15, borderColor = Color.WHITE;
    /**
     * Latest framed result, replaced on each completed load; it stays null until the first load
     * finishes.
     */
    public Bitmap borderBitmap;
    public Uri imageUri;

    public PhotoshoperDialogSetBorder(PhotoshoperCreativeActivity photoshoperCreativeActivity) {
        this.activity = photoshoperCreativeActivity;
    }

    public PhotoshoperDialogSetBorder() {
    }

    public final void loadPreview(Uri imageUri) {
        // Rewrites the "/external_files/" segment of the Uri path to the externalFilesPath prefix,
        // so that the File existence check below looks at a file-system path.
        String imagePath = imageUri.getPath().replace("/external_files/", PhotoshoperMainUtilss.externalFilesPath);
        if (TextUtils.isEmpty(imagePath)) {
            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            return;
        }
        // Existence is checked on the bare path, before the scheme is added, because File needs a
        // plain path; a missing file shows the error toast and leaves the preview unchanged.
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            return;
        }
        // The image loader takes a scheme-prefixed string, so the scheme is prepended only when
        // the path lacks it, which avoids doubling it.
        if (!imagePath.startsWith(PhotoshoperMainUtilss.fileScheme)) {
            imagePath = PhotoshoperMainUtilss.fileScheme + imagePath;
        }
        // Uncached display options make each size or color change decode the file again, so the
        // frame is always drawn on the unframed original rather than on an earlier framed result.
        BaseApplication.getImageLoader().loadImage(imagePath, BaseApplication.getUncachedDisplayOptions(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap == null) return;
                // Rotation is corrected before the frame is added, so the frame follows the
                // rotated width and height.
                Bitmap originalBitmap = CropIwaBitmapManager.fixRotation(activity,
                        Uri.parse(imageUri), bitmap);
                borderBitmap = addBorder(originalBitmap, borderSize, borderColor);
                previewImage.setImageBitmap(borderBitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

    // Draws the bitmap onto a larger canvas filled with the border color
    public final Bitmap addBorder(Bitmap bmp, int borderSize, int borderColor) {
        // Worked example: a 100×80 bitmap with borderSize 15 gives a 130×110 bitmap with the
        // source drawn at (15,15), which leaves a 15-pixel band of borderColor on every side;
        // borderSize 0 gives a same-size copy.
        int borderSize2 = borderSize * 2;
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize2, bmp.getHeight() + borderSize2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(borderColor);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    public void showColorPicker() {
        // Seeds the picker with the current color; on OK the preview is rebuilt with the chosen
        // color, and Cancel keeps the old color.
        PhotoshoperAmbilWarnaDialog dialog = new PhotoshoperAmbilWarnaDialog(activity, borderColor, false, new PhotoshoperAmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(PhotoshoperAmbilWarnaDialog dialog1, int color) {
                borderColor = color;
                loadPreview(imageUri);
            }

            @Override
            public void onCancel(PhotoshoperAmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    public void loadSourceImage(Uri imageUri) {
        this.imageUri = imageUri;
        loadPreview(imageUri);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_border:
                // Cancel reloads the untouched source Uri into the activity before closing, so
                // nothing framed is applied.
                activity.loadImageFromUri(imageUri, false);
                dismiss();
                break;
            case R.id.btn_apply_border:
                // If no load has finished yet, apply just closes the dialog without adding
                // anything.
                if (borderBitmap != null) {
                    if (!stickerCheckBox.isChecked()) {
                        activity.addBitmapLayer(borderBitmap, true);
                    } else {
                        activity.addBitmapSticker(borderBitmap);
                    }
                }
                dismiss();
                break;
            case R.id.btn_border_size_add:
                // The size has no upper limit; each step rebuilds the preview from the file.
                borderSize += 1;
                sizeText.setText(activity.getString(R.string.photoshoper_border_size_text) + ": " + borderSize);
                loadPreview(imageUri);
                break;
            case R.id.btn_border_size_sub:
                // The size is clamped at 0 and never goes negative, so addBorder never gets a
                // smaller canvas than the source.
                if (borderSize > 0) borderSize -= 1;
                sizeText.setText(activity.getString(R.string.photoshoper_border_size_text) + ": " + borderSize);
                loadPreview(imageUri);
                break;
            case R.id.btn_border_color:
                showColorPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.photoshoper_dialog_border, container, false);
        previewImage = contentView.findViewById(R.id.img_preview_border);
        sizeAddButton = contentView.findViewById(R.id.btn_border_size_add);
        sizeSubButton = contentView.findViewById(R.id.btn_border_size_sub);
        borderColorButton = contentView.findViewById(R.id.btn_border_color);
        sizeText = contentView.findViewById(R.id.tv_border_size);
        applyButton = contentView.findViewById(R.id.btn_apply_border);
        cancelButton = contentView.findViewById(R.id.btn_cancel_border);
        stickerCheckBox = contentView.findViewById(R.id.checkbox_sticker);

        // In collage mode the result is forced to be a sticker and the checkbox is locked;
        // otherwise the user chooses, and unchecked means a layer.
        if (activity.isCollageAction()) {
            stickerCheckBox.setChecked(true);
            stickerCheckBox.setChecked(true);
            stickerCheckBox.setClickable(false);
        } else {
            stickerCheckBox.setChecked(false);
            stickerCheckBox.setClickable(true);
        }

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sizeAddButton.setOnClickListener(this);
        sizeSubButton.setOnClickListener(this);
        borderColorButton.setOnClickListener(this);
        sizeText.setText(activity.getString(R.string.photoshoper_border_size_text) + ": " + borderSize);
        setupToolBar(activity, contentView, R.string.photoshoper_dialog_border_title, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.app_toolbar_back)
                    dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is taken from the fragment host here, replacing any constructor value, so
        // the no-argument constructor also works; the host must be a PhotoshoperCreativeActivity
        // or the cast fails.
        activity = (PhotoshoperCreativeActivity) getActivity();
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }
}
