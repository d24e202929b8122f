/*
 * Pairs a PhotoshoperMImageUri with the custom image view that shows it and a layer number. The
 * three-argument constructor leaves layer at 4, and the four-argument one sets it from its
 * argument.
 */
package com.Lorbenix.PhotoEditor360.model;

import com.Lorbenix.PhotoEditor360.widget.PhotoshoperImageViewCustom;

public class PhotoshoperMiniLayerItem {
    public PhotoshoperImageViewCustom imageView;
    public PhotoshoperMImageUri uri;
    public int layer = 4;

    public PhotoshoperMiniLayerItem(PhotoshoperMImageUri uri, PhotoshoperImageViewCustom imageView, boolean reverse) {
        this.uri = uri;
        this.imageView = imageView;
    }

    public PhotoshoperMiniLayerItem(PhotoshoperMImageUri uri, PhotoshoperImageViewCustom imageView, int layer, boolean reverse) {
        this.imageView = imageView;
        this.layer = layer;
        this.uri = uri;
    }



    public PhotoshoperImageViewCustom getImageView() {
        return imageView;
    }

    public int getLayer() {
        return layer;
    }

    public PhotoshoperMImageUri getUri() {
        return uri;
    }
}
