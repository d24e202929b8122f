/*
 * Shows a full-screen grid of stickers and reports the tapped one, with its position, through
 * ReadyListener, then closes. setStickers can be called before or after the view exists: it builds
 * a new adapter and attaches it only when the grid is already inflated, and onCreateView builds
 * its own adapter from the stored list. Every close goes through dismiss, which first asks the
 * host activity to show an ad. That is why the host must be a PhotoshoperCreativeActivity.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperStickerAdapter;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

import java.util.List;

public class PhotoshoperStickerDialog extends BaseDialogToolBar {

    public Activity activity;
    public PhotoshoperStickerAdapter adapter;
    public GridView gridView;
    public List<PhotoshoperMImageUri> mImageUriList;
    public ReadyListener readyListener;

    public interface ReadyListener {
        void onImageSelected(PhotoshoperMImageUri mImageUri, int index);
    }

    /**
     * Before onCreateView the grid is null, so the list is only stored; onCreateView later wraps
     * it in a fresh adapter.
     */
    public void setStickers(List<PhotoshoperMImageUri> mImageUris) {
        this.mImageUriList = mImageUris;
        adapter = new PhotoshoperStickerAdapter(activity, mImageUriList);
        if (gridView != null && adapter != null) {
            gridView.setAdapter(adapter);
        }
    }

    public void setReadyListener(ReadyListener _listener) {
        readyListener = _listener;
    }

    public PhotoshoperStickerDialog(Activity activity) {
        this.activity = activity;
    }

    public PhotoshoperStickerDialog() {
    }

    @Override
    public void dismiss() {
        // Every dismissal path, whether item tap or toolbar back, triggers the host's showAd
        // before closing.
        PhotoshoperCreativeActivity photoshoperCreativeActivity = (PhotoshoperCreativeActivity) activity;
        photoshoperCreativeActivity.showAd();
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photoshoper_more_sticker_dialog, container, false);
        gridView = rootView.findViewById(R.id.grid_sticker);
        adapter = new PhotoshoperStickerAdapter(activity, mImageUriList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called only when a list was supplied; the dialog then closes in
                // either case. setReadyListener must be called before an item can be tapped.
                if (mImageUriList != null)
                    readyListener.onImageSelected(mImageUriList.get(position), position);
                dismiss();
            }
        });

        setupToolBar(activity, rootView, R.string.more_sticker, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.app_toolbar_back)
                    dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor's activity with the fragment's host, so the no-argument
        // constructor works when the framework recreates the dialog.
        activity = getActivity();
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }
}
