/*
 * Lists sticker images, each shown in one of three ways. Selected items show the drawable resource
 * id returned by getType. Pending items load their path with Picasso, after turning a bare path
 * into a file URI. Other items load their display path unchanged. Rows are recycled through a
 * ViewHolder kept as the view tag, and the selected branch cancels any Picasso request still bound
 * to the reused ImageView, so a late load does not replace the resource image.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Sticker Adapter : List available stickers for current category
 */

public class PhotoshoperStickerAdapter extends BaseAdapter {

    /**
     * Read live by position; the list is not copied, so changes to it show after the next notify
     * or redraw.
     */
    public List<PhotoshoperMImageUri> images;
    public final LayoutInflater inflater;

    public PhotoshoperStickerAdapter(Activity ctx, List<PhotoshoperMImageUri> uris) {
        images = uris;
        this.inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return images.size();
    }

    /**
     * Out-of-range indices give null instead of throwing.
     */
    public Object getItem(int i) {
        if (i < images.size()) {
            return images.get(i);
        }
        return null;
    }

    /**
     * The id comes from the item object's hashCode; an out-of-range index gives 0.
     */
    public long getItemId(int i) {
        if (i < images.size()) {
            return (long) images.get(i).hashCode();
        }
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.photoshoper_more_sticker_item, null);
            holder.imageView = convertView.findViewById(R.id.image_show_sticker_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this indexes without a bounds check, relying on the position the list
        // view supplies.
        PhotoshoperMImageUri image = images.get(position);
        RequestCreator requestCreator;
        String displayPath;
        if (image.isSelected()) {
            // Restores visibility only when the row was GONE, so a row hidden elsewhere shows
            // again for this item.
            if (holder.imageView.getVisibility() == View.GONE) {
                holder.imageView.setVisibility(View.VISIBLE);
            }
            // Without this cancel, a Picasso load started when this recycled view showed another
            // item could finish later and overwrite the resource set below.
            Picasso.get().cancelRequest(holder.imageView);
            // The value returned by getType is used directly as a drawable resource id.
            holder.imageView.setImageResource(image.getType());
        } else if (image.isPending()) {
            if (holder.imageView.getVisibility() == View.GONE) {
                holder.imageView.setVisibility(View.VISIBLE);
            }
            String path = image.getPath();
            // A path with neither the URL prefix nor the file scheme is treated as a bare file
            // path and prefixed with the file scheme, so Picasso receives a loadable URI.
            if (!path.startsWith(PhotoshoperMainUtilss.urlPrefix) && !path.startsWith(PhotoshoperMainUtilss.fileScheme)) {
                path = PhotoshoperMainUtilss.fileScheme + path;
            }
            requestCreator = Picasso.get()
                    .load(path);
            // The error drawable is shown as the placeholder until the load finishes.
            requestCreator.placeholder(R.drawable.photoshoper_image_error);
            requestCreator.into(holder.imageView);

        } else {
            // Unlike the pending branch, the display path is passed to Picasso with no scheme
            // added.
            displayPath = image.getDisplayPath();

            requestCreator = Picasso.get().load(displayPath);
            requestCreator.placeholder(R.drawable.photoshoper_image_error);
            requestCreator.into(holder.imageView);

        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;

        private ViewHolder() {
        }
    }
}
