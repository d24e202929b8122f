/*
 * Shows PhotoshoperMImageUri items in rows built from a layout id the caller chooses, each row
 * filling its img_f2 image. Items backed by a resource id are set directly, and the rest are
 * loaded from their display path through Picasso with a placeholder. Row reuse is split into three
 * view types, and ids come from item hashes, which the adapter reports as stable.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PhotoshoperChildAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int layoutResId;
    public List<PhotoshoperMImageUri> uris;

    public PhotoshoperChildAdapter(Context context, int layoutResId, List<PhotoshoperMImageUri> uris) {
        this.inflater = LayoutInflater.from(context);
        this.uris = uris;
        this.layoutResId = layoutResId;
    }

    public int getCount() {
        return this.uris.size();
    }

    public PhotoshoperMImageUri getItem(int position) {
        return position < this.uris.size() ? (PhotoshoperMImageUri) this.uris.get(position) : null;
    }

    public long getItemId(int position) {
        return position < this.uris.size() ? (long) ((PhotoshoperMImageUri) this.uris.get(position)).hashCode() : 0;
    }

    public boolean hasStableIds() {
        return true;
    }

    public int getViewTypeCount() {
        return 3;
    }

    public int getItemViewType(int position) {
        // Rows are recycled only among positions with the same remainder, e.g. position 7 has type
        // 1 and may reuse a row from position 1 or 4.
        return position % 3;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        if (convertView == null) {
            root = this.inflater.inflate(this.layoutResId, parent, false);
        } else {
            root = convertView;
        }
        PhotoshoperMImageUri u1 = getItem(position);
        ImageView imgOne = root.findViewById(R.id.img_f2);
        if (u1.isResource()) {
            if (imgOne.getVisibility() == View.GONE) {
                imgOne.setVisibility(View.VISIBLE);
            }
            // A reused row may still have a Picasso load in progress, and cancelling it stops a
            // late result from replacing the resource image.
            Picasso.get().cancelRequest(imgOne);
            imgOne.setImageResource(u1.getResId());
        } else {
            String displayPath = u1.getDisplayPath();
            RequestCreator tRequestCreator = Picasso.get().load(displayPath);
            tRequestCreator.placeholder(R.drawable.prepare_load);
            tRequestCreator.into(imgOne);
            // Paths containing "Tattoo" get one background value and all others get 0, so a reused
            // row never keeps the previous item's background.
            if (displayPath.contains("Tattoo")) {
                imgOne.setBackgroundColor(-1);
            } else {
                imgOne.setBackgroundColor(0);
            }
            if (imgOne.getVisibility() == View.GONE) {
                imgOne.setVisibility(View.VISIBLE);
            }
        }
        return root;
    }
}
