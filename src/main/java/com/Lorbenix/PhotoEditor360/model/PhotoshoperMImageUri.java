/*
 * Holds one image entry, either resource-style (built from an int and a flag) or path-based with
 * path and display path resolved at construction. A path containing
 * PhotoshoperMainUtilss.fileScheme is kept as given and marked remote. Any other path is prefixed
 * with MainApp.getAppTag() plus GlobalConstant.photoUploadPath. The pairs isResource/getResId and
 * isUncached/getUri read the same fields as isSelected/getType and isRemote/getPath.
 */
package com.Lorbenix.PhotoEditor360.model;

import android.text.TextUtils;

import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

public class PhotoshoperMImageUri {
    public int type;
    public String path;
    public String displayPath;
    public boolean selected = false;
    public boolean remote = false;
    public boolean pending = false;
    public String name;

    public PhotoshoperMImageUri(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    /**
     * path must be non-null, since contains is called on it directly.
     */
    public PhotoshoperMImageUri(String path, String displayPath) {
        if (path.contains(PhotoshoperMainUtilss.fileScheme)) {
            this.path = path;
            remote = true;
        } else this.path = MainApp.getAppTag() + GlobalConstant.photoUploadPath + path;
        // A null or empty display path falls back to the already resolved path. A non-empty one is
        // tested with startsWith, while path is tested with contains, so a scheme that appears
        // mid-string is honoured only for path.
        if (TextUtils.isEmpty(displayPath)) {
            this.displayPath = this.path;
        } else if (!displayPath.startsWith(PhotoshoperMainUtilss.fileScheme)) {
            this.displayPath = MainApp.getAppTag() + GlobalConstant.photoUploadPath + displayPath;
        } else {
            this.displayPath = displayPath;
        }
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    /** Items built from a drawable id keep it in type and set selected. */
    public boolean isResource() {
        return selected;
    }

    public int getResId() {
        return type;
    }

    public String getUri() {
        return path;
    }

    /** Local files (marked remote when built) are loaded without the caches. */
    public boolean isUncached() {
        return remote;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Resource-style items never set path, so this is false for them.
     */
    public boolean hasPath() {
        return !TextUtils.isEmpty(path);
    }
}
