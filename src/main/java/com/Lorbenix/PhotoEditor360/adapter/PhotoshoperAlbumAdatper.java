/*
 * Shows album image paths as thumbnails, loading each one through Picasso. getView inflates a row
 * once, keeps its ImageView in a ViewHolder stored as the row's tag, and rebinds that holder when
 * the row is reused. Paths that start with neither known prefix get the file scheme put in front
 * before loading.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class PhotoshoperAlbumAdatper extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so getCount and getView see later edits
     * the caller makes to it.
     */
    public ArrayList<String> albumPaths;

    public class ViewHolder {
        public ImageView imageView;

        private ViewHolder() {
        }
    }

    public PhotoshoperAlbumAdatper(Activity activity, ArrayList<String> sns) {
        this.albumPaths = sns;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return this.albumPaths.size();
    }

    public Object getItem(int position) {
        return position < this.albumPaths.size() ? this.albumPaths.get(position) : null;
    }

    public long getItemId(int position) {
        // The id is the path's hash, so two equal paths share an id; positions at or past the end
        // give 0.
        return position < this.albumPaths.size() ? (long) ((String) this.albumPaths.get(position)).hashCode() : 0;
    }

    public View getView(int position, View item, ViewGroup parent) {
        View item2;
        ViewHolder holder;
        if (item == null) {
            holder = new ViewHolder();
            item2 = this.inflater.inflate(R.layout.photoshoper_item_album, null);
            holder.imageView = item2.findViewById(R.id.img_item_album);
            item2.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
            item2 = item;
            // A reused row still shows its previous image, and resetting it to the placeholder
            // hides that image until the new load finishes.
            holder.imageView.setImageResource(R.drawable.prepare_load);
        }
        String uri = (String) this.albumPaths.get(position);
        String picturePath = uri;
        try {
            // For example, a bare path becomes fileScheme followed by the path, while a path
            // already starting with urlPrefix or fileScheme is loaded unchanged.
            if (!uri.startsWith(PhotoshoperMainUtilss.urlPrefix) && !uri.startsWith(PhotoshoperMainUtilss.fileScheme)) {
                picturePath = PhotoshoperMainUtilss.fileScheme + uri;
            }
            RequestCreator tRequestCreator = Picasso.get().load(picturePath);
            tRequestCreator.placeholder(R.drawable.prepare_load);
            tRequestCreator.into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item2;
    }
}
