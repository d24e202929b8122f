/*
 * Groups an image view, a button and a container view for one slot, and records at construction
 * whether all three were supplied. ready is true only when none of them is null, and setReady lets
 * callers change it later.
 */
package com.Lorbenix.PhotoEditor360.model;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.widget.PhotoshoperImageView;

public class PhotoshoperSlot {
    public PhotoshoperImageView imageView;
    public Button button;
    public View view;
    public boolean ready;

    public PhotoshoperSlot(TextView textView, PhotoshoperImageView imageView, View currentView,
                           Button button, String tag) {
        this.imageView = imageView;
        this.view = currentView;
        this.button = button;
        // When any part is null, a debug line logs three null flags in view-button-image order; a
        // missing button alone logs "false-true-false" ahead of the fixed text.
        if (getView() == null || getButton() == null || getImageView() == null) {
            setReady(false);
            Log.d(PhotoshoperSlot.class.getName(), (getView() == null) + "-" + (getButton() == null) + "-" + (getImageView() == null) + "PhotoshoperSlot: false ");
        } else setReady(true);
    }

    public View getView() {
        return view;
    }

    public PhotoshoperImageView getImageView() {
        return imageView;
    }

    public Button getButton() {
        return button;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
